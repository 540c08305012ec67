package com.example.wardrobe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JavaScriptInterfaceTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final JavaScriptInterface bridge =
            (JavaScriptInterface) MainActivityTest.webView(activity).getJavascriptInterface("Android");

    @Test
    public void endCountDownPostsTheBreakEndNotificationThatTheNextOneReplaces() {
        bridge.endCountDown(5000, "Weiter", "Pause vorbei", MainActivity.CHANNEL_ID);
        bridge.endCountDown(5000, "Los", "Pause vorbei", MainActivity.CHANNEL_ID);
        var notifications = shadowOf(activity.getSystemService(NotificationManager.class));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(1);
        assertEquals("Pause vorbei", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Los", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.CHANNEL_ID, notification.getChannelId());
    }
}
