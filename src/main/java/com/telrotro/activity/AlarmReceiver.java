/*
 * Turns a received broadcast into a local notification whose tap opens ListOnlineThemeActivity,
 * clearing activities above it if it is already running. onReceive uses ALARM_TYPE_RTC both as the
 * pending intent's request code and as the notification id, so each new alarm replaces the earlier
 * notification.
 */
package com.telrotro.activity;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {
    public NotificationCompat.Builder buildLocalNotification(Context context, PendingIntent pendingIntent) {
        // Uses the "notify_me" channel id; auto-cancel removes the notification once it is tapped.
        return new NotificationCompat.Builder(context, "notify_me").setContentIntent(pendingIntent).setSmallIcon(android.R.drawable.arrow_up_float).setContentTitle("Morning Notification").setAutoCancel(true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent in1 = new Intent(context, ListOnlineThemeActivity.class);
        in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Notification build = AlarmReceiver.this.buildLocalNotification(context, PendingIntent.getActivity(context, NotificationHelper.ALARM_TYPE_RTC, in1, 134217728 | PendingIntent.FLAG_IMMUTABLE)).build();
        NotificationHelper.getNotificationManager(context).notify(NotificationHelper.ALARM_TYPE_RTC, build);
    }
}
