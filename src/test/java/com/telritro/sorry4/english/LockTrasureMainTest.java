/*
 * Robolectric tests of the lock game, where three LockTreasureView wheels each choose an emoji and
 * a tap on the lock checks them. A win plays the open sound and shows the button that leads to the
 * closing card. Wheels are turned with real drag events, and with help on, a wheel's result text
 * shows a check mark when that wheel is right. A lock tap takes its colour from the gameareas
 * view's drawing-cache background. Further tests cover back, the offline branch, and the ads and
 * sounds the screen ends when it is destroyed.
 */
package com.telritro.sorry4.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.telritro.sorry4.Lock.english.LockTreasureView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTextToast.class)
public class LockTrasureMainTest {

    /**
     * The mark that help puts in a wheel's result text when that wheel is right.
     */
    private static final String CHECK = MainActivity.getEmojiByUnicode(MainActivity.UniCheckMark);

    private ActivityController<LockTrasureMain> screen;

    private LockTrasureMain start() {
        return start(false);
    }

    private LockTrasureMain start(boolean adSupported) {
        Greeting.put("Ann Smith", "Bob Jones", Greeting.appCode(adSupported));
        Robolectric.buildActivity(MainActivity.class).setup();
        screen = Robolectric.buildActivity(LockTrasureMain.class).setup();
        // Clears the activities started during setup, so each later getNextStartedActivity sees
        // only what the test itself starts.
        shadowOf(screen.get()).clearNextStartedActivities();
        return screen.get();
    }

    /** Drags a wheel by one item: up (forward) or down (back). */
    private static void turn(LockTrasureMain activity, int wheelId, boolean forward) {
        LockTreasureView wheel = activity.findViewById(wheelId);
        // A drag of half the wheel's height, which LockTreasureView turns into one step when it
        // shows three items: a height of 300 gives itemHeight 100, and moving from 151 to 1 makes
        // one step with 50 left over.
        float from = wheel.getHeight() / 2f + 1;
        float to = from + (forward ? -1 : 1) * (wheel.getHeight() / 2);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
    }

