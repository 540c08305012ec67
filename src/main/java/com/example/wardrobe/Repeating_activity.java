/*
 * Activity that only runs the standard AppCompat creation, with no layout and no state.
 */
package com.example.wardrobe;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Repeating_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
