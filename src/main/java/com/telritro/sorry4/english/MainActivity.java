/*
 * Shows a saved greeting screen, plays back a recorded voice message on a tap, and loads ads a few
 * seconds later. onCreate reads each value with a two-step SharedPreferences lookup. It then
 * either builds the greeting (name formatting, random text colour, density-based sizes, looping
 * background sound) or, when offline with the AdMob app code, shows a toast and hides the
 * controls. Taps on the splash image are read through getHotspotColor against a colour mask: red
 * plays the Base64-decoded recording through the static sr_record player, and after it completes a
 * white tap resets the screen. onPause, onKeyDown and onResume repeat onCreate's greeting
 * condition before touching sr_record and the toggle, which that path sets up, and
 * showAdsRecursive queues displayAds on adsHandler six seconds ahead.
 */
package com.telritro.sorry4.english;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

@SuppressWarnings("ALL")
public class MainActivity extends Activity implements View.OnTouchListener {

    /**
     * Screen size in pixels, written each time getDeviceWidthScreen or getDeviceHeightScreen runs.
     */
    public static int widthScreen;
    public static int heightScreen;
    /**
     * Each key* field holds the first-level lookup result: the preference name under which the
     * real value is stored. An empty keyToName means no greeting was saved, which turns off the
     * greeting path and every later player access.
     */
    String keyToName;
    String keyFromName;
    String keyMessage;
    String keyImage;
    String keyRecordMessage;
    String keyColorHex;
    String keyAppCode;
    /**
     * Second-level values loaded in onCreate and exposed through the static getVariable* methods;
     * being static, they keep the last loaded values for as long as the process lives.
     */
    static String toName;
    static String fromPerson;
    static String message;
    static String imageCode;
    static String recordMessage;
    static String msgColorHex;
    static String appCode;
    static String toPerson;
    /**
     * Static, so RunAnimationCombine and the delayed runnables can reach them; they are assigned
     * only on the greeting path of onCreate.
     */
    public static TextView To;
    public static TextView From;
    Button clickMe;
    private Button closeBtn;
    /**
     * Shared static players: sr_sound loops the background sound, sr_record plays the recorded
     * message and button_push the click sound. onCreate releases any earlier sr_sound and
     * sr_record before replacing them.
     */
    public static MediaPlayer button_push;
    public static MediaPlayer sr_sound;
    public static MediaPlayer sr_record;
    public static ToggleButton toggleBmain;
    ImageView micIcon, stopIcon;
    GifViewImage1 gifView;
    /**
     * Playback state for onTouch: recordPlaying is true while the recording runs, stopArmed from
     * completion until the next tap, playbackStarted from the red tap until the white stop tap,
     * and touchEnabled from the six-second intro timer until playback completes.
     */
    boolean recordPlaying = false;
    boolean stopArmed = false;
    boolean playbackStarted = false;
    boolean touchEnabled = false;
    String colorHexes[] = {"#008080", "#000080", "#FF0000", "#FFFFFF", "#00FFFF", "#C0C0C0",
            "#0000FF", "#808080", "#0000A0",
            "#000000", "#ADD8E6", "#FFA500", "#800080", "#A52A2A",
            "#FFFF00", "#800000", "#00FF00", "#008000", "#FF00FF", "#808000" };
    public CharSequence screenDensity;
    /**
     * One less than the number of colorHexes entries (20), used as the highest random index.
     */
    int colorCount = 19;
    Animation clickMeAnim;
    Animation toAnim;
    Animation fadeOutAnim;
    Animation recordStopAnim;
    Animation iconAnim;
    Animation bounceAnim;
    Animation zoomAnim;
    Animation slideInAnim;
    Animation toggleAnim;
    private static final String TAG = "Permission";

    /**
     * Code points passed to getEmojiByUnicode to build emoji text.
     */
    public static int
            UniPersonBowing = 0x1f647,
            UniFlowers = 0x1f490,
            UniFoldHands = 0x1f64f,
            UniSweatDroplets = 0x1f4a6,
            UniShootingStar = 0x1f49d,
            UniLoveLetter = 0x1f48c,
            UniHuggingFace = 0x1f917,
            Uni2Hearts = 0x1f495,
            UniWhiteFlower = 0x1f4ae,
            UniSeeNoEvilMonkey = 0x1F648,
            UniLeafFlutteringInWind = 0x1F343,
            UniNoSign = 0x1F6AB,
            UniCheckMark = 0x2705,
            UniFingerUp = 0x1F44D;

    /**
     * Asset paths for Typeface.createFromAsset; onCreate uses Font2Other for both the To and the
     * From text.
     */
    public static String
            FontInitial = "fonts/Qokijo.ttf",
            Font1Header = "fonts/METALORD.ttf",
            Font2Other = "fonts/CONFN.ttf",
            FontNames = "fonts/Marker.ttf";

    /**
     * Holds the last bucket computed by getDeviceDensity.
     */
    public static String theDensity;

    // Returns the density bucket of the display:
    // LDPI, MDPI, HDPI, XHDPI, XXHDPI or XXXHDPI
    public static String getDeviceDensity(Context context)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        // The cast requires an Activity context; any other Context throws ClassCastException, and
        // the same holds for the other getDevice* methods.
        WindowManager manager = ((Activity) context).getWindowManager();
        Display dm = manager.getDefaultDisplay();
        dm.getMetrics(metrics);
        // density is the scale factor relative to 160 dpi, such as 1.5 or 3.0, not a dpi count.
        double densityDpi  = context.getResources().getDisplayMetrics().density;

