/*
 * Robolectric tests of MainActivity start-up: the loaded page, the registered bridge and the daily
 * alarm. They then follow the path from that alarm firing to the reminder notification and from
 * tapping it to Repeating_activity. The static webView helper is shared with
 * JavaScriptInterfaceTest to reach the WebView's shadow.
 */
package com.example.wardrobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Relies on the WebView being the first child of the content frame, which holds because
     * onCreate passes it straight to setContentView.
     */
    static ShadowWebView webView(MainActivity activity) {
        return shadowOf((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void startShowsThePageWithTheBridgeAndSchedulesTheDailyReminder() {
        assertEquals("file:///android_asset/index.html", webView(activity).getLastLoadedUrl());
        assertTrue(webView(activity).getJavascriptInterface("Android") instanceof JavaScriptInterface);
        // Only the repeat interval is asserted, not the 19:00 trigger time.
        assertEquals(AlarmManager.INTERVAL_DAY,
                shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void theDailyAlarmPostsTheReminderWhoseTapOpensRepeatingActivity() throws Exception {
        // Sending the alarm's PendingIntent by hand delivers the broadcast; idling the main looper
        // lets the receiver run and post the reminder before the list is read.
        shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertTrue(reminder.extras.getString(Notification.EXTRA_TEXT).startsWith("Hast du heute"));

        // Sending the content intent only records the start on the application shadow; building
        // Repeating_activity from that intent then checks it can be set up with it.
        reminder.contentIntent.send();
        var started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Repeating_activity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(Repeating_activity.class, started).setup();
    }
}
