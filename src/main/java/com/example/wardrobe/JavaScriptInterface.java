/*
 * Gives a web page's JavaScript native countdown sounds and a notification when a break ends. The
 * constructor builds one SoundPool and loads twelve clips into it. startCountdown runs a timer
 * that calls playSound on each tick and once more at the end, and countDownSound lets the page
 * choose a clip directly. endCountDown passes its texts to showBreakEnd, which posts a
 * notification that reopens MainActivity. Every method shares the same SoundPool, which is
 * released in onDestroy.
 */
package com.example.wardrobe;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.CountDownTimer;
import android.webkit.JavascriptInterface;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class JavaScriptInterface extends MainActivity {
    private Activity activity;
    private SoundPool soundPool;
    int mp1,mp2,mp3,mp4,mp5,mp6,mp7,mp8,mp9,mp10,go,start;

    public JavaScriptInterface(Activity activity) {
        this.activity = activity;

        // SoundPool.Builder and AudioAttributes exist only from Lollipop on, so older systems use
        // the plain constructor on the notification stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            // Twelve streams, one for each loaded clip.
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(12)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            soundPool = new SoundPool(12, AudioManager.STREAM_NOTIFICATION, 0);
        }

        // SoundPool hands out sample ids in load order, so mp1..mp10 get 1..10, go 11 and start
        // 12; playSound relies on this numbering.
        mp1 = soundPool.load(this.activity,R.raw.mp1,1);
        mp2 = soundPool.load(this.activity,R.raw.mp2,1);
        mp3 = soundPool.load(this.activity,R.raw.mp3,1);
        mp4 = soundPool.load(this.activity,R.raw.mp4,1);
        mp5 = soundPool.load(this.activity,R.raw.mp5,1);
        mp6 = soundPool.load(this.activity,R.raw.mp6,1);
        mp7 = soundPool.load(this.activity,R.raw.mp7,1);
        mp8 = soundPool.load(this.activity,R.raw.mp8,1);
        mp9 = soundPool.load(this.activity,R.raw.mp9,1);
        mp10 = soundPool.load(this.activity,R.raw.mp10,1);
        go = soundPool.load(this.activity,R.raw.go,1);
        start = soundPool.load(this.activity,R.raw.start,1);
    }

    @JavascriptInterface
    public void startCountdown(String countdownString){
        // The length is in milliseconds. A non-numeric string throws NumberFormatException before
        // any timer starts.
        int countdownLen = Integer.parseInt(countdownString);
        new CountDownTimer(countdownLen, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2999 ms left plays "2", which playSound then uses
                // directly as the sample id.
                long seconds = millisUntilFinished / 1000;
                playSound(String.valueOf(seconds));
            }

            public void onFinish() {
                playSound("go");
            }
        }.start();
    }

    @JavascriptInterface
    public void endCountDown(Integer COUNTDOWN_LEN, String MSG_ENDCOUNT, String NOTIFY_TITLE, String NOTIFICATION_CHANNEL_ID){
        showBreakEnd(NOTIFICATION_CHANNEL_ID, NOTIFY_TITLE, MSG_ENDCOUNT);
    }

    @JavascriptInterface
    public void countDownSound(String sound){
        playSound(sound);
    }

    public void playSound(String sound){
        int soundInt;
        // "0" and "go" both play the go sound; any other value is taken as the sound id itself
        if("0".equals(sound) || "go".equals(sound))
            soundInt = go;
        else
            soundInt = Integer.parseInt(sound);
        // Sets both channel volumes to 1, priority 0, no looping and normal playback rate 1.
        soundPool.play(soundInt,1,1,0,0,1);
    }


    private void showBreakEnd(String NOTIFICATION_CHANNEL_ID,String NOTIFY_TITLE,String MSG_ENDCOUNT ) {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, NOTIFICATION_CHANNEL_ID);


        Intent intent = new Intent(activity, MainActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every call and
        // updates it with this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentTitle(NOTIFY_TITLE);
        mBuilder.setContentText(MSG_ENDCOUNT);
        mBuilder.setContentIntent(pendingIntent);

        mBuilder.setSmallIcon(R.drawable.notification_icon);

        // Tapping the notification opens MainActivity and also dismisses the notification.
        mBuilder.setAutoCancel(true);


        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(activity);


        // The id is fixed at 1, so each call replaces the earlier notification rather than adding
        // another.
        notificationManager.notify(1 /* ID of notification */, mBuilder.build());

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null means any later playSound call throws NullPointerException
        // instead of using a released pool.
        soundPool.release();
        soundPool = null;
    }
}
