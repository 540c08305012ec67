/*
 * Whenever a broadcast arrives, posts a fixed German outfit reminder with an empty title through
 * MainActivity.ShowNotification.
 */
package com.example.wardrobe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Notification_reciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.ShowNotification("", "Hast du heute schon dein Outfit eingetragen? Wenn nicht ran an die Socken und los gehts!", context);
    }
}
