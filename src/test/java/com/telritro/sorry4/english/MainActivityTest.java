/*
 * Robolectric tests that launch MainActivity, drive it with touches, clicks and key events, and
 * check its text, views, static media players, toasts, permission requests and started intents.
 * The main looper is paused, so `idle` advances the clock and the intro and ad timers fire only
 * when a test waits for them. The players and toggle are static, so they outlive each launch; one
 * test clears them to start as on a fresh install.
 */
package com.telritro.sorry4.english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The main screen as the launcher starts it: jobs 1-7 and 20. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Puts the name, "Bob Jones" and the app code for adSupported before building, then setup runs
     * create, start and resume.
     */
    private static MainActivity start(String toName, boolean adSupported) {
        Greeting.put(toName, "Bob Jones", Greeting.appCode(adSupported));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs every task that falls due within ms. Calls add up, so 5900 then 200 reaches 6100 ms.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the middle of the picture where the hotspot mask has the given colour. */
    private static void tap(MainActivity activity, int colour) {
        tap(activity, colour, 120);
    }

    /** Presses the middle of the picture and lifts the finger at (upAt, upAt). */
    private static void tap(MainActivity activity, int colour, int upAt) {
        // This is the colour the press is meant to hit: the tests use RED for the recording and
        // WHITE for the reset.
        activity.findViewById(R.id.BlueColorAreaTouch).setDrawingCacheBackgroundColor(colour);
        View splash = activity.findViewById(R.id.splash);
        // The press always lands at (120, 120). Lifting there completes a tap, while lifting at
        // (1000, 1000) ends outside the picture.
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 120, 0));
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upAt, upAt, 0));
    }

    /** Waits out the intro, plays the recording and lets it end. */
    private static void playRecording(MainActivity activity) {
        // 6000 ms clears the intro, during which taps are ignored, and the 100 ms past SOUND_MS
        // lets the recording end.
        idle(6000);
        tap(activity, Color.RED);
        idle(Greeting.SOUND_MS + 100);
    }

    private static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensGreetingWithNameAndMusicAndIgnoresTapsDuringIntro() {
        // "ann SMITH" is lowercased and each word's first letter is raised, giving "Ann Smith".
        MainActivity activity = start("ann SMITH", false);
        assertEquals("Ann Smith", ((TextView) activity.findViewById(R.id.TheMainText)).getText().toString());
        assertTrue(MainActivity.sr_sound.isPlaying());

        // With no wait this tap falls inside the intro, so neither the recording nor the green
        // picture starts.
        tap(activity, Color.RED);
        assertFalse(MainActivity.sr_record.isPlaying());
        assertNotEquals(R.drawable.recordmsg_greencolormasked, activity.findViewById(R.id.splash).getTag());
    }

    @Test
    public void namesAreCutTo16TrimmedAndCapitalised() {
        // Twenty letters are cut to the first 16, "aBCDEFGHIJKLMNOP", which is shown as
        // "Abcdefghijklmnop".
        MainActivity activity = start("aBCDEFGHIJKLMNOPQRST", false);
        assertEquals("Abcdefghijklmnop", ((TextView) activity.findViewById(R.id.TheMainText)).getText().toString());
        activity = start("ann ", false);
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.TheMainText)).getText().toString());
    }

    @Test
    public void startsResumesAndGoesBackWithoutAGreeting() {
        // A fresh install: nothing saved, and no players or views left by an earlier start.
        MainActivity.sr_sound = null;
        MainActivity.sr_record = null;
        MainActivity.toggleBmain = null;
        // No greeting is put before this build, and setup must still succeed.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // 6100 ms passes the intro's timed step. Back must still be reported as handled after
        // pause and resume.
        idle(6100);
        screen.pause().resume();
        assertTrue(screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void recordingThatCannotBePlayedLeavesTheScreenAsItWas() {
        MainActivity activity = start("ann SMITH", false);
        // Every file-descriptor source maps to the key "recording", so the IOException registered
        // next is thrown when the recording is opened.
        DataSource.setFileDescriptorTransform((fd, offset) -> "recording");
        ShadowMediaPlayer.addException(DataSource.toDataSource("recording"), new IOException("unreadable"));
        idle(6000);
        tap(activity, Color.RED);
        assertNotEquals(R.drawable.recordmsg_greencolormasked, activity.findViewById(R.id.splash).getTag());
        assertTrue(MainActivity.sr_sound.isPlaying());
    }

    @Test
    public void screenSizeParsesInLocalesWithADecimalComma() {
        MainActivity activity = start("ann SMITH", false);
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma, yet the size must come back with a
        // point.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("3.6", MainActivity.getDevicePhysicalScreenSize(activity));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void redTapPlaysRecordingAndWhiteTapResetsAndRearms() {
        MainActivity activity = start("ann SMITH", false);
        View splash = activity.findViewById(R.id.splash);
        idle(6000);
        tap(activity, Color.RED, 1000); // lifted off the picture
        assertFalse(MainActivity.sr_record.isPlaying());
        // A full tap starts the recording, swaps in the green picture and stops the music.
        tap(activity, Color.RED);
        assertTrue(MainActivity.sr_record.isPlaying());
        assertEquals(R.drawable.recordmsg_greencolormasked, splash.getTag());
        assertFalse(MainActivity.sr_sound.isPlaying());

        // Once the recording's length has passed, the music resumes and the click-me button
        // appears.
        idle(Greeting.SOUND_MS + 100);
        assertFalse(MainActivity.sr_record.isPlaying());
        assertTrue(MainActivity.sr_sound.isPlaying());
        assertEquals(View.VISIBLE, visibility(activity, R.id.btnClickMe));

        // White restores the first picture and the mic, and hides stop and click-me.
        tap(activity, Color.WHITE);
        assertEquals(R.drawable.d58path_flippedcolormasked, splash.getTag());
        assertEquals(View.VISIBLE, visibility(activity, R.id.mic_icon));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.stop_icon));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.btnClickMe));

        // After another intro-length wait, a red tap plays again, so the reset has re-armed the
        // screen.
        idle(6000);
        tap(activity, Color.RED);
        assertTrue(MainActivity.sr_record.isPlaying());
    }

    @Test
    public void clickMeOpensInteractionScreen() {
        MainActivity activity = start("ann SMITH", false);
        playRecording(activity);
        activity.findViewById(R.id.btnClickMe).performClick();
        // Robolectric records the intent instead of starting the activity, and the shadow hands it
        // back.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InteractionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void toggleDrivesMusic() {
        MainActivity activity = start("ann SMITH", false);
        ToggleButton toggle = activity.findViewById(R.id.toggleB_Main);
        toggle.performClick();
        assertFalse(MainActivity.sr_sound.isPlaying());
        toggle.performClick();
        assertTrue(MainActivity.sr_sound.isPlaying());
    }

    @Test
    public void backSendsAppToBackgroundAndPausesMusic() {
        MainActivity activity = start("ann SMITH", false);
        // Back moves the task behind others and pauses the music rather than finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(MainActivity.sr_sound.isPlaying());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storagePermissionIsAskedAndRefusalClosesApp() {
        MainActivity activity = start("ann SMITH", false);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(perms, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Request code 1: a grant keeps the activity open and a denial finishes it.
        activity.onRequestPermissionsResult(1, perms, new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(1, perms, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineAdSupportedShowsToastAndHidesControls() {
        // The ad-supported code started offline shows the no-internet toast, leaves every listed
        // control not visible and keeps the music silent.
        MainActivity activity = start("ann SMITH", true);
        assertEquals(activity.getString(R.string.no_internet_message_title), ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.btnClickMe, R.id.toggleB_Main, R.id.gifView, R.id.mic_icon, R.id.stop_icon}) {
            assertNotEquals(View.VISIBLE, visibility(activity, id));
        }
        assertFalse(MainActivity.sr_sound.isPlaying());
    }

    @Test
    public void adIsRequestedSixSecondsAfterStartOnlyForAdSupportedCode() {
        AdView banner = start("ann SMITH", true).findViewById(R.id.adViewBottom);
        // At 5900 ms the banner has no request yet. 200 ms more passes the six-second mark, and
        // the stub's loadAd sets loading.
        idle(5900);
        assertFalse(banner.isLoading());
        idle(200);
        assertTrue(banner.isLoading());

        // The ad-free code never requests an ad, even after 6100 ms.
        AdView other = start("ann SMITH", false).findViewById(R.id.adViewBottom);
        idle(6100);
        assertFalse(other.isLoading());
    }
}
