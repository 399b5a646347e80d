/*
 * Robolectric tests of the interaction screen, where coloured taps drive a three-step sequence:
 * red, blue and yellow, in that order, each play a sound, swap the picture and then show a toast,
 * and black afterwards opens the lock game. Each test stores a greeting, runs MainActivity and
 * then starts the screen. A tap's colour comes from imageView1's drawing-cache background, set
 * just before the picture is pressed. soundEnds moves the main looper past a sound's length so
 * that its toast has appeared. Further tests cover white, back, the menu, ads, the offline branch
 * and the deletion of a downloaded file.
 */
package com.telritro.sorry4.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTextToast.class)
public class InteractionActivityTest {

    /**
     * Kept so a test can take the same screen through pause, resume, stop and destroy after start
     * has returned it.
     */
    private ActivityController<InteractionActivity> screen;

    /** Starts the screens as the app does: the greeting, MainActivity, then this screen. */
    private InteractionActivity start(boolean adSupported) {
        // The recipient's name is given in lower case, so the closing toast proves that its first
        // name comes back capitalised.
        Greeting.put("ann smith", "Bob Jones", Greeting.appCode(adSupported));
        Robolectric.buildActivity(MainActivity.class).setup();
        screen = Robolectric.buildActivity(InteractionActivity.class).setup();
        // Activities started during setup are cleared, so later getNextStartedActivity calls see
        // only what the test itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return screen.get();
    }

    /**
     * Lifts at the press point, 100 by 100, so the finger stays on the picture.
     */
    private static void tap(InteractionActivity activity, int colour) {
        tap(activity, colour, 100);
    }