        int res;
        res = Double.compare(densityDpi, 4.0);
        int compare_3 = Double.compare(densityDpi, 3.0);
        int compare_2 = Double.compare(densityDpi, 2.0);
        int compare_15 = Double.compare(densityDpi, 1.5);
        int compare_10  = Double.compare(densityDpi, 1.0);

        // Traced through the nested ifs: exactly 4.0 gives XXXHDPI; 3.0 up to just below 4.0 gives
        // XXHDPI and above 4.0 gives XXXHDPI; [2.0, 3.0) gives XHDPI; [1.5, 2.0) gives HDPI; [1.0,
        // 1.5) gives MDPI; below 1.0 gives LDPI. Each trailing else binds to the nearest open if,
        // whatever the indentation suggests. For example, 2.625 fails the 3.0 test, passes the 2.0
        // test and becomes XHDPI.
        if(Math.abs(densityDpi - 4.0) < .00000001)
            theDensity = "XXXHDPI";
        else
            if((compare_3 > 0) || (Math.abs(densityDpi - 3.0) < .00000001) )
                if((res < 0) || (Math.abs(densityDpi - 4.0) < .00000001) )
                    theDensity = "XXHDPI";
                else
                    theDensity = "XXXHDPI";
            else
                if((compare_2 > 0) || (Math.abs(densityDpi - 2.0) < .00000001))
                    if((compare_3 < 0) || (Math.abs(densityDpi - 3.0) < .00000001) )
                        theDensity = "XHDPI";
                    else
                        theDensity = "XHDPI";
                else
                    if((compare_15 > 0) || (Math.abs(densityDpi - 1.5) < .00000001))
                        if((compare_2 < 0) || (Math.abs(densityDpi - 2.0) < .00000001))
                            theDensity = "HDPI";
                        else
                            theDensity = "HDPI";
            else
                if((compare_10 > 0) || (Math.abs(densityDpi - 1.0) < .00000001))
                    if((compare_15 < 0) || (Math.abs(densityDpi - 1.5) < .00000001))
                        theDensity = "MDPI";
                    else
                        theDensity = "MDPI";
                else
                    if(res < 0)
                        theDensity = "LDPI";


