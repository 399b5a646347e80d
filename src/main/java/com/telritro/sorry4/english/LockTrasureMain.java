/*
 * Runs a three-wheel emoji combination lock. onCreate fixes a secret digit from 0 to 4 for each
 * wheel through randomNumber, loads each LockTreasureView wheel with a ten-entry emoji array and
 * sizes the layout for the screen density. Every wheel change that arrives while wheelScrolled is
 * false goes through updateStatus, which maps the shown emoji to its digit and sets one matched
 * flag per wheel. onTouch opens the lock only when the hotspot colour passes closeMatch against
 * Color.RED and all three flags are true; it then plays a sound, swaps in the win screen after a
 * delay, clears gameActive (which changes how dispatchKeyEvent treats keys) and saves hasWon.
 * Alongside this, onResume probes the network and may hide the controls, a Handler posts an ad
 * load every 20 seconds, and onDestroy drops pending posts and releases the static media players.
 */
package com.telritro.sorry4.english;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telritro.sorry4.Lock.english.ArrayLockAdapter;
import com.telritro.sorry4.Lock.english.LockTreasureView;
import com.telritro.sorry4.Lock.english.OnLockChangedListener;
import com.telritro.sorry4.Lock.english.OnLockScrollListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

// LOCK AND TREASURE GAME MAIN ACTIVITY

