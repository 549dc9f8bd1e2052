/*
 * When its broadcast arrives, posts one notification that opens ListOnlineThemeActivity when
 * tapped and dismisses itself.
 */
package com.telrotro.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import stylish.emoji.fonts.keyboard.vn.R;

public class ExecutableService extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, ListOnlineThemeActivity.class);
        // CLEAR_TOP finishes any activities above an existing instance of the target in its task
        // instead of stacking another copy on top.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT reuses the pending intent for request code 100 with this intent's
        // extras; FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            // On Android 8 and later the "notify_me" channel must already exist or the
            // notification is not shown.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "notify_me")

                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle("Font Keyboard")
                            .setContentText("Create your custom keyboard using Font Keyboard!!")

                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setPriority(0);



            Notification mynotification = mBuilder.build(); // this will return newly created basic notification
            // The fixed id 100 means each broadcast replaces the previous notification instead of
            // adding another.
            int notificationId = 100;

            mNotificationManager.notify(notificationId, mynotification);


    }

}
