/*
 * Robolectric tests of the closing card and the About screen. The card test stores a greeting,
 * lets MainActivity read it, then starts the card and checks its message, the message colour and
 * the picture on its back. The About test compares the screen's two texts with their string
 * resources.
 */
package com.telritro.sorry4.english;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FliperActivityMainTest {

    @Test
    public void cardShowsTheMessageInItsColourAndFlipsToThePicture() {
        Greeting.put("Ann Smith", "Bob Jones", Greeting.appCode(false));
        // MainActivity has to run first, because the card takes its message, colour and picture
        // from MainActivity's getters and not straight from the preferences.
        Robolectric.buildActivity(MainActivity.class).setup();
        FliperActivityMain card = Robolectric.buildActivity(FliperActivityMain.class).setup().get();

        TextView message = card.findViewById(R.id.textMessage);
        assertEquals("I am sorry. Please forgive me.", message.getText().toString());
        assertEquals(Color.parseColor("#800080"), message.getCurrentTextColor());

        ViewFlipper flipper = card.findViewById(R.id.viewFlipper);
        // One click flips the card from its front to its back, imageView2, where the decoded
        // greeting picture is set.
        flipper.performClick();
        ImageView shown = (ImageView) flipper.getCurrentView();
        assertEquals(R.id.imageView2, shown.getId());
        // The greeting's 1x1 picture, not the layout's placeholder
        assertEquals(1, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aboutShowsTheAppsNameAndDescription() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.appName01),
                ((TextView) about.findViewById(R.id.aboutAppName)).getText().toString());
        assertEquals(about.getString(R.string.appDesc01),
                ((TextView) about.findViewById(R.id.aboutDesc01)).getText().toString());
    }
}