public class LockTrasureMain extends Activity implements
        View.OnTouchListener {

    /**
     * Place suffixes that updateStatus appends to each emoji to build its code strings. The same
     * values are the digits a wheel must show to equal ranNum1..3, so bow gives 0, sweat 1, fold
     * 2, love 3 and flower 4.
     */
    private static final String ZERO_NUMBER = "0";
    private static final String ONE_NUMBER = "1";
    private static final String TWO_NUMBER = "2";
    private static final String THREE_NUMBER = "3";
    private static final String FOUR_NUMBER = "4";

    public String toPerson;
    public String fromPerson;
    /**
     * Holds the first whitespace-separated word of toPerson, cut to 16 characters in onCreate. It
     * is appended after a newline, or after a space in one error message, to the game toasts.
     */
    public String toPersonTemp;

    /**
     * Checked means this screen's music is on. updateStatus, the help button, onPause, onKeyDown
     * and the hotspot tap each uncheck it, and the win runnable checks it again before restarting
     * the music.
     */
    public static ToggleButton toggleLock;
    ImageButton helpBtn;
    Button nextBtn;

    // GET CONTEXT
    Context context;

    /**
     * Cleared by onResume when the network probe fails and the app code equals admob_id. A later
     * resume restores it from preferences. While it is false, the next button and the hotspot only
     * show the networklost toast.
     */
    boolean networkAvailable = true;

    /**
     * Set by the win runnable and saved as hasWinTheGameYet. onResume rereads the saved value only
     * when this field is already true, and uses it to keep the help button hidden after a win.
     */
    boolean hasWon = false;

    // GET PREFERENCES
    SharedPreferences prefs;
    /**
     * Both fields hold the default shared preferences, fetched in onResume. The network flag and
     * hasWon are written through prefs and read back through defaultPrefs.
     */
    SharedPreferences defaultPrefs;

    /**
     * The banner is found in displayAds, so it stays null until the first ad run 20 seconds after
     * onCreate. That is why onPause, onResume and onDestroy check it for null.
     */
    private AdView mAdBnr1;
    /**
     * Replaced with a new instance on every displayAds run.
     */
    private InterstitialAd interstitial;

    // DELAYED WORK (ADS AND THE WIN SCREEN); WHAT IS STILL PENDING IS DROPPED IN onDestroy
    private final Handler handler = new Handler();

    // NUMBER OF EMOJIES OF EACH COLUMN
    private static final int NUMBER_OF_EMOJIES = 5;

    // STRINGS FOR EMOJIES UNICODE
    String bowEmojiA;
    String sweatEmojiA;
    String foldEmojiA;
    String loveEmojiA;
    String flowerEmojiA;

    /**
     * The B and C sets are filled by the same MainActivity calls as set A, so the three sets hold
     * equal strings. They differ only in which wheel array and which code strings use them.
     */
    String bowEmojiB;
    String sweatEmojiB;
    String foldEmojiB;
    String loveEmojiB;
    String flowerEmojiB;

    String bowEmojiC;
    String sweatEmojiC;
    String foldEmojiC;
    String loveEmojiC;
    String flowerEmojiC;

    // STRING OF CHECK MARK UNICODE
    String checkMark;

    // ROOT LAYOUT
    RelativeLayout rootLayout;
    // CONTROL LAYOUT
    LinearLayout controlLayout;

    // TOAST 
    int toastTextSize;
    /**
     * Toast text size and toast offsets in dp, set by the density switch in onCreate.
     */
    int toastBottomMargin;
    int toastTopMargin;

    /**
     * Holds the toast most recently built by tToastCustomized. tToast uses its own local variable
     * instead.
     */
    Toast toast;

    // DECLARE STRING ARRAY TO CONTAIN EMOJIES
    String[] wheel1Symbols = new String[NUMBER_OF_EMOJIES];
    /**
     * onCreate replaces these five-slot arrays with ten-entry arrays before the wheels take them.
     * Each new array repeats its column's five emojis in a column-specific order.
     */
    String[] wheel2Symbols = new String[NUMBER_OF_EMOJIES];
    String[] wheel3Symbols = new String[NUMBER_OF_EMOJIES];

    // ANIMATION
    Animation buttonAnim;
    /**
     * buttonAnim plays on the lock and help buttons. fadeInAnim and zoomAnim drive the win screen,
     * and the next button clears them before leaving.
     */
    Animation wheelAnim;
    Animation titleAnim;
    Animation backgroundAnim;
    Animation hintAnim;
    Animation fadeInAnim;
    Animation slideAnim;
    Animation pulseAnim;
    Animation shakeAnim;
    Animation zoomAnim;

    // MEDIA PLAYER
    public static MediaPlayer sr_sound;
    /**
     * These players are static, and each onCreate creates new ones in their place; onDestroy
     * releases them.
     */
    public static MediaPlayer help;
    /**
     * Created in onCreate: button_push for taps, open_sound for the opening, help for the help
     * button, error for a wrong code and scroll for each evaluated wheel change.
     */
    public static MediaPlayer button_push;
    public static MediaPlayer open_sound;
    public static MediaPlayer error;
    public static MediaPlayer scroll;

    // SET IMAGE VIEW FOR 3 LOCKS
    LockTreasureView wheel1View;
    /**
     * These are the same views that getWheel looks up by id. These references are used for layout
     * params and to hide the wheels on the win screen.
     */
    LockTreasureView wheel2View;
    LockTreasureView wheel3View;

    // SET LOCK'S IMAGE
    ImageView imageLeft;
    /**
     * Hidden until the win runnable shows them. Left and centre fade in and right zooms in. The
     * density switch shrinks left and centre on HDPI and MDPI.
     */
    ImageView imageRight;
    ImageView imageCenter;

    // GET STRING FOR COMPARE WHICH NUMBER THAT LOCK STOP AT 
    private String bowDigit1;
    /**
     * Per-wheel digit of the emoji last seen by updateStatus, one field per emoji. Each is written
     * just before it is compared with ranNum1, ranNum2 or ranNum3.
     */
    private String sweatDigit1;
    private String foldDigit1;
    private String loveDigit1;
    private String flowerDigit1;

    private String bowDigit2;
    private String sweatDigit2;
    private String foldDigit2;
    private String loveDigit2;
    private String flowerDigit2;

    private String bowDigit3;
    private String sweatDigit3;
    private String foldDigit3;
    private String loveDigit3;
    private String flowerDigit3;

    /**
     * The secret: one digit string from 0 to 4 per wheel, set once by randomNumber in onCreate.
     */
    private String ranNum1;
    private String ranNum2;
    private String ranNum3;

    /**
     * Integer forms of the secret digits; each lies in 0..4.
     */
    private int randomNumber1;
    private int randomNumber2;
    private int randomNumber3;

    /**
     * The three digits joined in wheel order. The matching logic reads ranNum1..3, not this
     * string.
     */
    private String randomCode;

    /**
     * Guard that lets randomNumber draw only once per instance.
     */
    private boolean randomOnce = false;

    // CODE FOR CONTROL GAME
    boolean gameActive = true;

    /**
     * Large emoji readouts under the wheels. updateStatus writes the current symbol here, or
     * checkMark for a matched wheel while helpShown is true.
     */
    TextView textResult1;
    TextView textResult2;
    TextView textResult3;

    // ADS SETTINGS
    private String displayAds;
    /**
     * Each displayAds run reads the app code into displayAds and the adTestDevice resource into
     * testDeviceEnable. Only "YES" selects the test-device request.
     */
    private String testDeviceEnable;

    /**
     * Stays 0 until the first updateStatus sets it to 1. onTouch uses it to pick between two
     * wrong-code messages, so a player who never turned a wheel gets the first one.
     */
    int updated = 0;

    // SCROLLING LISTENER
    OnLockScrollListener scrollListener = new OnLockScrollListener() {

        // Clears the flag so the changing listener resumes calling updateStatus.
        public void onScrollEnds(LockTreasureView wheel) {
            wheelScrolled = false;
        }

        // Raises the flag that makes changedListener skip item changes during a scroll.
        public void onScrollStarts(LockTreasureView arg0) {
            wheelScrolled = true;
        }

        // Left empty; the flag is handled in onScrollStarts and onScrollEnds instead.
        @Override
        public void onScrollingFinished(LockTreasureView arg0) {
        }

        @Override
        public void onScrollingStarted(LockTreasureView arg0) {
        }

    };

    // LOCK SCROLL
    private final OnLockChangedListener changedListener = new OnLockChangedListener() {
        @Override
        public void onChanged(LockTreasureView wheel, int oldValue, int newValue) {
            // Item changes that arrive while wheelScrolled is true are ignored. oldValue and
            // newValue are not used, since updateStatus reads all three wheels itself whichever
            // one fired.
            if (!wheelScrolled) {
                updateStatus();
            }
        }
    };

    // TRUE WHILE A WHEEL IS SCROLLING
    boolean wheelScrolled = false;

    /**
     * Set per wheel by updateStatus; the lock opens only when all three are true. They start false
     * even when the secret matches every wheel's item 0, because updateStatus runs only after a
     * change. Each flag keeps its value until that wheel's next evaluation.
     */
    boolean wheel1Matched = false;
    boolean wheel2Matched = false;
    boolean wheel3Matched = false;

    boolean lockFlag = true;

    // SHOW CHECK MARK ON CORRECT EMOJI
    boolean helpShown = false;

    /**
     * findViewById gives null before setContentView, so this lookup only works after onCreate sets
     * the layout.
     */
    private LockTreasureView getWheel(int id) {
        return findViewById(id);
    }

    /**
     * Index into the wheel's symbol array, 0 to 9 for these ten-entry wheels.
     */
    private int getWheelValue(int id) {
        return getWheel(id).getCurrentItem();
    }

    // WHEEL1
    private void initWheel1(int id) {
        // The adapter receives the array that wheel1Symbols refers to right now. onCreate must
        // therefore assign the ten-entry array and context before this call; reassigning the field
        // later would not reach the adapter.
        LockTreasureView wheel = getWheel(id);
        wheel.setViewAdapter(new ArrayLockAdapter(context, wheel1Symbols));
        // Two visible items, starting at item 0. That is the emoji onCreate also puts in
        // textResult1.
        wheel.setVisibleItems(2);
        wheel.setCurrentItem(0);
        // Both listeners are shared by all three wheels.
        wheel.addChangingListener(changedListener);
        wheel.addScrollingListener(scrollListener);
    }

    // WHEEL2
    private void initWheel2(int id) {
        // Same setup as initWheel1, over wheel2Symbols.
        LockTreasureView wheel = getWheel(id);
        wheel.setViewAdapter(new ArrayLockAdapter(context, wheel2Symbols));
        wheel.setVisibleItems(2);
        wheel.setCurrentItem(0);
        wheel.addChangingListener(changedListener);
        wheel.addScrollingListener(scrollListener);
    }

    // WHEEL3
    private void initWheel3(int id) {
        // Same setup as initWheel1, over wheel3Symbols.
        LockTreasureView wheel = getWheel(id);
        wheel.setViewAdapter(new ArrayLockAdapter(context, wheel3Symbols));
        wheel.setVisibleItems(2);
        wheel.setCurrentItem(0);
        wheel.addChangingListener(changedListener);
        wheel.addScrollingListener(scrollListener);
    }

    // CHECK WHICH EMOJI EACH WHEEL STOPS AT
    final void updateStatus() {

        // Re-evaluates all three wheels on each call, whichever one moved. The scroll click plays
        // for every evaluated change.
        scroll.start();

        // Turning a wheel silences the background music. The toggle is unchecked too, so the lock
        // button shows the music as off.
        if (toggleLock.isChecked()) {
            toggleLock.setChecked(false);
            sr_sound.pause();
        }

        // Marks that a wheel change has been evaluated; onTouch reads this to choose its error
        // message.
        updated = 1;

        // Reapplies the bold 60 dp readout style that onCreate set.
        textResult1.setTypeface(null, Typeface.BOLD);
        textResult1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);

        textResult2.setTypeface(null, Typeface.BOLD);
        textResult2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);

        textResult3.setTypeface(null, Typeface.BOLD);
        textResult3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);

        // COMBINE EMOJIES CHAR WITH EACH COLUMN PLACES
        String bowCodeA = bowEmojiA + ZERO_NUMBER;
        String sweatCodeA = sweatEmojiA + ONE_NUMBER;
        String foldCodeA = foldEmojiA + TWO_NUMBER;
        String loveCodeA = loveEmojiA + THREE_NUMBER;
        String flowerCodeA = flowerEmojiA + FOUR_NUMBER;

        // The A, B and C codes are built from equal emoji strings. The three groups differ only in
        // which wheel's array they are tested against.
        String bowCodeB = bowEmojiB + ZERO_NUMBER;
        String sweatCodeB = sweatEmojiB + ONE_NUMBER;
        String foldCodeB = foldEmojiB + TWO_NUMBER;
        String loveCodeB = loveEmojiB + THREE_NUMBER;
        String flowerCodeB = flowerEmojiB + FOUR_NUMBER;

        String bowCodeC = bowEmojiC + ZERO_NUMBER;
        String sweatCodeC = sweatEmojiC + ONE_NUMBER;
        String foldCodeC = foldEmojiC + TWO_NUMBER;
        String loveCodeC = loveEmojiC + THREE_NUMBER;
        String flowerCodeC = flowerEmojiC + FOUR_NUMBER;

        // SET DEFAULT VALUES
        if (bowDigit1 == null || sweatDigit1 == null
                || foldDigit1 == null || loveDigit1 == null
                || flowerDigit1 == null || bowDigit2 == null
                || sweatDigit2 == null || foldDigit2 == null
                || loveDigit2 == null || flowerDigit2 == null
                || bowDigit3 == null || sweatDigit3 == null
                || foldDigit3 == null || loveDigit3 == null
                || flowerDigit3 == null) {

            // On the first call all fifteen fields are null, so all receive the placeholder. Each
            // one is overwritten with its digit inside its block below before it is compared, so
            // the placeholder never meets ranNum.
            bowDigit1 = "DEFAULT";
            sweatDigit1 = "DEFAULT";
            foldDigit1 = "DEFAULT";
            loveDigit1 = "DEFAULT";
            flowerDigit1 = "DEFAULT";

            bowDigit2 = "DEFAULT";
            sweatDigit2 = "DEFAULT";
            foldDigit2 = "DEFAULT";
            loveDigit2 = "DEFAULT";
            flowerDigit2 = "DEFAULT";

            bowDigit3 = "DEFAULT";
            sweatDigit3 = "DEFAULT";
            foldDigit3 = "DEFAULT";
            loveDigit3 = "DEFAULT";
            flowerDigit3 = "DEFAULT";

        }

        // CHECK IF COLUMN A place HAVE BOW CHAR
        if (bowCodeA.contains(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 0 FOR COMPARE WITH RANDOM STRING
            bowDigit1 = ZERO_NUMBER;

            // bowCodeA is the bow emoji plus "0", so contains succeeds when the symbol under
            // wheel 1 is the bow emoji. The digit is never part of a symbol. Each wheel holds its
            // five emojis twice, so items 0 and 5 of wheel1Symbols both pass this test. With ranNum1 "0",
            // either position sets wheel1Matched.
            if (bowDigit1.equals(ranNum1)) {

                wheel1Matched = true;

                // With help on, a matched wheel shows checkMark in place of its emoji. Toggling
                // help changes the readout only at the next evaluation.
                if (helpShown) {

                    textResult1.setText(checkMark);

                } else {

                    textResult1.setText(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()]);

                }
            } else {
                // A mismatch clears this wheel's flag. A wheel that was matched and then moved no
                // longer counts toward opening.
                wheel1Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult1.setText(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN A place HAVE Sweat Droplets CHAR
        if (sweatCodeA.contains(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 1 FOR COMPARE WITH RANDOM STRING
            sweatDigit1 = ONE_NUMBER;

            // Wheel 1 shows sweat at items 4 and 9, so either position gives digit "1" here. With
            // ranNum1 "1", the wheel matches.
            if (sweatDigit1.equals(ranNum1)) {

                wheel1Matched = true;

                if (helpShown) {

                    textResult1.setText(checkMark);

                } else {

                    textResult1.setText(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()]);

                }
            } else {
                wheel1Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult1.setText(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN A place HAVE FOLD HANDS CHAR
        if (foldCodeA.contains(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 2 FOR COMPARE WITH RANDOM STRING
            foldDigit1 = TWO_NUMBER;

            // Wheel 1 shows fold at items 3 and 8, giving digit "2".
            if (foldDigit1.equals(ranNum1)) {

                wheel1Matched = true;

                if (helpShown) {

                    textResult1.setText(checkMark);

                } else {

                    textResult1.setText(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()]);

                }
            } else {
                wheel1Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult1.setText(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN A place HAVE love LETTER CHAR
        if (loveCodeA.contains(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 3 FOR COMPARE WITH RANDOM STRING
            loveDigit1 = THREE_NUMBER;

            // Wheel 1 shows love at items 2 and 7, giving digit "3".
            if (loveDigit1.equals(ranNum1)) {

                wheel1Matched = true;

                if (helpShown) {

                    textResult1.setText(checkMark);

                } else {

                    textResult1.setText(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()]);

                }
            } else {
                wheel1Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult1.setText(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN A place HAVE FLOWERS CHAR
        if (flowerCodeA.contains(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 4 FOR COMPARE WITH RANDOM STRING
            flowerDigit1 = FOUR_NUMBER;

            // Wheel 1 shows flower at items 1 and 6, giving digit "4".
            if (flowerDigit1.equals(ranNum1)) {

                wheel1Matched = true;

                if (helpShown) {

                    textResult1.setText(checkMark);

                } else {

                    textResult1.setText(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()]);

                }
            } else {
                wheel1Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult1.setText(wheel1Symbols[getWheel(R.id.wheel1).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN B place HAVE BOW CHAR
        if (bowCodeB.contains(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 0 FOR COMPARE WITH RANDOM STRING
            bowDigit2 = ZERO_NUMBER;

            // Wheel 2 uses a different order: bow sits at items 2 and 7, and both give digit "0",
            // compared with ranNum2.
            if (bowDigit2.equals(ranNum2)) {

                wheel2Matched = true;

                if (helpShown) {

                    textResult2.setText(checkMark);

                } else {

                    textResult2.setText(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()]);

                }
            } else {
                wheel2Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult2.setText(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN B place HAVE Sweat Droplets CHAR
        if (sweatCodeB.contains(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 1 FOR COMPARE WITH RANDOM STRING
            sweatDigit2 = ONE_NUMBER;

            // Wheel 2 shows sweat at items 0 and 5, giving digit "1".
            if (sweatDigit2.equals(ranNum2)) {

                wheel2Matched = true;

                if (helpShown) {

                    textResult2.setText(checkMark);

                } else {

                    textResult2.setText(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()]);

                }
            } else {
                wheel2Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult2.setText(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN B place HAVE FOLD HANDS CHAR
        if (foldCodeB.contains(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 2 FOR COMPARE WITH RANDOM STRING
            foldDigit2 = TWO_NUMBER;

            // Wheel 2 shows fold at items 1 and 6, giving digit "2".
            if (foldDigit2.equals(ranNum2)) {

                wheel2Matched = true;

                if (helpShown) {

                    textResult2.setText(checkMark);

                } else {

                    textResult2.setText(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()]);

                }
            } else {
                wheel2Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult2.setText(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN B place HAVE love LETTER CHAR
        if (loveCodeB.contains(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 3 FOR COMPARE WITH RANDOM STRING
            loveDigit2 = THREE_NUMBER;

            // Wheel 2 shows love at items 4 and 9, giving digit "3".
            if (loveDigit2.equals(ranNum2)) {

                wheel2Matched = true;

                if (helpShown) {

                    textResult2.setText(checkMark);

                } else {

                    textResult2.setText(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()]);

                }
            } else {
                wheel2Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult2.setText(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN B place HAVE FLOWERS CHAR
        if (flowerCodeB.contains(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 4 FOR COMPARE WITH RANDOM STRING
            flowerDigit2 = FOUR_NUMBER;

            // Wheel 2 shows flower at items 3 and 8, giving digit "4".
            if (flowerDigit2.equals(ranNum2)) {

                wheel2Matched = true;

                if (helpShown) {

                    textResult2.setText(checkMark);

                } else {

                    textResult2.setText(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()]);

                }
            } else {
                wheel2Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult2.setText(wheel2Symbols[getWheel(R.id.wheel2).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN C place HAVE BOW CHAR
        if (bowCodeC.contains(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 0 FOR COMPARE WITH RANDOM STRING
            bowDigit3 = ZERO_NUMBER;

            // Wheel 3 shows bow at items 4 and 9, giving digit "0", compared with ranNum3.
            if (bowDigit3.equals(ranNum3)) {

                wheel3Matched = true;

                if (helpShown) {

                    textResult3.setText(checkMark);

                } else {

                    textResult3.setText(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()]);

                }
            } else {
                wheel3Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult3.setText(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN C place HAVE Sweat Droplets CHAR
        if (sweatCodeC.contains(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 1 FOR COMPARE WITH RANDOM STRING
            sweatDigit3 = ONE_NUMBER;

            // Wheel 3 shows sweat at items 1 and 6, giving digit "1".
            if (sweatDigit3.equals(ranNum3)) {

                wheel3Matched = true;

                if (helpShown) {

                    textResult3.setText(checkMark);

                } else {

                    textResult3.setText(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()]);

                }
            } else {
                wheel3Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult3.setText(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN C place HAVE FOLD HANDS CHAR
        if (foldCodeC.contains(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 2 FOR COMPARE WITH RANDOM STRING
            foldDigit3 = TWO_NUMBER;

            // Wheel 3 shows fold at items 0 and 5, giving digit "2". A secret of 2 on this wheel
            // therefore matches its start position, but only once a change triggers an evaluation.
            if (foldDigit3.equals(ranNum3)) {

                wheel3Matched = true;

                if (helpShown) {

                    textResult3.setText(checkMark);

                } else {

                    textResult3.setText(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()]);

                }
            } else {
                wheel3Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult3.setText(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN C place HAVE love LETTER CHAR
        if (loveCodeC.contains(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 3 FOR COMPARE WITH RANDOM STRING
            loveDigit3 = THREE_NUMBER;

            // Wheel 3 shows love at items 3 and 8, giving digit "3".
            if (loveDigit3.equals(ranNum3)) {

                wheel3Matched = true;

                if (helpShown) {

                    textResult3.setText(checkMark);

                } else {

                    textResult3.setText(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()]);

                }
            } else {
                wheel3Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult3.setText(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()]);
            }
        }

        // CHECK IF COLUMN C place HAVE FLOWERS CHAR
        if (flowerCodeC.contains(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()])) {
            // IF PLACE HAS THIS CHAR THEN SET STRING VALUE IS 4 FOR COMPARE WITH RANDOM STRING
            flowerDigit3 = FOUR_NUMBER;

            // Wheel 3 shows flower at items 2 and 7, giving digit "4".
            if (flowerDigit3.equals(ranNum3)) {

                wheel3Matched = true;

                if (helpShown) {

                    textResult3.setText(checkMark);

                } else {

                    textResult3.setText(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()]);

                }
            } else {
                wheel3Matched = false;

                // DISPLAY TEXT NO HAVE CHECK MARK
                textResult3.setText(wheel3Symbols[getWheel(R.id.wheel3).getCurrentItem()]);
            }
        }

    }

    // DP TO PX CONVERT
    public float convertDpToPx(float dp) {
        // Returns a float truncated to whole pixels. For example, 160 dp at density 3.0 gives 480,
        // and 30 dp at density 1.5 gives 45.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }

    // BACK KEY SHOWS HINT WHILE GAME IS ACTIVE
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event passes here before onKeyDown. While gameActive is true, BACK never
        // reaches super, so onKeyDown's exit path stays closed until the win; the player gets hint
        // toasts instead.
        boolean handled = true;
        if (gameActive) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // While the opening sound plays, the win is in progress, so a different message is
                // shown and the usual hints are skipped.
                if (open_sound.isPlaying()) {
                    String titlePlayerBackMessage = getString(R.string.title_player_press_lock_back_message3);

                    tToastCustomized(titlePlayerBackMessage + "\n" + toPersonTemp + "!", toastTextSize - 3, "TOP");

                    return handled;
                }
                String finishTitleMessage = getString(R.string.title_player_press_lock_back_message);
                String finishTitleMessage2 = getString(R.string.title_player_press_lock_back_message2);

                // The two toasts are queued and shown one after the other.
                tToastCustomized(finishTitleMessage + "\n" + toPersonTemp + "!", toastTextSize - 3, "TOP");
                tToastCustomized(finishTitleMessage2 + "\n", toastTextSize - 3, "TOP");

                return handled;
            }
        } else if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            // After the win, any key other than BACK stops MainActivity's player and is consumed
            // here, so it never reaches super.
            MainActivity.sr_sound.stop();
            return handled;
        }
        // Reached by non-BACK keys while the game is active, and by BACK after the win, which then
        // ends in onKeyDown.
        handled = super.dispatchKeyEvent(event);
        return handled;
    }

    // CHECK IF INTERNET WORK or NOT
    public boolean isInternetWorking() {
        // Blocks the calling thread. onResume calls it on the main thread, which the StrictMode
        // policy set in onCreate permits. The result is true only for HTTP 200; a connect timeout
        // after 10 000 ms or any IOException leaves it false.
        boolean success = false;

        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            // Any status other than 200 counts as no network.
            success = connection.getResponseCode() == 200;
            connection.disconnect();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    public void onCreate(Bundle icicle) {

        // HIDE TITLE BAR AND HIDE STATUS BAR
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before content is added, which is why these calls come
        // before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(icicle);

        setContentView(R.layout.treasure_main);

        // On API 10 and above, this policy permits every operation on the main thread, including
        // the network probe in onResume.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // GET ID IMAGE FOR TOUCH
        ImageView image = findViewById(R.id.gameimagetapdect);
        // The touch handler sits on the tap-detection image. Hotspot colours are read later from a
        // separate image, gameareas.
        if (null != image) {
            image.setOnTouchListener(this);
        }

        // LOAD ANIMATION
        buttonAnim = AnimationUtils.loadAnimation(this, R.anim.anim_btn_on_click);
        wheelAnim = AnimationUtils.loadAnimation(this, R.anim.anim_treasure_and_lock_rotate);
        titleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_title_background);
        backgroundAnim = AnimationUtils.loadAnimation(this, R.anim.anim_background_continue_img);
        hintAnim = AnimationUtils.loadAnimation(this, R.anim.anim_hints);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in);
        slideAnim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_up);
        pulseAnim = AnimationUtils.loadAnimation(this, R.anim.anim_pulse);
        shakeAnim = AnimationUtils.loadAnimation(this, R.anim.anim_shake);
        zoomAnim = AnimationUtils.loadAnimation(this, R.anim.anim_zoom);

        // LOAD MEDIA PLAYER
        sr_sound = MediaPlayer.create(LockTrasureMain.this, R.raw.main_music_play);
        // The music starts at once and loops until something pauses it.
        sr_sound.start();
        sr_sound.setLooping(true);

        // These static players replace any left by an earlier instance of this screen.
        button_push = MediaPlayer.create(LockTrasureMain.this, R.raw.button_push);
        open_sound = MediaPlayer.create(LockTrasureMain.this, R.raw.open_chest);
        help = MediaPlayer.create(LockTrasureMain.this, R.raw.help_call);
        error = MediaPlayer.create(LockTrasureMain.this, R.raw.wrongword);
        scroll = MediaPlayer.create(LockTrasureMain.this, R.raw.scroll_up_down);

        rootLayout = findViewById(R.id.treasure_mainbg_relativelayout);

        // LOAD ID VIEW
        wheel1View = findViewById(R.id.wheel1);
        wheel2View = findViewById(R.id.wheel2);
        wheel3View = findViewById(R.id.wheel3);

        controlLayout = findViewById(R.id.column_layout);

        // GET STRING FROM MAIN ACTIVITY  
        randomNumber();

        // The secret digits are already fixed at this point by randomNumber. The emoji strings
        // below only decide what each position looks like.
        bowEmojiA = MainActivity.getEmojiByUnicode(MainActivity.UniPersonBowing);
        sweatEmojiA = MainActivity.getEmojiByUnicode(MainActivity.UniSweatDroplets);
        foldEmojiA = MainActivity.getEmojiByUnicode(MainActivity.UniFoldHands);
        loveEmojiA = MainActivity.getEmojiByUnicode(MainActivity.UniLoveLetter);
        flowerEmojiA = MainActivity.getEmojiByUnicode(MainActivity.UniFlowers);

        bowEmojiB = MainActivity.getEmojiByUnicode(MainActivity.UniPersonBowing);
        sweatEmojiB = MainActivity.getEmojiByUnicode(MainActivity.UniSweatDroplets);
        foldEmojiB = MainActivity.getEmojiByUnicode(MainActivity.UniFoldHands);
        loveEmojiB = MainActivity.getEmojiByUnicode(MainActivity.UniLoveLetter);
        flowerEmojiB = MainActivity.getEmojiByUnicode(MainActivity.UniFlowers);

        bowEmojiC = MainActivity.getEmojiByUnicode(MainActivity.UniPersonBowing);
        sweatEmojiC = MainActivity.getEmojiByUnicode(MainActivity.UniSweatDroplets);
        foldEmojiC = MainActivity.getEmojiByUnicode(MainActivity.UniFoldHands);
        loveEmojiC = MainActivity.getEmojiByUnicode(MainActivity.UniLoveLetter);
        flowerEmojiC = MainActivity.getEmojiByUnicode(MainActivity.UniFlowers);

        // Shown in place of a matched wheel's emoji while helpShown is true.
        checkMark = MainActivity.getEmojiByUnicode(MainActivity.UniCheckMark);

        // SET EMOJIES OF EACH COLUMN
        wheel1Symbols = new String[]{
                bowEmojiA, flowerEmojiA, loveEmojiA, foldEmojiA, sweatEmojiA, bowEmojiA, flowerEmojiA, loveEmojiA, foldEmojiA, sweatEmojiA
        };
        // Each column repeats its five emojis once, so positions i and i + 5 show the same emoji
        // and give the same digit. The three columns use different orders, so the same secret
        // digit sits at different positions on each wheel.
        wheel2Symbols = new String[]{
                sweatEmojiB, foldEmojiB, bowEmojiB, flowerEmojiB, loveEmojiB, sweatEmojiB, foldEmojiB, bowEmojiB, flowerEmojiB, loveEmojiB
        };
        wheel3Symbols = new String[]{
                foldEmojiC, sweatEmojiC, flowerEmojiC, loveEmojiC, bowEmojiC, foldEmojiC, sweatEmojiC, flowerEmojiC, loveEmojiC, bowEmojiC
        };

        // GET CONTEXT
        context = LockTrasureMain.this;

        // INIT LOCK
        initWheel1(R.id.wheel1);
        // initWheel1 just above and these two calls hand context and the symbol arrays to the
        // adapters, so both must already be assigned.
        initWheel2(R.id.wheel2);
        initWheel3(R.id.wheel3);

        // SET ID FOR RESULT TEXT
        textResult1 = findViewById(R.id.textView4a);
        textResult2 = findViewById(R.id.textView4b);
        textResult3 = findViewById(R.id.textView4c);

        // SET ID FOR LOCK
        imageLeft = findViewById(R.id.imageView1);
        imageRight = findViewById(R.id.imageView2);
        imageCenter = findViewById(R.id.imageView3);

        // GET toPerson and fromPerson VALUE FROM MAINACTIVITY
        toPerson = MainActivity.getVariableToPerson();
        fromPerson = MainActivity.getVariableFromPerson();

        // getLayoutParams returns the view's own params object, so lpA and paramsA are the same
        // object, as is each later lp/params pair. Margins and sizes set through either land
        // together, and setLayoutParams makes the view lay out again.
        LinearLayout.LayoutParams lpA = (LinearLayout.LayoutParams) wheel1View.getLayoutParams();
        LinearLayout.LayoutParams paramsA = (LinearLayout.LayoutParams) wheel1View.getLayoutParams();

        LinearLayout.LayoutParams lpB = (LinearLayout.LayoutParams) wheel2View.getLayoutParams();
        LinearLayout.LayoutParams paramsB = (LinearLayout.LayoutParams) wheel2View.getLayoutParams();

        LinearLayout.LayoutParams lpC = (LinearLayout.LayoutParams) wheel3View.getLayoutParams();
        LinearLayout.LayoutParams paramsC = (LinearLayout.LayoutParams) wheel3View.getLayoutParams();

        RelativeLayout.LayoutParams lpD = (RelativeLayout.LayoutParams) controlLayout.getLayoutParams();
        RelativeLayout.LayoutParams paramsD = (RelativeLayout.LayoutParams) controlLayout.getLayoutParams();

        RelativeLayout.LayoutParams lpE = (RelativeLayout.LayoutParams) imageLeft.getLayoutParams();
        RelativeLayout.LayoutParams paramsE = (RelativeLayout.LayoutParams) imageLeft.getLayoutParams();

        RelativeLayout.LayoutParams lpF = (RelativeLayout.LayoutParams) imageRight.getLayoutParams();
        RelativeLayout.LayoutParams paramsF = (RelativeLayout.LayoutParams) imageRight.getLayoutParams();

        RelativeLayout.LayoutParams lpG = (RelativeLayout.LayoutParams) imageCenter.getLayoutParams();
        RelativeLayout.LayoutParams paramsG = (RelativeLayout.LayoutParams) imageCenter.getLayoutParams();

        // The density bucket name from MainActivity picks margins, sizes and toast settings. LDPI,
        // or a name matching no case, leaves every view's params as the layout defined them.
        String densityStr = MainActivity.getDeviceDensity(LockTrasureMain.this);

        switch (densityStr) {
            case "XXXHDPI":
                lpA.setMargins(0, 0, 0, 0);
                paramsA.width = paramsA.width;
                paramsA.height = paramsA.height;
                wheel1View.setLayoutParams(paramsA);

                lpB.setMargins(0, 0, 0, 0);
                paramsB.width = paramsB.width;
                paramsB.height = paramsB.height;
                wheel2View.setLayoutParams(paramsB);

                lpC.setMargins(0, 0, 0, 0);
                paramsC.width = paramsC.width;
                paramsC.height = paramsC.height;
                wheel3View.setLayoutParams(paramsC);

                // The control row gets a top margin of 160 dp on the three highest buckets, 120 dp
                // on HDPI and 100 dp on MDPI.
                lpD.setMargins(0, (int) convertDpToPx(160), 0, 0);
                controlLayout.setLayoutParams(lpD);

                paramsD.width = paramsD.width;
                paramsD.height = paramsD.height;
                controlLayout.setLayoutParams(paramsD);

                // Margins go through convertDpToPx, so they scale with density; 30 dp becomes 90
                // px at density 3.0.
                lpE.setMargins((int) convertDpToPx(30), 0, 0, (int) convertDpToPx(0));
                paramsE.width = paramsE.width;
                paramsE.height = paramsE.height;
                imageLeft.setLayoutParams(paramsE);

                lpF.setMargins(0, 0, (int) convertDpToPx(10), (int) convertDpToPx(10));
                paramsF.width = paramsF.width;
                paramsF.height = paramsF.height;
                imageRight.setLayoutParams(paramsF);

                lpG.setMargins((int) convertDpToPx(0), 0, 0, (int) convertDpToPx(0));
                paramsG.width = paramsG.width;
                paramsG.height = paramsG.height;
                imageCenter.setLayoutParams(paramsG);

                // TOAST 
                toastTextSize = 23;
                // Larger buckets get larger toasts: text size 23 on XXXHDPI, 21 on XXHDPI and
                // XHDPI, 20 on HDPI and 18 on MDPI. Every call site then subtracts 3, so XXXHDPI
                // toasts use 20.
                toastBottomMargin = 60;
                toastTopMargin = 50;
                break;

            case "XXHDPI":
                lpA.setMargins(0, 0, 0, 0);
                paramsA.width = paramsA.width;
                paramsA.height = paramsA.height;
                wheel1View.setLayoutParams(paramsA);

                lpB.setMargins(0, 0, 0, 0);
                paramsB.width = paramsB.width;
                paramsB.height = paramsB.height;
                wheel2View.setLayoutParams(paramsB);

                lpC.setMargins(0, 0, 0, 0);
                paramsC.width = paramsC.width;
                paramsC.height = paramsC.height;
                wheel3View.setLayoutParams(paramsC);

                lpD.setMargins(0, (int) convertDpToPx(160), 0, 0);
                controlLayout.setLayoutParams(lpD);

                paramsD.width = paramsD.width;
                paramsD.height = paramsD.height;
                controlLayout.setLayoutParams(paramsD);

                lpE.setMargins((int) convertDpToPx(30), 0, 0, (int) convertDpToPx(0));
                paramsE.width = paramsE.width;
                paramsE.height = paramsE.height;
                imageLeft.setLayoutParams(paramsE);

                lpF.setMargins(0, 0, (int) convertDpToPx(10), (int) convertDpToPx(10));
                paramsF.width = paramsF.width;
                paramsF.height = paramsF.height;
                imageRight.setLayoutParams(paramsF);

                lpG.setMargins((int) convertDpToPx(0), 0, 0, (int) convertDpToPx(0));
                paramsG.width = paramsG.width;
                paramsG.height = paramsG.height;
                imageCenter.setLayoutParams(paramsG);

                // TOAST 
                toastTextSize = 21;
                toastBottomMargin = 60;
                toastTopMargin = 50;
                break;

            case "XHDPI":
                lpA.setMargins(0, 0, 0, 0);
                paramsA.width = paramsA.width;
                paramsA.height = paramsA.height;
                wheel1View.setLayoutParams(paramsA);

                lpB.setMargins(0, 0, 0, 0);
                paramsB.width = paramsB.width;
                paramsB.height = paramsB.height;
                wheel2View.setLayoutParams(paramsB);

                lpC.setMargins(0, 0, 0, 0);
                paramsC.width = paramsC.width;
                paramsC.height = paramsC.height;
                wheel3View.setLayoutParams(paramsC);

                lpD.setMargins(0, (int) convertDpToPx(160), 0, 0);
                controlLayout.setLayoutParams(lpD);

                paramsD.width = paramsD.width;
                paramsD.height = paramsD.height;
                controlLayout.setLayoutParams(paramsD);

                lpE.setMargins((int) convertDpToPx(30), 0, 0, (int) convertDpToPx(0));
                paramsE.width = paramsE.width;
                paramsE.height = paramsE.height;
                imageLeft.setLayoutParams(paramsE);

                lpF.setMargins(0, 0, (int) convertDpToPx(10), (int) convertDpToPx(10));
                paramsF.width = paramsF.width;
                paramsF.height = paramsF.height;
                imageRight.setLayoutParams(paramsF);

                lpG.setMargins((int) convertDpToPx(0), 0, 0, (int) convertDpToPx(0));
                paramsG.width = paramsG.width;
                paramsG.height = paramsG.height;
                imageCenter.setLayoutParams(paramsG);

                // TOAST 
                toastTextSize = 21;
                toastBottomMargin = 60;
                toastTopMargin = 50;
                break;

            case "HDPI":
                lpA.setMargins(0, 0, 0, 0);
                // Size changes here are raw pixels, not dp: each wheel loses 24 px of width and
                // height, while the margins stay in dp.
                paramsA.width -= 24;
                paramsA.height -= 24;
                wheel1View.setLayoutParams(paramsA);

                lpB.setMargins(0, 0, 0, 0);
                paramsB.width -= 24;
                paramsB.height -= 24;
                wheel2View.setLayoutParams(paramsB);

                lpC.setMargins(0, 0, 0, 0);
                paramsC.width -= 24;
                paramsC.height -= 24;
                wheel3View.setLayoutParams(paramsC);

                lpD.setMargins(0, (int) convertDpToPx(120), 0, 0);
                controlLayout.setLayoutParams(lpD);

                paramsD.width -= 10;
                paramsD.height -= 10;
                controlLayout.setLayoutParams(paramsD);

                lpE.setMargins((int) convertDpToPx(30), 0, 0, (int) convertDpToPx(0));
                paramsE.width -= 30;
                paramsE.height -= 30;
                imageLeft.setLayoutParams(paramsE);

                lpF.setMargins(0, 0, (int) convertDpToPx(10), (int) convertDpToPx(10));
                paramsF.width = paramsF.width;
                paramsF.height = paramsF.height;
                imageRight.setLayoutParams(paramsF);

                lpG.setMargins((int) convertDpToPx(0), 0, 0, (int) convertDpToPx(0));
                // The centre image shrinks by 50 px each way on HDPI. MDPI below takes 50 px off
                // its width and 70 px off its height.
                paramsG.width -= 50;
                paramsG.height -= 50;
                imageCenter.setLayoutParams(paramsG);

                // TOAST 
                toastTextSize = 20;
                toastBottomMargin = 40;
                toastTopMargin = 50;
                break;

            case "LDPI":
                break;

            case "MDPI":
                lpA.setMargins(0, 0, 0, 0);
                // MDPI trims each wheel by 26 px per side, and the control row and left image by
                // 30 px each.
                paramsA.width -= 26;
                paramsA.height -= 26;
                wheel1View.setLayoutParams(paramsA);

                lpB.setMargins(0, 0, 0, 0);
                paramsB.width -= 26;
                paramsB.height -= 26;
                wheel2View.setLayoutParams(paramsB);

                lpC.setMargins(0, 0, 0, 0);
                paramsC.width -= 26;
                paramsC.height -= 26;
                wheel3View.setLayoutParams(paramsC);

                lpD.setMargins(0, (int) convertDpToPx(100), 0, 0);
                controlLayout.setLayoutParams(lpD);

                paramsD.width -= 30;
                paramsD.height -= 30;
                controlLayout.setLayoutParams(paramsD);

                lpE.setMargins((int) convertDpToPx(40), 0, 0, (int) convertDpToPx(0));
                paramsE.width -= 30;
                paramsE.height -= 30;
                imageLeft.setLayoutParams(paramsE);

                lpF.setMargins(0, 0, (int) convertDpToPx(10), (int) convertDpToPx(10));
                paramsF.width = paramsF.width;
                paramsF.height = paramsF.height;
                imageRight.setLayoutParams(paramsF);

                lpG.setMargins((int) convertDpToPx(0), 0, 0, (int) convertDpToPx(0));
                paramsG.width -= 50;
                paramsG.height -= 70;
                imageCenter.setLayoutParams(paramsG);

                // TOAST 
                toastTextSize = 18;
                toastBottomMargin = 34;
                toastTopMargin = 30;
                break;
        }

        // SHORTEN toPerson TO FIRST WORD
        String name = toPerson;
        // Splits on runs of whitespace, so "Dear friend" yields "Dear" and a 20-letter first word
        // keeps its first 16 letters. A name that begins with whitespace yields an empty first
        // token, so toPersonTemp becomes empty.
        String[] parts = name.split("\\s+");

        if (parts[0].length() > 16) {
            String part = parts[0].substring(0, 16); // string first 16 character

            toPersonTemp = part;
        } else {
            toPersonTemp = parts[0];
        }

        // DISPLAY LOCK AND TREASURE GAME HINT TOAST
        tToastCustomized(getString(R.string.title_player_press_lock_back_message)
                + "\n" + toPersonTemp + "!", toastTextSize - 3, "TOP");

        // The two start-up hints are the same pair dispatchKeyEvent shows when BACK is pressed.
        tToastCustomized(getString(R.string.title_player_press_lock_back_message2)
                + "\n", toastTextSize - 3, "TOP");

        // RESULT TEXT STYLE
        textResult1.setTypeface(null, Typeface.BOLD);
        textResult1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);

        textResult2.setTypeface(null, Typeface.BOLD);
        textResult2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);

        textResult3.setTypeface(null, Typeface.BOLD);
        textResult3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);

        // SHOW FIRST EMOJI OF EACH COLUMN
        textResult1.setText(wheel1Symbols[0]);
        // The readouts start on item 0 of each array, matching the wheels' starting item.
        textResult2.setText(wheel2Symbols[0]);
        textResult3.setText(wheel3Symbols[0]);

        // SETUP TOGGLEBUTTON 
        toggleLock = findViewById(R.id.lockbtn);

        // SETUP IMAGEBUTTON HELPBUTTON
        helpBtn = findViewById(R.id.helpbtn);

        // SETUP BUTTON NEXTBUTTON 
        nextBtn = findViewById(R.id.nextBtn);

        ////////////////// LOCK ON CLICK LISTENER ////////////////////////
        toggleLock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // ToggleButton has already flipped its state when onClick runs. Checked here means
                // the player just turned the music on.
                if (toggleLock.isChecked()) {

                    view.startAnimation(buttonAnim);

                    sr_sound.start();
                    sr_sound.setLooping(true);

                } else if (!toggleLock.isChecked()) {

                    view.startAnimation(buttonAnim);

                    sr_sound.pause();

                }
            }

        });

        ////////////////// NEXT BUTTON ON CLICK LISTENER ////////////////////////
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // While offline, the button only shows networklost and the screen stays.
                if (networkAvailable) {

                    switch (arg0.getId()) {
                        // NEXT BUTTON CLICK AND CLEAR CURRENT ANIMATION (CLEAR LOCK OPEN AND CONTINUE BUTTON)
                        case R.id.nextBtn:
                            // Clears the win-screen animations before leaving. fadeInAnim is
                            // cancelled after each view because three views share it.
                            nextBtn.clearAnimation();
                            fadeInAnim.cancel();
                            fadeInAnim.reset();

                            imageLeft.clearAnimation();
                            fadeInAnim.cancel();
                            fadeInAnim.reset();

                            imageRight.clearAnimation();
                            zoomAnim.cancel();
                            zoomAnim.reset();

                            imageCenter.clearAnimation();
                            fadeInAnim.cancel();
                            fadeInAnim.reset();

                            // STOP CURRENT MEDIA PLAY AND PLAY BUTTON_PUSH WHEN CLICK
                            MainActivity.sr_sound.stop();
                            // Stops MainActivity's player, not this screen's sr_sound; that one is
                            // released in onDestroy after finish.
                            MainActivity.button_push.start();

                            // GO TO FLIPPER ACTIVITY
                            Intent intent_flipper = new Intent(LockTrasureMain.this, FliperActivityMain.class);

                            // Calling finish before startActivity still launches the next screen,
                            // and removes this one from the back stack.
                            finish();
                            startActivity(intent_flipper);

                            break;
                        default:
                            break;
                    }
                } else {
                    tToast(getString(R.string.networklost));
                }
            }
        });

        ////////////////// HELP BUTTON ON CLICK LISTENER ////////////////////////
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {

                switch (btn.getId()) {
                    case R.id.helpbtn:
                        helpBtn.startAnimation(buttonAnim);

                        // Same silencing as updateStatus: uncheck the toggle and pause this
                        // screen's music.
                        if (toggleLock.isChecked()) {
                            toggleLock.setChecked(false);
                            sr_sound.pause();
                        }

                        MainActivity.sr_sound.stop();
                        MainActivity.button_push.start();

                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                        // Index 20 is an absolute step on the music stream, not a percentage. Flag
                        // 0 shows no volume UI before the help sound plays.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
                        help.start();

                        // Each press flips helpShown and announces the new state. The readouts
                        // switch to or from checkMark only at the next evaluated wheel change.
                        if (!helpShown) {
                            tToastCustomized(getString(R.string.treasure_help)
                                    + "\n" + toPersonTemp + "!", toastTextSize - 3, "TOP");
                            helpShown = true;


                        } else if (helpShown) {
                            tToastCustomized(getString(R.string.treasure_help_hide)
                                    + "\n" + toPersonTemp + "!", toastTextSize - 3, "TOP");
                            helpShown = false;

                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Starts the repeating ad cycle; the first ad load happens 20 seconds from now.
        showAdsRecursive();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending ad run and any pending win runnable, so neither fires after the
        // players below are released.
        handler.removeCallbacksAndMessages(null);

        // RELEASE THIS SCREEN'S MEDIA PLAYERS
        sr_sound.release();
        help.release();
        button_push.release();
        open_sound.release();
        error.release();
        scroll.release();

        // The banner exists only after the first ad run.
        if (mAdBnr1 != null) {
            mAdBnr1.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Only BACK with repeat count 0 is handled, and it arrives here only after
        // dispatchKeyEvent lets it through, which happens after the win. It moves the task behind
        // others, pauses MainActivity's player, unchecks the toggle and replaces this screen with
        // InteractionActivity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            moveTaskToBack(true);
            MainActivity.sr_sound.pause();

            if (toggleLock.isChecked()) {
                toggleLock.setChecked(!toggleLock.isChecked());
            }
            Intent intent_done = new Intent(LockTrasureMain.this, InteractionActivity.class);

            finish();
            startActivity(intent_done);
            handled = true;
        }

        // Other keys fall through to the default handling.
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        Context context = getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the top task only. The two branches below act the same: the music pauses and
        // the toggle unchecks whenever the list is non-empty, while an empty list pauses nothing.
        List<ActivityManager.RunningTaskInfo> recentTaskInfos = activityManager.getRunningTasks(1);

        if (!recentTaskInfos.isEmpty()) {
            ActivityManager.RunningTaskInfo recentTaskInfo = recentTaskInfos.get(0);
            if (!recentTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {

                sr_sound.pause();

                if (toggleLock.isChecked()) {
                    toggleLock.setChecked(!toggleLock.isChecked());
                }
            } else {
                sr_sound.pause();
                if (toggleLock.isChecked()) {
                    toggleLock.setChecked(!toggleLock.isChecked());
                }
            }
        }
        super.onPause();

        if (mAdBnr1 != null) {
            mAdBnr1.pause();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // The banner resumes only if displayAds has already created it.
        if (mAdBnr1 != null) {
            mAdBnr1.resume();
        }

        // GET PREFERENCES
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Preferences are fetched here, so prefs is set before any touch can reach the win
        // runnable that writes through it.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The offline branch applies only when the app code equals the admob_id resource. It hides
        // the help and lock buttons, pauses the music and saves networkConnectionIsAvailable as
        // false for later resumes.
        if (!isInternetWorking() && MainActivity.getVariableAppCode().equals(getString(R.string.admob_id))) {

            tToast(getString(R.string.networklost));

            helpBtn.setVisibility(View.INVISIBLE);
            toggleLock.setVisibility(View.INVISIBLE);

            sr_sound.pause();
            networkAvailable = false;

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("networkConnectionIsAvailable", networkAvailable);
            editor.apply();

        } else if (isInternetWorking() && MainActivity.getVariableAppCode().equals(getString(R.string.admob_id))
                || isInternetWorking() && !MainActivity.getVariableAppCode().equals(getString(R.string.admob_id))
                || !isInternetWorking() && !MainActivity.getVariableAppCode().equals(getString(R.string.admob_id))) {

            // The else-if covers every other combination of probe result and app code, and the
            // saved flag decides what happens. If an earlier resume stored false, the controls
            // come back (help only before a win), the music restarts and true is saved; if it is
            // true, nothing changes.
            networkAvailable = defaultPrefs.getBoolean("networkConnectionIsAvailable", true);

            if (hasWon) {
                // Only a true hasWon is refreshed from the saved value; a false field stays false
                // whatever is stored.
                hasWon = defaultPrefs.getBoolean("hasWinTheGameYet", false);
            }

            if (!networkAvailable) {

                if (!hasWon) {
                    helpBtn.setVisibility(View.VISIBLE);
                }

                toggleLock.setVisibility(View.VISIBLE);

                sr_sound.start();
                networkAvailable = true;

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("networkConnectionIsAvailable", networkAvailable);
                editor.apply();
            }
        }
    }

    // TOUCH MOTION CODE FOR HOT SPOT
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Returning true for ACTION_DOWN makes the view deliver the matching ACTION_UP, where the
        // tap is judged. Both branches below claim it.
        boolean handledHere = false;

        final int action = ev.getAction();

        // The touch point in pixels relative to the touched view, truncated to int.
        final int evX = (int) ev.getX();
        final int evY = (int) ev.getY();

        ImageView imageView = v.findViewById(R.id.gameimagetapdect);

        if (null != imageView) {

            final Integer tagNum = (Integer) imageView.getTag();

            // A missing tag is treated as treasure_bg.
            int currentResource = (tagNum == null) ? R.drawable.treasure_bg : tagNum;

            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    if (currentResource == R.drawable.treasure_bg) {
                        handledHere = true;
                    } else {
                        handledHere = true;
                    }
                    break;

                case MotionEvent.ACTION_UP:

                    // The coordinates are looked up in the pixels of the gameareas image. A point
                    // off that image, or a missing image, gives 0.
                    int touchColor = getHotspotColor(R.id.gameareas, evX, evY);

                    ColorTouchAreas myTouchAreas = new ColorTouchAreas();

                    // While offline, taps only produce the networklost toast.
                    if (networkAvailable) {

                        // Only a tap whose colour closeMatch accepts against Color.RED with
                        // tolerance 25 works the lock. Other taps do nothing.
                        if (myTouchAreas.closeMatch(Color.RED, touchColor, 25)) {

                            // Trying the lock silences the music, like turning a wheel does.
                            if (toggleLock.isChecked()) {
                                toggleLock.setChecked(!toggleLock.isChecked());
                                sr_sound.pause();
                            }

                            // IF PLAYER ENTER CORRECT NUMBER THEN SHOW GAME PASS SCREEN
                            if (wheel1Matched && wheel2Matched && wheel3Matched) {

                                // All three flags must be true at the moment of the tap. With the
                                // secret 304, that means wheel 1 rests on love, wheel 2 on bow and
                                // wheel 3 on flower.
                                button_push.start();

                                String titleMessage = getString(R.string.title_player_open_lock_message);
                                String titleMessage2 = getString(R.string.title_player_open_lock_message2);

                                tToastCustomized(titleMessage + "\n" + toPersonTemp + "!", toastTextSize - 3, "TOP");
                                tToastCustomized(titleMessage2 + "\n", toastTextSize - 3, "TOP");

                                final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                // Sets the music stream to index 20 before the opening sound.
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
                                open_sound.start();

                                // The win screen waits for open_sound to finish and then another
                                // 1000 ms on the handler, which onDestroy clears. dispatchKeyEvent
                                // shows a different message while the sound plays.
                                open_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer open_sound) {

                                        // DELAY... ANIMATION

                                        handler.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {

                                                // Hides the game views and shows the opened-lock
                                                // images and next button with their animations.
                                                helpBtn.setVisibility(View.INVISIBLE);

                                                rootLayout.setBackgroundResource(R.drawable.treasure_bg_continue2);
                                                wheel1View.setVisibility(View.INVISIBLE);
                                                wheel2View.setVisibility(View.INVISIBLE);
                                                wheel3View.setVisibility(View.INVISIBLE);

                                                textResult1.setVisibility(View.INVISIBLE);
                                                textResult2.setVisibility(View.INVISIBLE);
                                                textResult3.setVisibility(View.INVISIBLE);

                                                imageLeft.setVisibility(View.VISIBLE);
                                                imageLeft.setAnimation(fadeInAnim);

                                                imageRight.setVisibility(View.VISIBLE);
                                                imageRight.setAnimation(zoomAnim);

                                                imageCenter.setVisibility(View.VISIBLE);
                                                imageCenter.setAnimation(fadeInAnim);

                                                nextBtn.setVisibility(View.VISIBLE);
                                                nextBtn.startAnimation(fadeInAnim);

                                                // From here on, dispatchKeyEvent lets BACK through
                                                // to onKeyDown and consumes other keys.
                                                gameActive = false;

                                                // TURN MUSIC BACK ON
                                                if (!toggleLock.isChecked()) {
                                                    // Checks the toggle and restarts the music that the
                                                    // tap paused.
                                                    toggleLock.setChecked(true);
                                                }

                                                sr_sound.start();

                                                // RELATIVE LAYOUT
                                                rootLayout.setBackgroundResource(R.drawable.treasure_bg_continue2);
                                                // The stored flag keeps the help button hidden when
                                                // a later onResume restores the controls.
                                                hasWon = true;

                                                // SAVE VALUE TO SHAREDPREFERENCES
                                                SharedPreferences.Editor editor = prefs.edit();
                                                editor.putBoolean("hasWinTheGameYet", hasWon);
                                                editor.apply();

                                            }

                                        }, 1000);
                                    }
                                });

                                // IF PLAYER ENTER WRONG NUMBER THEN SHOW ERROR TOAST AND DON'T ENTER GAME PASS SCREEN
                            } else {
                                // updated is 0 only if no wheel change was ever evaluated, so the
                                // first message goes to a player who tried the lock without
                                // turning a wheel.
                                error.start();
                                if (updated == 0) {
                                    tToastCustomized(getString(R.string.title_player_open_lock_error_message)
                                            + "\n" + toPersonTemp + "!", toastTextSize - 3, "TOP");
                                } else if (updated > 0) {
                                    tToastCustomized(getString(R.string.title_player_open_lock_error_message2)
                                            + " " + toPersonTemp + "!", toastTextSize - 3, "TOP");
                                }
                            }
                        }

                    } else {

                        tToast(getString(R.string.networklost));

                    }
                    break;

                default:
                    break;
            }
        }

        return handledHere;
    }

    public void randomNumber() {
        // randomOnce keeps the secret fixed for the life of this instance, so later calls leave
        // ranNum1..3 unchanged.
        if (randomOnce == false) {
            // LOOP BODY RUNS ONCE
            for (int i = 0; i < 999; i = 1002) {
                // Math.random lies in [0, 1), so multiplying by 5 and truncating gives 0 to 4. For
                // example, 0.93 gives 4.65 and then 4, and 0.19 gives 0; three wheels give 125
                // possible secrets.
                randomNumber1 = (int) (Math.random() * 5 + 0);
                randomNumber2 = (int) (Math.random() * 5 + 0);
                randomNumber3 = (int) (Math.random() * 5 + 0);
            }

            // CONVERT INT DATA FORM randomNumber1, 2, 3 TO STRING
            String numberString1 = Integer.toString(randomNumber1);
            String numberString2 = Integer.toString(randomNumber2);
            String numberString3 = Integer.toString(randomNumber3);

            // COMBINE  all 3 RANDOM NUMBER var numberString
            String numberString = numberString1 + numberString2 + numberString3;

            // MERGE numberString TO var randomCode
            randomCode = numberString;

            // For example, digits 3, 0, 4 give randomCode "304". updateStatus compares each
            // wheel with its own digit only.
            ranNum1 = numberString1;
            ranNum2 = numberString2;
            ranNum3 = numberString3;
        }

        // set var randomOnce IS TRUE
        randomOnce = true;
    }

    /**
     * Runs on each 20-second tick. It builds a new interstitial and finds the banner, then loads
     * both only when the app code equals the admob_id resource. Each interstitial is shown as soon
     * as it loads, so one can appear after every tick.
     */
    public void displayAds() {

        // SETUP GOOGLE ADMOB
        interstitial = new InterstitialAd(LockTrasureMain.this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mAdBnr1 = findViewById(R.id.adView);

        // GET VARIABLE USE IN SHARED PREFERENCES
        displayAds = MainActivity.getVariableAppCode();
        testDeviceEnable = getString(R.string.adTestDevice);

        // TEST DEVICE
        if (testDeviceEnable.equals("YES")) {

            // Test-device request with the emulator constant plus one configured device id; used
            // only when the adTestDevice resource reads "YES".
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
            if (displayAds.equals(getString(R.string.admob_id))) {
                mAdBnr1.loadAd(adRequest);

                interstitial.loadAd(adRequest);
                // The listener shows the interstitial as soon as it finishes loading.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();
                    }

                });
            }
        } else {

            // Ordinary request with no test devices.
            AdRequest adRequest = new AdRequest.Builder().build();
            if (displayAds.equals(getString(R.string.admob_id))) {
                mAdBnr1.loadAd(adRequest);

                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();
                    }

                });
            }
        }
    }

    public void displayInterstitial() {
        // A call before the ad has loaded does nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    // FUNCTION USE IN TOUCH MOTION CODE FOR HOT SPOT 
    public int getHotspotColor(int hotspotId, int x, int y) {
        // Returns 0 when the view is missing or the drawing cache yields no bitmap.
        ImageView img = findViewById(hotspotId);

        if (img == null) {
            return 0;
        }

        // The drawing cache gives a bitmap of the view as drawn, so touch coordinates in view
        // pixels map straight onto it.
        img.setDrawingCacheEnabled(true);
        Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());

        if (hotspots == null) {
            return 0;
        }

        img.setDrawingCacheEnabled(false);
        // A point outside the bitmap, such as a finger lifted off the image, gives 0 as well.
        // Otherwise the result is an ARGB colour int.
        if (x < 0 || y < 0 || x >= hotspots.getWidth() || y >= hotspots.getHeight()) {
            return 0;
        }
        return hotspots.getPixel(x, y);
    }

    /**
     * Not recursion on the stack: each call posts one delayed runnable, and that runnable calls
     * this method again when it runs.
     */
    public void showAdsRecursive() {

        // HANDLER -BY DELAY EVERY 20 SECONDS
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                displayAds();

                // Each run posts the next one. displayAds runs 20 000 ms after onCreate and every
                // 20 000 ms after that, until the screen is destroyed.
                showAdsRecursive();

            }
        }, 20000);
    }

    // TOAST MESSAGE 

    //	MAKE CENTERED TOAST
    public void tToast(String message) {
        // Short, centred toast built on the application context; it leaves the toast field
        // untouched.
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    //	MAKE TOAST WITH CUSTOM FONT, SIZE AND POSITION
    public void tToastCustomized(String message, int textSize, String gravityPosition) {

        // Loads the custom font from the asset path MainActivity.FontNames on every call.
        Context context = getApplicationContext();

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), MainActivity.FontNames);
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);

        View view = toast.getView();
        // The standard message TextView inside the toast's default view, restyled as white,
        // multi-line text in the custom font.
        TextView messageTextView = view.findViewById(android.R.id.message);

        messageTextView.setTypeface(myTypeface);
        messageTextView.setTextSize(textSize);
        messageTextView.setSingleLine(false);
        messageTextView.setTextColor(Color.WHITE);

        // CHECK TOAST GRAVITY POSITION (TOP OR BOTTOM)
        if (gravityPosition.equals("BOTTOM")) {
            // Any position other than "BOTTOM" goes to the top, and every call in this class
            // passes "TOP". Offsets are dp converted to pixels, so 50 dp becomes 150 px at density
            // 3.0.
            toast.setGravity(Gravity.BOTTOM, 0, (int) convertDpToPx(toastBottomMargin));
        } else {
            toast.setGravity(Gravity.TOP, 0, (int) convertDpToPx(toastTopMargin));
        }

        // Replaces the default toast background with the custom_toast drawable.
        view.setBackgroundResource(R.drawable.custom_toast);
        toast.show();
    }

}
