/*
 * Checks the app's notifications: the repeating alarm the hub schedules, and two receivers that
 * post reminders when called directly. posted() reads back what the shadow NotificationManager
 * holds for a tag and id; a null tag matches a notify call made without one.
 */
package tests.hub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telrotro.activity.AlarmReceiver;
import com.telrotro.activity.ExecutableService;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.activity.NotificationHelper;
import com.telrotro.receivers.NotificationPublisher;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class ReminderTest extends HubTestBase {

    private Notification posted(String tag, int id) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(tag, id);
    }

    @Test
    public void hubSetsTheDailyReminderWhichOpensTheHub() throws Exception {
        openHub();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Other alarms may be scheduled too, so the one whose PendingIntent targets
        // ExecutableService is picked out by component. get() fails the test if there is none.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getScheduledAlarms().stream().filter(a -> ExecutableService.class.getName()
                .equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())).findFirst().get();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // Firing the alarm runs the service. The daily notification is then posted without a tag
        // under id 100, and its content intent starts the hub.
        shadowOf(am).fireAlarm(alarm);
        idle();
        Notification daily = posted(null, 100);
        assertEquals("notify_me", daily.getChannelId());
        assertEquals("Font Keyboard", daily.extras.getString(Notification.EXTRA_TITLE));
        daily.contentIntent.send();
        assertEquals(ListOnlineThemeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void remindersPostTheirNotificationOnTheHubChannel() {
        openHub();

        new AlarmReceiver().onReceive(app, new Intent());
        // AlarmReceiver posts without a tag under the id ALARM_TYPE_RTC. NotificationPublisher
        // posts with id 0, using the NOTIFICATION_KEY extra as the tag and the body extra as the
        // text.
        assertEquals("Morning Notification", posted(null, NotificationHelper.ALARM_TYPE_RTC).extras.getString(Notification.EXTRA_TITLE));

        new NotificationPublisher().onReceive(app, new Intent().putExtra(NotificationPublisher.NOTIFICATION_BODY_KEY, "Try a new theme")
                .putExtra(NotificationPublisher.NOTIFICATION_KEY, "notification1"));
        assertEquals("Try a new theme", posted("notification1", 0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