    private static String text(LockTrasureMain activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** With help on, turns a wheel item by item until its result shows the check mark. */
    private static void turnToCheck(LockTrasureMain activity, int wheelId, int resultId) {
        // Stops at the check mark or after nine turns, whichever comes first; the assertion then
        // requires the mark.
        for (int i = 0; i < 9 && !CHECK.equals(text(activity, resultId)); i++) {
            turn(activity, wheelId, true);
        }
        assertEquals(CHECK, text(activity, resultId));
    }

    private static void tapLock(LockTrasureMain activity) {
        // Red is the colour that these tests treat as the lock; it is set on gameareas while the
        // touch goes to gameimagetapdect.
        activity.findViewById(R.id.gameareas).setDrawingCacheBackgroundColor(Color.RED);
        View tap = activity.findViewById(R.id.gameimagetapdect);
        tap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        tap.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void win(LockTrasureMain activity) {
        // Help is switched on so that each wheel's result shows the mark once the wheel is right.
        activity.findViewById(R.id.helpbtn).performClick();
        turnToCheck(activity, R.id.wheel1, R.id.textView4a);
        turnToCheck(activity, R.id.wheel2, R.id.textView4b);
        turnToCheck(activity, R.id.wheel3, R.id.textView4c);
        tapLock(activity);
        assertTrue(LockTrasureMain.open_sound.isPlaying());
        // Waits a second past the open sound's length, so that what follows it, such as nextBtn
        // appearing, has happened.
        idle(Greeting.SOUND_MS + 1000);
    }

    @Test
    public void eachWheelShowsItsOwnNextEmoji() {
        LockTrasureMain activity = start();
        // One forward step on each wheel; the three results differ, which shows that each wheel
        // writes to its own result text.
        turn(activity, R.id.wheel1, true);
        turn(activity, R.id.wheel2, true);
        turn(activity, R.id.wheel3, true);
        assertEquals(MainActivity.getEmojiByUnicode(MainActivity.UniFlowers), text(activity, R.id.textView4a));
        assertEquals(MainActivity.getEmojiByUnicode(MainActivity.UniFoldHands), text(activity, R.id.textView4b));
        assertEquals(MainActivity.getEmojiByUnicode(MainActivity.UniSweatDroplets), text(activity, R.id.textView4c));
    }

    @Test
    public void rightWheelsOpenTheLockAndNextOpensTheCard() {
        LockTrasureMain activity = start();
        win(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nextBtn).getVisibility());

        activity.findViewById(R.id.nextBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FliperActivityMain.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void helpOffTakesMarksAwayFromTheNextTurnOn() {
        LockTrasureMain activity = start();
        activity.findViewById(R.id.helpbtn).performClick();
        turnToCheck(activity, R.id.wheel1, R.id.textView4a);

        // Turning help off leaves the mark already shown; only the next turns update the text
        // without it, even when the wheel comes back to the same item.
        activity.findViewById(R.id.helpbtn).performClick();
        assertEquals(CHECK, text(activity, R.id.textView4a));
        turn(activity, R.id.wheel1, true);
        turn(activity, R.id.wheel1, false);
        assertFalse(CHECK.equals(text(activity, R.id.textView4a)));
    }

    @Test
    public void wrongLockTapPlaysErrorWithFirstThenSecondMessage() {
        LockTrasureMain activity = start();
        // A first wrong tap plays the error sound and shows the first error message.
        tapLock(activity);
        assertTrue(LockTrasureMain.error.isPlaying());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(
                activity.getString(R.string.title_player_open_lock_error_message)));
        idle(Greeting.SOUND_MS);

        // Help shows whether wheel 1 is right; one more turn makes it wrong.
        activity.findViewById(R.id.helpbtn).performClick();
        turn(activity, R.id.wheel1, true);
        if (CHECK.equals(text(activity, R.id.textView4a))) {
            turn(activity, R.id.wheel1, true);
        }
        // The second wrong tap plays the error sound again but shows the second error message.
        tapLock(activity);
        assertTrue(LockTrasureMain.error.isPlaying());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(
                activity.getString(R.string.title_player_open_lock_error_message2)));
    }

    @Test
    public void backShowsHintsInTheGameAndReturnsToInteractionAfterTheWin() {
        LockTrasureMain activity = start();
        // Counted before back, so that the test can check that back shows exactly two toasts.
        int shown = ShadowToast.shownToastCount();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(
                activity.getString(R.string.title_player_press_lock_back_message2)));
        // Before the win, back starts no activity; after the win it returns to the interaction
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        win(activity);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InteractionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineMusicStopsAndComesBackWithTheConnection() {
        // With the ad-supported code and no connection, the music stays silent and the lock button
        // is hidden.
        LockTrasureMain activity = start(true);
        assertFalse(LockTrasureMain.sr_sound.isPlaying());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lockbtn).getVisibility());

        // No host resolves here; a plain app code takes the branch a returning connection takes.
        MainActivity.appCode = Greeting.appCode(false);
        // After a pause and resume with the plain code, the music plays and the lock button shows
        // again.
        screen.pause().resume();
        assertTrue(LockTrasureMain.sr_sound.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lockbtn).getVisibility());
    }

    @Test
    public void leavingTheGameEndsItsAdsAndReleasesItsSounds() {
        AdView banner = start(true).findViewById(R.id.adView);
        // After destroy, 20.1 seconds of idling must find the banner not loading, and all six
        // players in the END state, which means they were released.
        screen.pause().stop().destroy();
        idle(20_100);
        assertFalse(banner.isLoading());
        for (MediaPlayer player : new MediaPlayer[] {LockTrasureMain.sr_sound, LockTrasureMain.help,
                LockTrasureMain.button_push, LockTrasureMain.open_sound, LockTrasureMain.error, LockTrasureMain.scroll}) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }
}