        return theDensity;

    }

    /**
     * Stores the pixel height of the display's usable area, in its current rotation, into
     * heightScreen and returns it.
     */
    public static int getDeviceHeightScreen(Context context)
    {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int deviceHeight = size.y;
        heightScreen = deviceHeight;
        return  heightScreen;
    }

    /**
     * Diagonal size in inches, from the pixel count over the physical dpi on each axis. For
     * example, 1080 x 1920 pixels at 480 dpi on both axes gives 2.25 and 4.0 inches, a diagonal
     * near 4.589, formatted as "4.6".
     */
    public static String getDevicePhysicalScreenSize(Context context)   // same thing as 'size' in AVD Create New Device
    {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = ((Activity) context).getWindowManager();
        Display dm2 = manager.getDefaultDisplay();
        dm2.getMetrics(dm);

        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        double x_ins = (double) widthPixels / dm.xdpi;
        double y_ins = (double) heightPixels / dm.ydpi;
        double screenInches = Math.sqrt(Math.pow(x_ins, 2) + Math.pow(y_ins, 2));

        // show Inches up to 1 decimal place, always with a decimal point so that it parses back
        DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        String StreenInches = df.format(screenInches);
        // Parsing back drops the trailing ".0" that DecimalFormat omits and adds it again. For
        // example, "5" becomes "5.0".
        double screenInchesFinalInt = Double.valueOf(StreenInches);
        return Double.toString(screenInchesFinalInt);
    }

    public static int getDeviceWidthScreen(Context context)
    {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int deviceWidth = size.x;
        widthScreen = deviceWidth;
        return widthScreen;
    }

    /**
     * Character.toChars yields one char for code points up to 0xFFFF and a surrogate pair above,
     * so UniCheckMark (0x2705) gives a one-char string and UniPersonBowing (0x1f647) a two-char
     * one.
     */
    public static String getEmojiByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }

    // RETRIEVE SHARED PREFERENCE DATA
    public static String getPref(String getPref, Context context)
    {
        // Each value lives in its own preference file named after its key and is read back under
        // that same key; a missing value gives "". putPref writes the same way, so both must be
        // given the same string.
        SharedPreferences sharedPref = context.getSharedPreferences(getPref, Context.MODE_PRIVATE);
        return sharedPref.getString(getPref,"");
    }

    // Last four characters of the saved app code
    public static String getVariableAppCode()
    {
        // A shorter saved code, including the "" returned for a missing preference, is returned
        // whole. For example, "ABCD1234" gives "1234".
        return appCode.substring(Math.max(0, appCode.length() - 4));
    }


    public static String getVariableFromPerson()
    {
        return fromPerson;
    }
    public static String getVariableImage()
    {
        return imageCode;
    }
    public static String getVariableMessage()
    {
        return message;
    }
    public static String getVariableMsgColorHex()
    {
        return msgColorHex;
    }
    public static String getVariableRecordMessage()
    {
        return recordMessage;
    }
    public static String getVariableToPerson()
    {
        return toPerson;
    }

    // SAVE SHARED PREFERENCE DATA
    public static void putPref(String key, String value, Context context)
    {
        // apply writes to disk in the background while the in-memory preferences change at once,
        // so a getPref call right after already sees the new value.
        SharedPreferences.Editor editor = context.getSharedPreferences(key, MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Clearing first lets a call made while the rotation is still running restart it from the
     * beginning; it runs at start-up, on playback and on reset.
     */
    public void RunAnimationCombine()
    {
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.combine_to_rotate);
        animation1.reset();
        To.clearAnimation();
        To.startAnimation(animation1);
    }

    // Convert dp to whole pixels
    public float convertDpToPx(float dp)
    {
        // applyDimension scales by the display density and the cast truncates; for example, 20 dp
        // at density 2.625 gives 52.5, stored as 52 and returned as 52.0.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,getResources().getDisplayMetrics());
        return px;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before any view's own listeners, including onTouch on the splash image. The
        // event always goes on to super, so hiding the keyboard never swallows the tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    // If there is a Text Edit Box edit present on Activity
                    // Reset Focus and
                    // Hide virtual Keyboard if edit box is NOT clicked
                    v.clearFocus();
                    //noinspection ConstantConditions,deprecation
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    //noinspection ConstantConditions
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }

        return super.dispatchTouchEvent( ev );
    }

    /**
     * Creates a fresh interstitial on each call, and loads the banner and the interstitial only
     * when the last four characters of the app code equal the App_Key_AdMob string; otherwise
     * nothing is requested. The adMobAds_TestDevice_YN string chooses between a request that marks
     * the emulator and a listed device as test devices and a plain request. Once the interstitial
     * loads, its listener shows it at once.
     */
    public void displayAds()
    {
        interstitial = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // mAdBnr1 stays null until this first runs six seconds after start-up, so onPause,
        // onResume and onDestroy check it before use.
        mAdBnr1 = findViewById(R.id.adViewBottom);
        displayAds = getVariableAppCode();
        testDeviceEnable = getString(R.string.adMobAds_TestDevice_YN);
        if (testDeviceEnable.equals("YES"))
        {
            // Test Devices - Request ad that can be shown on our device
            AdRequest adRequest = new AdRequest.Builder()
                    // Add this emulator for testing to receive test ads.
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("TEST_DEVICE_ID")
                    .build();
            if (displayAds.equals(getString(R.string.App_Key_AdMob))){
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
        else
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            if (displayAds.equals(getString(R.string.App_Key_AdMob))){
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
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * x and y come from the touched splash view and are used as they are in the mask view's
     * bitmap, so the two views must have the same size and position for the colours to line up.
     */
    public int getHotspotColor (int hotspotId, int x, int y) {
        ImageView img = this.findViewById (hotspotId);
        if (img == null) {
            return 0;
        }
        img.setDrawingCacheEnabled(true);
        // createBitmap copies the drawing cache, so the cache can be switched off before the pixel
        // is read. Returns 0 when the view is missing or the point lies outside it.
        Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
        if (hotspots == null) {
            return 0;
        }
        img.setDrawingCacheEnabled(false);
        if (x < 0 || y < 0 || x >= hotspots.getWidth() || y >= hotspots.getHeight()) {
            return 0;
        }
        return hotspots.getPixel(x, y);
    }

    // ADS
    private AdView mAdBnr1;
    private InterstitialAd interstitial;
    /**
     * displayAds holds the app-code suffix compared with App_Key_AdMob, and testDeviceEnable holds
     * the YES or NO resource string.
     */
    private String displayAds;
    private String testDeviceEnable;
    // Delayed ad requests; those still pending are dropped when the screen is destroyed.
    private final Handler adsHandler = new Handler();

    public void tToast (String message)
    {
        // Show a long toast in the centre of the screen
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Makes a blocking request to google.com on the calling thread and reports true only for HTTP
     * 200; any IOException, including a connect timeout after 10000 ms, gives false. Each call
     * makes its own request, so repeated calls can wait again and can disagree.
     */
    public boolean isInternetWorking() {
        boolean success = false;
        try {
            URL url = new URL("https://google.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            success = connection.getResponseCode() == 200;
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or the platform throws; the
        // full-screen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The answer arrives later in onRequestPermissionsResult, which closes the app on a
        // refusal; setup below goes on meanwhile.
        isStoragePermissionGranted();  // permission check for Marshmallow 6+

        // Only the splash image passes touches to onTouch; if the layout lacks it, taps are never
        // handled.
        ImageView iv = this.findViewById(R.id.splash);
        if (iv != null) {
            iv.setOnTouchListener(this);
        }

        // First lookup: each fixed key names the preference that holds the real key. For example,
        // if "mykeyToName" holds "abc", the recipient's name is then read from preference "abc".
        // An empty first result makes the second lookup look up the empty key as well.
        keyToName = getPref("mykeyToName", getApplicationContext());
        keyFromName = getPref("mykeyFromName", getApplicationContext());
        keyMessage = getPref("mykeyMessage", getApplicationContext());
        keyImage = getPref("mykeyImage", getApplicationContext());
        keyRecordMessage = getPref("mykeyRecordMessage", getApplicationContext());
        keyColorHex = getPref("mykeyColorMsgHex", getApplicationContext());
        keyAppCode = getPref("myAppCode", getApplicationContext());

        toName = getPref(keyToName, getApplicationContext());
        MainActivity.fromPerson = getPref(keyFromName, getApplicationContext());
        MainActivity.message = getPref(keyMessage, getApplicationContext());
        MainActivity.imageCode = getPref(keyImage, getApplicationContext());
        MainActivity.recordMessage = getPref(keyRecordMessage, getApplicationContext());
        MainActivity.msgColorHex = getPref(keyColorHex, getApplicationContext());
        MainActivity.appCode = getPref(keyAppCode, getApplicationContext());

        // permitAll lifts the ban on network access from the main thread, so isInternetWorking can
        // run here; it has to come before the first such call below.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Start when a saved message exists, unless there is no internet and the app code is the AdMob key
        if(  (isInternetWorking() &&  !keyToName.equals("") && getVariableAppCode().equals(getString(R.string.App_Key_AdMob)))
                               ||
                (isInternetWorking() &&  !keyToName.equals("") && !getVariableAppCode().equals(getString(R.string.App_Key_AdMob)))
                               ||
                ((!isInternetWorking()) &&  !keyToName.equals("") && !getVariableAppCode().equals(getString(R.string.App_Key_AdMob))))
        {
            // A "YES" resource string turns on a toast showing the density bucket.
            String theDisplay = getString(R.string.ToastMessageMainActivityDensityDisplay_YN);
            if (theDisplay.equals("YES"))
            {
                Toast.makeText(this, "DEVICE DENSITY= " + MainActivity.getDeviceDensity(this), Toast.LENGTH_LONG).show();
                    }

            // Animations are loaded once here and reused by onTouch and the listeners; toAnim and
            // bounceAnim load the same resource as separate objects.
            toggleAnim = AnimationUtils.loadAnimation(this, R.anim.toggle_rotate);
            slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
            zoomAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
            clickMeAnim = AnimationUtils.loadAnimation(this, R.anim.click_pulsate);
            toAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
            fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            recordStopAnim = AnimationUtils.loadAnimation(this, R.anim.record_stop);
            iconAnim = AnimationUtils.loadAnimation(this, R.anim.mic_resize);

            toggleBmain = findViewById(R.id.toggleB_Main);

            clickMe = findViewById(R.id.btnClickMe);
            closeBtn = findViewById(R.id.closeBtn);

            gifView = findViewById(R.id.gifView);

            micIcon = findViewById(R.id.mic_icon);
            stopIcon = findViewById(R.id.stop_icon);

            To = findViewById(R.id.TheMainText);
            From = findViewById(R.id.FromText);

            // Random colour index from 0 to colorCount
            //noinspection UnnecessaryLocalVariable
            int number = new Random().nextInt(colorCount + 1);

            Typeface type = Typeface.createFromAsset(getAssets(), Font2Other);
            To.setTypeface(type);
            To.setTextColor(Color.parseColor(colorHexes[number]));

            RunAnimationCombine();


            // For six seconds, while the combined rotation runs, touchEnabled stays false and
            // onTouch ignores red taps; the timer then starts the bounce and the gif pulse.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    To.startAnimation(toAnim);
                    gifView.startAnimation(clickMeAnim);
                    touchEnabled = true;
                }
            }, 6000);

            micIcon.startAnimation(iconAnim);
            From.setTypeface(type);

            // Players left by an earlier start are released before new ones take their place.
            if (sr_sound != null) sr_sound.release();
            // MediaPlayer.create returns a prepared player, so start can follow at once; onResume,
            // which runs after onCreate, then checks the toggle to match.
            sr_sound = MediaPlayer.create(this, R.raw.my_beating_heart);
            sr_sound.start();
            sr_sound.setLooping(true);
            MainActivity.button_push = MediaPlayer.create(this, R.raw.blop);
            if (sr_record != null) sr_record.release();
            // A bare player in the idle state; onTouch resets it, sets the data source and
            // prepares it before the first start.
            MainActivity.sr_record = new MediaPlayer();

            // Names longer than 16 characters are cut to their first 16, and one of exactly 16
            // stays as it is. For example, "Alexandrina Smithson" (20 characters) becomes
            // "Alexandrina Smit".
            if (toName.length() >= 17) {
                toName = toName.substring(0, Math.min(toName.length(), 16));
            }
            // fromPerson is cut the same way; this class sets only the typeface of From, and the
            // cut value is available through getVariableFromPerson.
            if (fromPerson.length() >= 17) {
                fromPerson = fromPerson.substring(0, Math.min(fromPerson.length(), 16));
            }

            // Both first-level keys must be non-empty, and the name must keep at least one
            // non-space character after trimming, or substring(0, 1) throws.
            if (!keyToName.equals("") && !keyFromName.equals("")) {
                // Whitespace around the name, such as "Ann " or what the cut to 16 leaves, is
                // dropped first; any whitespace left switches to two-word formatting.
                toName = toName.trim();
                boolean nameTrue = Pattern.compile("\\s").matcher(toName).find();
                if(nameTrue) {
                    // Only the first two words are used and any further words are dropped; for
                    // example, "mary ANN lee" becomes "Mary Ann".
                    String names[] = toName.split("\\s+");

                    // Capitalize first letter of each of the first two words
                    String firstLetterUp = names[0].toUpperCase(Locale.ENGLISH).substring(0, 1);
                    String remainLetterDown = names[0].toLowerCase(Locale.ENGLISH).substring(1);
                    String theFullName = firstLetterUp + remainLetterDown + " ";
                    String firstLetterUp2 = names[1].toUpperCase(Locale.ENGLISH).substring(0, 1);
                    String remainLetterDown2 = names[1].toLowerCase(Locale.ENGLISH).substring(1);
                    String theFullName2 = theFullName + (firstLetterUp2 + remainLetterDown2);
                    toPerson = theFullName2;
                    To.setText(toPerson);
                    To.setSingleLine();
                }

                if(!nameTrue) {
                    // Capitalize first letter of entry if just one word for person
                    String firstLetterUp = toName.toUpperCase(Locale.ENGLISH).substring(0, 1);
                    String remainLetterDown = toName.toLowerCase(Locale.ENGLISH).substring(1);
                    toPerson = firstLetterUp + remainLetterDown;
                    To.setText(toPerson);
                    To.setSingleLine();
                }
            }

            //get the current set of the layout options
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams)micIcon.getLayoutParams();
            // getLayoutParams returns the view's own LayoutParams object, so params and
            // params_micWidth are one object, as are params2 and params_stopWidth; margins and
            // size changes all land on it.
            RelativeLayout.LayoutParams params_micWidth
                    = (RelativeLayout.LayoutParams)micIcon.getLayoutParams();
            RelativeLayout.LayoutParams params2 =
                    (RelativeLayout.LayoutParams)stopIcon.getLayoutParams();
            RelativeLayout.LayoutParams params_stopWidth =
                    (RelativeLayout.LayoutParams)stopIcon.getLayoutParams();
            RelativeLayout.LayoutParams paramsTextTo =
                    (RelativeLayout.LayoutParams)To.getLayoutParams();

            // The name text spans the parent width on every density, LDPI included.
            paramsTextTo.width = RelativeLayout.LayoutParams.MATCH_PARENT;

            // Each bucket gets icon margins, icon sizes and a name text size, while LDPI keeps the
            // layout's values. MDPI shrinks both icons by 60 x 90 pixels and HDPI by 50 x 80,
            // while XHDPI and above keep their size. The name text is 35, 40, 50, 40 and 56 dp
            // from MDPI to XXXHDPI.
            switch (MainActivity.getDeviceDensity(this)){
                case "LDPI":
                    break;
                case "MDPI":
                    //set the RELATIVE margins
                    params.setMargins((int) convertDpToPx(20),(int)convertDpToPx(0),0,(int)convertDpToPx(10));    //left, top, right, bottom
                    params2.setMargins((int)convertDpToPx(0),0,0,(int)convertDpToPx(50));
                    // The subtraction works on a fixed pixel size from the layout; for example, a
                    // 200 x 300 icon becomes 140 x 210 on MDPI.
                    params_micWidth.width -= 60;
                    params_micWidth.height -= 90;
                    micIcon.setLayoutParams(params_micWidth);
                    params_stopWidth.width -= 60;
                    params_stopWidth.height -= 90;
                    stopIcon.setLayoutParams(params_stopWidth);
                    // To font size
                    To.setTextSize(TypedValue.COMPLEX_UNIT_DIP,35);
                    // make sure top margins are set to  zero
                    paramsTextTo.setMargins(0,(int)convertDpToPx(0),0,0);   //left, top, right, bottom
                    break;
                case "HDPI":
                    //set the RELATIVE margins
                    params.setMargins((int) convertDpToPx(20),(int)convertDpToPx(0),0,(int)convertDpToPx(10));    //left, top, right, bottom
                    params2.setMargins((int)convertDpToPx(0),0,0,(int)convertDpToPx(50));
                    params_micWidth.width -= 50;
                    params_micWidth.height -= 80;
                    micIcon.setLayoutParams(params_micWidth);
                    params_stopWidth.width -= 50;
                    params_stopWidth.height -= 80;
                    stopIcon.setLayoutParams(params_stopWidth);
                    // To font size
                    To.setTextSize(TypedValue.COMPLEX_UNIT_DIP,40);
                    // make sure top margins are set to  zero
                    paramsTextTo.setMargins(0,(int)convertDpToPx(0),0,0);   //left, top, right, bottom
                    break;
                case "XHDPI":
                    //set the RELATIVE margins
                    params.setMargins((int) convertDpToPx(20),(int)convertDpToPx(0),0,(int)convertDpToPx(10));    //left, top, right, bottom
                    params2.setMargins((int)convertDpToPx(0),0,0,(int)convertDpToPx(50));
                    // Assigning each size to itself leaves it unchanged; setLayoutParams still
                    // requests a new layout with the margins set above.
                    params_micWidth.width = params_micWidth.width;
                    params_micWidth.height = params_micWidth.height;
                    micIcon.setLayoutParams(params_micWidth);
                    params_stopWidth.width = params_stopWidth.width;
                    params_stopWidth.height = params_stopWidth.height;
                    stopIcon.setLayoutParams(params_stopWidth);
                    // To font size
                    To.setTextSize(TypedValue.COMPLEX_UNIT_DIP,50);
                    // make sure top margins are set to  zero
                    paramsTextTo.setMargins(0,(int)convertDpToPx(0),0,0);   //left, top, right, bottom
                    break;
                case "XXHDPI":
                    //set the RELATIVE margins
                    params.setMargins((int) convertDpToPx(20),(int)convertDpToPx(0),0,(int)convertDpToPx(10));    //left, top, right, bottom
                    params2.setMargins((int)convertDpToPx(0),0,0,(int)convertDpToPx(50));
                    params_micWidth.width = params_micWidth.width;
                    params_micWidth.height = params_micWidth.height;
                    micIcon.setLayoutParams(params_micWidth);
                    params_stopWidth.width = params_stopWidth.width;
                    params_stopWidth.height = params_stopWidth.height;
                    stopIcon.setLayoutParams(params_stopWidth);
                    // To font size
                    To.setTextSize(TypedValue.COMPLEX_UNIT_DIP,40);
                    // make sure top margins are set to  zero
                    paramsTextTo.setMargins(0,(int)convertDpToPx(0),0,0);   //left, top, right, bottom
                    break;
                case "XXXHDPI":
                    //set the RELATIVE margins
                    params.setMargins((int) convertDpToPx(20),(int)convertDpToPx(0),0,(int)convertDpToPx(10));    //left, top, right, bottom
                    params2.setMargins((int)convertDpToPx(0),0,0,(int)convertDpToPx(50));
                    params_micWidth.width = params_micWidth.width;
                    params_micWidth.height = params_micWidth.height;
                    micIcon.setLayoutParams(params_micWidth);
                    params_stopWidth.width = params_stopWidth.width;
                    params_stopWidth.height = params_stopWidth.height;
                    stopIcon.setLayoutParams(params_stopWidth);
                    // To font size
                    To.setTextSize(TypedValue.COMPLEX_UNIT_DIP,56);
                    // make sure top margins are set to  zero
                    paramsTextTo.setMargins(0,(int)convertDpToPx(0),0,0);   //left, top, right, bottom
                    break;
            }



            // Keeps the background sound in step with the toggle: checked starts it looping,
            // unchecked pauses it where it is.
            toggleBmain.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (toggleBmain.isChecked()) {
                        view.startAnimation(toggleAnim);
                        sr_sound.start();
                        sr_sound.setLooping(true);
                    }
                    else if (!toggleBmain.isChecked()) {
                        view.startAnimation(toggleAnim);
                        sr_sound.pause();
                    }
                }
            });

            // Moves on to InteractionActivity: both players are stopped, this screen is finished
            // and another ad round is queued six seconds ahead.
            clickMe.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    button_push.start();
                    clickMe.clearAnimation();
                    clickMeAnim.cancel();
                    clickMeAnim.reset();
                    switch (view.getId()) {
                        case R.id.btnClickMe:
                            Intent i = new Intent(MainActivity.this, InteractionActivity.class);
                            // stop, unlike pause, leaves a player that must be prepared again
                            // before it can restart.
                            sr_sound.stop();
                            sr_record.stop();
                            finish();
                            startActivity(i);
                            showAdsRecursive();
                            break;
                    }
                }
            });

            closeBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    clickMeAnim.cancel();
                    clickMeAnim.reset();
                    button_push.start();
                    // System.exit ends the whole process at once, so onPause and onDestroy may not
                    // run.
                    System.exit(0);
                }
            });

        }

        // show notification if no internet connectivity and then hide all objects and stop music
        else if  (!isInternetWorking() &&  getVariableAppCode().equals(getString(R.string.App_Key_AdMob)))
        {
            // Reached when offline with the AdMob app code, whether or not a greeting was saved;
            // the controls stay in the layout but are hidden.
            tToast(getString(R.string.no_internet_message_title));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            closeBtn = findViewById(R.id.closeBtn);
            clickMe = findViewById(R.id.btnClickMe);
            toggleBmain = findViewById(R.id.toggleB_Main);
            gifView = findViewById(R.id.gifView);
            micIcon = findViewById(R.id.mic_icon);
            stopIcon = findViewById(R.id.stop_icon);

            clickMe.setVisibility(View.INVISIBLE);
            closeBtn.setVisibility(View.GONE);
            toggleBmain.setVisibility(View.INVISIBLE);
            gifView.setVisibility(View.INVISIBLE);
            micIcon.setVisibility(View.INVISIBLE);
            stopIcon.setVisibility(View.INVISIBLE);


            // sr_sound is created and stopped at once, leaving a stopped player rather than null;
            // sr_record is not created on this path.
            if (sr_sound != null) sr_sound.release();
            sr_sound = MediaPlayer.create(this, R.raw.my_beating_heart);
            sr_sound.stop();
        }

        // Runs at the end of every path, including when no greeting was saved; displayAds still
        // decides whether anything loads.
        showAdsRecursive();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 acts only on the first event of a held Back key; moveTaskToBack
        // keeps this activity alive in the background instead of finishing it, and returning true
        // consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            moveTaskToBack(true);
            // The condition is false without a saved greeting, or when the app is offline and the
            // app code is the AdMob key. Those are the cases where onCreate sets up neither the
            // toggle button nor the sound player.
            if (!keyToName.equals("") && ((isInternetWorking() && getVariableAppCode().equals(getString(R.string.App_Key_AdMob)))
                    ||
                    ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.App_Key_AdMob))))
                    ||
                    ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.App_Key_AdMob))))))
            {
                sr_sound.pause();
                sr_record.pause();
                // Unchecking keeps the toggle in step with the paused sound; setChecked does not
                // fire the click listener, so the sound is not restarted.
                if (toggleBmain.isChecked()) {
                    toggleBmain.setChecked(!toggleBmain.isChecked());
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // mAdBnr1 is paused in onPause, resumed in onResume and destroyed here.
        super.onDestroy();
        adsHandler.removeCallbacksAndMessages(null);
        if (mAdBnr1!= null) {
            mAdBnr1.destroy();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPause() {
        // On API 21 and up the top task comes from getAppTasks, and below that from
        // getRunningTasks(1). Whichever way the foreground check goes, the same pause of both
        // players and the toggle runs when the greeting condition holds, so leaving the screen
        // always pauses sound on that path.
        if (Build.VERSION.SDK_INT>=21){
            Context context = getApplicationContext();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (!appTasks.isEmpty()) {
                ActivityManager.RecentTaskInfo taskInfo = appTasks.get(0).getTaskInfo();
                boolean isRunning = taskInfo.equals(context.getPackageName());  // compares the top task with the app package name
                if(!isRunning){
                    if (!keyToName.equals("") && ((isInternetWorking() && getVariableAppCode().equals(getString(R.string.App_Key_AdMob)))
                            ||
                            ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.App_Key_AdMob))))
                            ||
                            ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.App_Key_AdMob))))))
                    {
                        sr_sound.pause();
                        sr_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    }
                } else if (!keyToName.equals("") && ((isInternetWorking() && getVariableAppCode().equals(getString(R.string.App_Key_AdMob)))
                        ||
                        ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.App_Key_AdMob))))
                        ||
                        ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.App_Key_AdMob))))))
                {
                    sr_sound.pause();
                    sr_record.pause();
                    if (toggleBmain.isChecked()) {
                        toggleBmain.setChecked(!toggleBmain.isChecked());
                    }
                }
            }
            // super.onPause is called in both version branches after the players are paused, and
            // the banner is paused after it.
            super.onPause();
            if (mAdBnr1 != null) {
                mAdBnr1.pause();
            }
        } else {
            Context context = getApplicationContext();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            // getRunningTasks(1) returns at most the top task; the deprecation warning for it is
            // suppressed on the method.
            List< ActivityManager.RunningTaskInfo > runningTaskInfo = activityManager.getRunningTasks(1);
            if (!runningTaskInfo.isEmpty()) {
                if (!runningTaskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                    // Another app is in front
                    if (!keyToName.equals("") && ((isInternetWorking() && getVariableAppCode().equals(getString(R.string.App_Key_AdMob)))
                            ||
                            ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.App_Key_AdMob))))
                            ||
                            ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.App_Key_AdMob))))))
                    {
                        sr_sound.pause();
                        sr_record.pause();
                        if (toggleBmain.isChecked()) {
                            toggleBmain.setChecked(!toggleBmain.isChecked());
                        }
                    }
                } else if (!keyToName.equals("") && ((isInternetWorking() && getVariableAppCode().equals(getString(R.string.App_Key_AdMob)))
                        ||
                        ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.App_Key_AdMob))))
                        ||
                        ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.App_Key_AdMob))))))
                {
                    sr_sound.pause();
                    sr_record.pause();
                    if (toggleBmain.isChecked()) {
                        toggleBmain.setChecked(!toggleBmain.isChecked());
                    }
                }
            }
            super.onPause();
            if (mAdBnr1 != null) {
                mAdBnr1.pause();
            }
        }
    }

    /**
     * Asks for write access to shared storage on API 23 and up; the result reflects only the state
     * at the time of the call, since a request made here is answered later in
     * onRequestPermissionsResult with request code 1.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");
                return true;
            } else {
                Log.v(TAG,"Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk <23 upon installation
            Log.v(TAG,"Permission is granted");
            return true;
        }
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task that share its
     * affinity; on older versions only this one is finished.
     */
    private void closeNow() {
        if (Build.VERSION.SDK_INT>=16            ) {
            this.finishAffinity();

        } else  {
            this.finish();
        }
    }

    /**
     * requestCode is not checked, so every permission result is judged by its first entry alone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as happens when a request is cancelled, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
            Log.v(TAG,"Permission: "+permissions[0]+ "was "+grantResults[0]);
        }
        else{
            // User refused to grant permission
            // local function to close the app
            closeNow();
        }
    }

    @Override
    public void onResume() {
        // Runs after onCreate on start-up and each time the screen comes back.
        super.onResume();
        if (mAdBnr1!= null) {
            mAdBnr1.resume();
        }
        // The condition matches onKeyDown. Without a saved greeting, or on the offline AdMob path,
        // the players and toggle may be null, and they are not touched here.
        if (!keyToName.equals("") && ((isInternetWorking() && getVariableAppCode().equals(getString(R.string.App_Key_AdMob)))
                ||
                ((!isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.App_Key_AdMob))))
                ||
                ((isInternetWorking()) && (!getVariableAppCode().equals(getString(R.string.App_Key_AdMob))))))
        {
            // Trace: with no recording, isPlaying() and recordPlaying are both false, so the
            // background sound restarts and the toggle is checked. If onPause paused a recording
            // mid-message, recordPlaying is still true while isPlaying() is false, so only the
            // recording resumes and the background sound stays paused.
            if(sr_record.isPlaying() == recordPlaying){
                sr_sound.start();
                toggleBmain.setChecked(true);
            }
            if(sr_record.isPlaying() != recordPlaying){
                sr_record.start();
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // X and Y are in the touched view's own coordinates.
        int eventaction = e.getAction();
        int X = (int)e.getX();
        int Y = (int)e.getY();
        // This finds a view only when the touched view itself, or a child of it, has the splash
        // id; otherwise the touch is not handled.
        ImageView iv = v.findViewById(R.id.splash);
        if (iv == null) {
            return false;
        }
        // The tag records which mask image is showing and is set whenever the image is swapped
        // below; an untagged view counts as the starting image.
        Integer resTag = (Integer) iv.getTag();
        int res = resTag == null ? R.drawable.d58path_flippedcolormasked : resTag;
        switch (eventaction) {
            // Returning true on ACTION_DOWN keeps this listener receiving the gesture, so the
            // matching ACTION_UP arrives.
            case MotionEvent.ACTION_DOWN:
                if (res == R.drawable.d58path_flippedcolormasked) {
                    return true;
                } else {
                    return true;
                }
            case MotionEvent.ACTION_UP:
                // colour of the touch mask under the finger
                int pixel = getHotspotColor (R.id.BlueColorAreaTouch, X, Y);
                ColorTouchAreas tAreas = new ColorTouchAreas();
                // The red area starts playback only once the intro timer has enabled touch, no
                // playback is under way, and the recording's playing state matches recordPlaying
                // (both false when idle).
                if (!playbackStarted && touchEnabled) {
                if(tAreas.closeMatch(Color.RED, pixel, 25) && (sr_record.isPlaying() == recordPlaying)){
                    playbackStarted = true;

                    // The saved recording is a Base64 string; it is written to a temp file in the
                    // cache directory so MediaPlayer can read it through a file descriptor.
                    byte[] byteArray =  Base64.decode(recordMessage,Base64.DEFAULT);
                    // create temp file that will hold byte array
                    File tempMp3;
                    try {
                        tempMp3 = File.createTempFile("recordedMessage","mp3|wav|m4a|ogg|flac",this.getCacheDir());
                        tempMp3.deleteOnExit();
                        FileOutputStream fos = new FileOutputStream(tempMp3);
                        fos.write(byteArray);
                        fos.close();

                        // reset returns the player to the idle state, which setDataSource
                        // requires, whether the player is fresh or has played before.
                        MainActivity.sr_record.reset();

                        // play the recorded message from the temp file
                        FileInputStream fis = new FileInputStream(tempMp3);
                        MainActivity.sr_record.setDataSource(fis.getFD());
                        fis.close();
                        // The player holds the file open, so its name can go now.
                        tempMp3.delete();
                        // Set the volume to specified value.
                        AudioManager audioManager;  audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
                        // Flags 0 set the music stream volume without showing the volume panel.
                        audioManager.setStreamVolume( AudioManager.STREAM_MUSIC,
                                20,
                                0);
                        // prepare runs synchronously, so start can follow directly.
                        MainActivity.sr_record.prepare();
                        MainActivity.sr_record.start();
                        micIcon.clearAnimation();
                        iconAnim.cancel();
                        iconAnim.reset();
                        micIcon.setVisibility(View.INVISIBLE);

                        stopIcon.setVisibility(View.VISIBLE);
                        stopIcon.startAnimation(recordStopAnim);

                        RunAnimationCombine();
                        // As at start-up, the bounce comes six seconds after the rotation begins;
                        // touchEnabled is left as it is, and playbackStarted already blocks a
                        // second red tap.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                To.startAnimation(toAnim);
                            }
                        }, 6000);

                    } catch (IOException e1) {
                        e1.printStackTrace();
                        // A recording that cannot be played leaves the screen as it was, ready
                        // for another tap.
                        playbackStarted = false;
                        return false;
                    }
                    // Reached only when the recording started: the background sound pauses, the
                    // toggle unchecks, the mask switches to recordmsg_greencolormasked, and the
                    // tag stores that id for the next onTouch.
                    sr_sound.pause();
                    if (toggleBmain.isChecked()) {
                        toggleBmain.setChecked(!toggleBmain.isChecked());
                    }
                    iv.setImageResource(R.drawable.recordmsg_greencolormasked);
                    iv.setTag(R.drawable.recordmsg_greencolormasked);
                    recordPlaying = true;
                    stopArmed = false;  // for tracking final stop after message record completes
                    // On completion, red taps stay off until the stop tap's timer enables touch
                    // again, while the background sound, the toggle and the button to
                    // InteractionActivity come back, along with another ad round.
                    sr_record.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            recordPlaying = false;  // reset to off when completed
                            stopArmed = true;    // the stop touch becomes available
                            touchEnabled = false; // turn touch off
                            if (!toggleBmain.isChecked()) {
                                toggleBmain.setChecked(true);
                            }
                            sr_sound.start();
                            clickMe.setVisibility(View.VISIBLE);
                            clickMe.startAnimation(clickMeAnim);
                            showAdsRecursive();

                        }
                    });

                }
                }
                // stopArmed is cleared after the first tap that follows completion, whether or not
                // it hit the white area, and only a white hit resets the screen. For example, a
                // tap on a non-white spot after the message ends leaves the finished screen in
                // place and uses up the stop.
                if (stopArmed) {
                    if (tAreas.closeMatch(Color.WHITE, pixel, 25)) {
                        // reset both anim and resources
                        playbackStarted = false;
                        iv.setImageResource(R.drawable.d58path_flippedcolormasked);
                        iv.setTag(R.drawable.d58path_flippedcolormasked);
                        stopIcon.clearAnimation();
                        recordStopAnim.cancel();
                        recordStopAnim.reset();
                        stopIcon.setVisibility(View.INVISIBLE);

                        micIcon.setVisibility(View.VISIBLE);
                        micIcon.startAnimation(iconAnim);

                        RunAnimationCombine();
                        gifView.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                To.startAnimation(toAnim);
                                gifView.startAnimation(clickMeAnim);
                                touchEnabled = true;
                            }
                        }, 6000);


                        // sound button on
                        if (!toggleBmain.isChecked()) {
                            toggleBmain.setChecked(true);
                        }
                        sr_sound.start();
                        clickMe.clearAnimation();
                        clickMeAnim.cancel();
                        clickMeAnim.reset();
                        clickMeAnim.cancel();
                        clickMeAnim.reset();
                        // clickMe is hidden again until the next completed playback shows it.
                        clickMe.setVisibility(View.INVISIBLE);
                        closeBtn.setVisibility(View.GONE);

                    }
                    stopArmed = false; // reset to false or off
                }


                }
            // ACTION_UP and every other action return false; only ACTION_DOWN claims the gesture.
            return false;
        }

    /**
     * Queues one displayAds call on adsHandler six seconds ahead; each call queues a separate run,
     * and onDestroy drops any still pending.
     */
    public void showAdsRecursive() {
        adsHandler.postDelayed(new Runnable() {
            public void run() {
                displayAds();
            }
        }, 6000);
    }
}
