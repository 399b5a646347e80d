package com.telritro.sorry4.english;

import android.app.Activity;
import android.os.Bundle;

// ABOUT SCREEN: the app's name and description (InteractionActivity's About menu item)
public class AboutActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_main);
    }
}
