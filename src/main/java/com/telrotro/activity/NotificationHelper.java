package com.telrotro.activity;

import android.app.NotificationManager;
import android.content.Context;

/** The reminder notification's id and the system NotificationManager (AlarmReceiver). */
public class NotificationHelper {
    public static final int ALARM_TYPE_RTC = 100;

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
