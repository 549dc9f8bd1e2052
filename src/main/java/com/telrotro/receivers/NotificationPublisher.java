/*
 * Broadcast receiver that builds a notification from the intent's extras (body text, a silent flag
 * that defaults to false, and a tag) and posts it. Tapping it opens ListOnlineThemeActivity with
 * CLEAR_TOP and removes the notification. It is posted under the given tag with id 0, so a later
 * notification with the same tag replaces it, while different tags add new ones. On API 26 and
 * above it appears only if the channel "notify_me" exists.
 */
package com.telrotro.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.telrotro.activity.ListOnlineThemeActivity;

import stylish.emoji.fonts.keyboard.vn.R;

/** Posts the reminder that ListOnlineThemeActivity.scheduleNotification sets an alarm for (body, silent flag, tag). */
public class NotificationPublisher extends BroadcastReceiver {
    public static final String NOTIFICATION_BODY_KEY = "notification_body";
    public static final String NOTIFICATION_SILENT_KEY = "notification_silent";
    public static final String NOTIFICATION_KEY = "notification_key";

    @Override
    public void onReceive(Context context, Intent intent) {
        String tag = intent.getStringExtra(NOTIFICATION_KEY);
        Intent open = new Intent(context, ListOnlineThemeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT gives one shared PendingIntent that is updated
        // each time. FLAG_IMMUTABLE is required on API 31 and above.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notify_me")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra(NOTIFICATION_BODY_KEY))
                .setContentIntent(contentIntent)
                .setSilent(intent.getBooleanExtra(NOTIFICATION_SILENT_KEY, false))
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag together with id 0 identifies the notification. A null tag is allowed and shares
        // one slot.
        manager.notify(tag, 0, builder.build());
    }
}
