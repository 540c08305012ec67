/*
 * Robolectric tests of the JavaScriptInterface bridge, taken from the WebView of a freshly set-up
 * MainActivity under the name Android. They call its notification and sound methods directly and
 * check the results through shadows. Posted notifications are read from the notification manager
 * shadow. Playbacks of each raw sound are read from the bridge's private soundPool via reflection.
 */
package com.example.wardrobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.media.SoundPool;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JavaScriptInterfaceTest {
    /**
     * JUnit creates a new instance per test method, so each test gets its own activity, WebView
     * and bridge.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final JavaScriptInterface bridge =
            (JavaScriptInterface) MainActivityTest.webView(activity).getJavascriptInterface("Android");

    /**
     * Returns how often one raw resource id was played on the bridge's SoundPool; the field is
     * private, so reflection reads it and a renamed field breaks every sound test.
     */
    private int plays(int sound) throws Exception {
        Field soundPool = JavaScriptInterface.class.getDeclaredField("soundPool");
        soundPool.setAccessible(true);
        return shadowOf((SoundPool) soundPool.get(bridge)).getResourcePlaybacks(sound).size();
    }

    @Test
    public void endCountDownPostsTheBreakEndNotificationThatTheNextOneReplaces() {
        // Both calls share the title; one stored notification under id 1 holding the second text
        // shows the later call replaced the first.
        bridge.endCountDown(5000, "Weiter", "Pause vorbei", MainActivity.CHANNEL_ID);
        bridge.endCountDown(5000, "Los", "Pause vorbei", MainActivity.CHANNEL_ID);
        var notifications = shadowOf(activity.getSystemService(NotificationManager.class));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(1);
        assertEquals("Pause vorbei", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Los", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.CHANNEL_ID, notification.getChannelId());
    }

    @Test
    public void startCountdownPlaysTheSecondsLeftThenGo() throws Exception {
        // The duration arrives as a string of milliseconds; idling the main looper for the same
        // 5000 ms lets delayed main-thread work run, after which each second sound and go must
        // have played once and start never.
        bridge.startCountdown("5000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        for (int sound : new int[] {R.raw.mp5, R.raw.mp4, R.raw.mp3, R.raw.mp2, R.raw.mp1, R.raw.go}) {
            assertEquals(1, plays(sound));
        }
        assertEquals(0, plays(R.raw.start));
    }

    @Test
    public void countDownSoundPlaysBySecondAndGoForZero() throws Exception {
        // "3" plays mp3 while both "0" and "go" play the go sound, hence two plays; an empty
        // string is parsed as a number and throws NumberFormatException.
        bridge.countDownSound("3");
        bridge.countDownSound("0");
        bridge.countDownSound("go");
        assertEquals(1, plays(R.raw.mp3));
        assertEquals(2, plays(R.raw.go));
        assertThrows(NumberFormatException.class, () -> bridge.countDownSound(""));
    }
}