    /** Presses the picture and lifts the finger at (upAt, upAt). */
    private static void tap(InteractionActivity activity, int colour, int upAt) {
        activity.findViewById(R.id.imageView1).setDrawingCacheBackgroundColor(colour);
        View picture = activity.findViewById(R.id.imageid);
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // upAt lets a test lift the finger far from where it pressed; lifting at 5000 is enough
        // for a black tap to open nothing.
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upAt, upAt, 0));
    }

    private static void soundEnds() {
        // Idles 100 ms past a sound's length, so the work done when a step's sound ends, such as
        // its toast, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Greeting.SOUND_MS + 100));
    }

    private static boolean anyStepSound() {
        // True while any of the three step sounds is playing; it is used to show that an
        // out-of-order tap started none of them.
        return InteractionActivity.click1_sound.isPlaying() || InteractionActivity.click2_sound.isPlaying()
                || InteractionActivity.click3_sound.isPlaying();
    }

    private static void back(InteractionActivity activity) {
        // Only the key-down is sent, and the tests still expect the back toast from it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Plays red, blue and yellow, each after the previous step's sound ended. */
    private static void threeSteps(InteractionActivity activity) {
        for (int colour : new int[] {Color.RED, Color.BLUE, Color.YELLOW}) {
            tap(activity, colour);
            soundEnds();
        }
    }

    @Test
    public void coloursInOrderPlayEachStepAndBlackOpensLockGame() {
        InteractionActivity activity = start(false);
        ImageView picture = activity.findViewById(R.id.imageid);
        // Blue and black before red are out of order: no step sound plays, the picture keeps a
        // null tag and no screen is started.
        tap(activity, Color.BLUE);
        tap(activity, Color.BLACK);
        assertFalse(anyStepSound());
        assertNull(picture.getTag());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(activity, Color.RED);
        assertTrue(InteractionActivity.click1_sound.isPlaying());
        // The picture's tag records which step image is shown, so the test can check the red
        // square without reading pixels.
        assertEquals(R.drawable.square_red2, picture.getTag());
        // The step's toast is checked only after its sound has ended.
        soundEnds();
        assertEquals(activity.getString(R.string.tplayap1), toast());

        tap(activity, Color.BLUE);
        assertTrue(InteractionActivity.click2_sound.isPlaying());
        assertEquals(R.drawable.square_blue2, picture.getTag());
        soundEnds();
        assertEquals(activity.getString(R.string.tplayap2), toast());

        // Black after only two steps opens nothing; the third step is still needed.
        tap(activity, Color.BLACK);
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(activity, Color.YELLOW);
        assertTrue(InteractionActivity.click3_sound.isPlaying());
        assertEquals(R.drawable.square_yellow2, picture.getTag());
        soundEnds();
        // The closing line puts the recipient's first name, capitalised, on its own line.
        assertEquals(activity.getString(R.string.tplaytoas4) + "\nAnn!", toast());

        tap(activity, Color.BLACK, 5000); // lifted off the picture
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Pressed and lifted at the same point after all three steps, black now starts
        // LockTrasureMain.
        tap(activity, Color.BLACK);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockTrasureMain.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingAndReturningAfterFirstStepKeepsTheOrder() {
        InteractionActivity activity = start(false);
        tap(activity, Color.RED);
        soundEnds();
        // Pausing and resuming after the first step keeps the order: the third sound stays silent,
        // black still opens nothing and blue plays the second sound.
        screen.pause().resume();
        assertFalse(InteractionActivity.click3_sound.isPlaying());
        soundEnds();
        tap(activity, Color.BLACK);
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(activity, Color.BLUE);
        assertTrue(InteractionActivity.click2_sound.isPlaying());
    }

    @Test
    public void whiteRestoresOpeningImagesOnlyBeforeFirstStep() {
        InteractionActivity activity = start(false);
        ImageView picture = activity.findViewById(R.id.imageid);
        // Before any step, white restores the opening images: the white square, imageF visible and
        // imageJ invisible.
        tap(activity, Color.WHITE);
        assertEquals(R.drawable.square_white2, picture.getTag());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageF).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageJ).getVisibility());

        tap(activity, Color.RED);
        soundEnds();
        // After a step, white changes nothing and the red square stays.
        tap(activity, Color.WHITE);
        assertEquals(R.drawable.square_red2, picture.getTag());
    }

    @Test
    public void backShowsPromptWithSenderThenClosingLineWithRecipient() {
        InteractionActivity activity = start(false);
        // Before any step, back shows a prompt that begins with tplaytoas1 and names the sender.
        back(activity);
        assertTrue(toast().startsWith(activity.getString(R.string.tplaytoas1)));
        assertTrue(toast().contains("Bob"));

        threeSteps(activity);
        // After all three steps, back repeats the closing line and leaves the screen open.
        back(activity);
        assertEquals(activity.getString(R.string.tplaytoas4) + "\nAnn!", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuOpensAboutAndSharesDescription() {
        InteractionActivity activity = start(false);
        // The share item wraps an ACTION_SEND intent in a chooser, and its text holds both
        // description strings.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.appDesc01)));
        assertTrue(text.contains(activity.getString(R.string.appDesc02)));

        shadowOf(activity).clickMenuItem(R.id.about01);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheScreenEndsItsAdCycle() {
        // A start with the plain code comes before the ad-supported one, in the same way as in the
        // offline test below.
        start(false);
        InteractionActivity activity = start(true);
        AdView banner = activity.findViewById(R.id.adViewc);
        shadowOf(activity).clickMenuItem(R.id.about01);
        // After destroy, 40.1 seconds of idling gives any pending ad request time to run; the
        // banner must not be loading.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40_100));
        assertFalse(banner.isLoading());
    }

    @Test
    public void offlineAdSupportedTapShowsNoConnectionAndMusicStops() {
        // The screen is reached only from MainActivity's online branch, which sets the names it
        // reads; no host resolves here, so the plain app code stands in for that first start.
        start(false);
        InteractionActivity activity = start(true);
        // Cleared so that the toast checked is the one from this tap and not one from the starts
        // above.
        ShadowToast.reset();
        // With the ad-supported code and no connection, a tap only reports that there is no
        // connection, plays no step sound and leaves the main music stopped.
        tap(activity, Color.RED);
        assertEquals(activity.getString(R.string.noConnection), toast());
        assertFalse(InteractionActivity.click1_sound.isPlaying());
        assertFalse(MainActivity.sr_sound.isPlaying());
    }

    @Test
    public void downloadedApkIsDeletedOnFirstStartOnly() throws IOException {
        // The file is put in Downloads/sub under the name that the screen removes.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sub");
        folder.mkdirs();
        File apk = new File(folder, "IAmSorry.apk");
        assertTrue(apk.createNewFile());
        start(false);
        assertFalse(apk.exists());

        // A second start finds the file again and leaves it, so the removal happens on the first
        // start only.
        assertTrue(apk.createNewFile());
        start(false);
        assertTrue(apk.exists());
    }
}
