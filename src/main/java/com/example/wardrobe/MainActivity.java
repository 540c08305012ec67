/*
 * Hosts the bundled HTML page in a WebView with JavaScript enabled and exposes a
 * JavaScriptInterface to its scripts under the name Android. On each creation it also registers
 * the notification channel and schedules a daily repeating alarm that broadcasts to
 * Notification_reciever. ShowNotification is static and takes a Context, so code without an
 * activity instance can post a notification on the same channel whose tap opens
 * Repeating_activity.
 */
package com.example.wardrobe;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {
    /**
     * Channel id shared by the channel creation in onCreate and by ShowNotification; tests also
     * pass it to the bridge's endCountDown.
     */
    static final String CHANNEL_ID = "wardrobe";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new appWebViewClient());
        webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        webView.loadUrl("file:///android_asset/index.html");
        setContentView(webView);

        // Notifications on CHANNEL_ID need this channel on Android 8 and later; creating it again
        // with the same id on every onCreate does not add a second channel.
        NotificationManagerCompat.from(this).createNotificationChannel(
                new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                        .setName("Wardrobe").build());

        // Keeps today's date and only replaces hour and minute, so seconds and milliseconds stay
        // as they are; after 19:00 the first trigger lies in the past and fires at once. Request
        // code 100 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every launch, so
        // rescheduling replaces the earlier alarm instead of adding one.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 0);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 100,
                        new Intent(this, Notification_reciever.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void ShowNotification(String title, String text, Context context) {
        // Tapping the notification starts Repeating_activity; request code 100 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100,
                new Intent(context, Repeating_activity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Fixed id 100 makes each call replace the previous notification instead of stacking;
        // setAutoCancel removes it once tapped.
        NotificationManagerCompat.from(context).notify(100, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Adds nothing, but setting any WebViewClient makes the WebView load navigated links itself
     * instead of handing them to a browser.
     */
    public static class appWebViewClient extends WebViewClient {
    }
}
