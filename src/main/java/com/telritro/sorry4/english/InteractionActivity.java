/*
 * Runs a tap-the-colours screen. Each time a finger lifts from the main picture, the colour under
 * it is sampled from a hotspot image, and a set of boolean flags advances through a red, blue,
 * yellow, then black sequence. Each step swaps pictures, animations and voice clips, and the last
 * one opens LockTrasureMain. onCreate sizes the picture views for the screen density, builds the
 * action bar title from names read from MainActivity, starts the looping background music and
 * begins a 40-second ad cycle. The background music and button sound live in static MediaPlayer
 * fields of MainActivity and are paused, stopped or replaced here as well as there. onPause
 * silences every player; onResume re-checks the network, which the tap handler needs before it
 * accepts any step, and recreates the step players, restarting any clip a pause cut short.
 */
package com.telritro.sorry4.english;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Registered in onCreate as the touch listener of the main picture, so onTouch receives that
 * view's press and lift events.
 */
public class InteractionActivity extends Activity implements OnTouchListener{

	private static final String TAG					= "InteractionActivity";
	/**
	 * Static so other code can reach the music toggle; it is checked while background music plays
	 * and unchecked whenever a step, a pause or the back key silences it.
	 */
	public static ToggleButton toggleBsubMain;
	/**
	 * Step voice clips, one per colour step; onResume releases and recreates all three, so a
	 * reference taken before a resume points at a released player.
	 */
	public static MediaPlayer click1_sound;
	public static MediaPlayer click2_sound;
	public static MediaPlayer click3_sound;
	/**
	 * Runs animF from onCreate on and is hidden when the third clip ends.
	 */
	GifViewImage2 gifView;
	ImageView imageF, imageG, imageH, imageI, imageJ;
	Animation animToggle, animIntro, animTitle, animExtra, animF, animH, animHRepeat, animBlink, animI, animGJ;
	Toast currentToast;
	/**
	 * Key written by deleteApkFileAfterInstall and itself stored under "mykeyAPKisDeleted" so
	 * later starts can find the flag.
	 */
	String prefKey;
	public String   arr[];
	/**
	 * Per-density values set in onCreate: toastTextSize is the action bar title size in dp,
	 * toastOffset is the base toast font size (callers pass it minus 2 or 3), and toastYOffset is
	 * the toast's height above the bottom in dp. For LDPI and unknown densities all three stay 0.
	 */
	float toastTextSize;
	int toastOffset, toastYOffset;
	/**
	 * Full names from MainActivity; the Temp copies hold only the first word, cut to 16
	 * characters, and are filled by setActionBar.
	 */
	public String fromPerson, fromPersonTemp, toPersonTemp, toPerson;
	static String actionTitlePrefix;
	public static int getMovieWidthSubMain(){return 4;}
	/**
	 * Colour of the last sampled tap; it is kept between taps, so a lift that samples nothing is
	 * judged against the previous colour.
	 */
	int sampledColor;
	private String displayAds, testDeviceEnable;
	private AdView adBanner;
	/**
	 * Set when leaving for another screen; showAdsRecursive checks it after each ad run and stops
	 * posting further runs.
	 */
	boolean movingToOther				= false;
	/**
	 * Cleared by onResume when the connection check fails; while false every tap only shows the
	 * no-connection toast.
	 */
	boolean networkAvailable 			= true;
	/**
	 * Becomes true when the first clip finishes, which switches the sampling rule onTouch uses.
	 */
	boolean click1Done 					= false;
	boolean actionBarVisible 			= false;
	/**
	 * Each clickNPlaying flag is set when its clip starts and cleared by its completion listener
	 * or by onResume's restart; onResume reads a flag that is still set as a clip cut off by a
	 * pause.
	 */
	boolean click1Playing 				= false;
	boolean click2Playing 				= false;
	boolean click3Playing 				= false;
	/**
	 * Sequence state: red, blue and yellow are set in that order by matching taps, and the end of
	 * the third clip clears red and blue and sets blackMatched, which arms the final black tap.
	 */
	boolean redMatched 					= false;
	boolean blueMatched 				= false;
	boolean yellowMatched 				= false;
	boolean blackMatched 				= false;
	/**
	 * Lets the first clip's follow-up toast appear only once.
	 */
	boolean firstToastPending			= true;
	/**
	 * While true, dispatchKeyEvent swallows the back key and shows a toast instead.
	 */
	boolean keyEnabled					= true;
	
	private void makeActionOverflowMenuShown() { //devices with a hardware menu button don't show the action overflow menu
	    try {
	        ViewConfiguration config = ViewConfiguration.get(this);
	        // The field is private and static, so the instance passed to setBoolean is ignored;
	        // forcing it false makes the framework treat the device as having no menu key.
	        // getDeclaredField throws rather than returning null when the field is absent, and
	        // that lands in the catch, which only logs.
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        if(menuKeyField != null) {
	               menuKeyField.setAccessible(true);
	               menuKeyField.setBoolean(config, false);
	        }
	    } catch (Exception e) {
	    	Log.d(TAG, e.getLocalizedMessage());
	    }
	}
	
	 /**
	  * Converts dp to pixels, truncating to a whole pixel before widening back to float; at
	  * density 1.5, 10 dp gives 15.0 and 3 dp gives 4.0 rather than 4.5.
	  */
	 public float convertDpToPx(float dp){
	     return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
	 }
	 
	 /**
	  * Walks dir depth-first for a file named after the appName01 string with all whitespace and
	  * '!' removed, plus ".apk"; a name "My App!" looks for "MyApp.apk". listFiles returns null
	  * for a missing or unreadable directory, which ends that branch quietly.
	  */
	 public void deleteApkFileAfterInstall(File dir) {
		 final String appName = getString(R.string.appName01).replaceAll("\\s+","").replaceAll("!", "");
		 File[] files = dir.listFiles();
		 if (files == null) {
			 return;
		 }

		 for (int i = 0; i < files.length; i++) {
			 if (files[i].isDirectory()) {
				 deleteApkFileAfterInstall(files[i]);
			 }
	        else {
	            if ((files[i].getName()).equals(appName + ".apk")){
	            	files[i].delete();
	            	// Setting i to the array length ends the scan of this directory after one
	            	// deletion; the scans of parent directories that the recursion returns to keep
	            	// going.
	            	i=files.length;
	            	// The flag is saved under this key and the key under "mykeyAPKisDeleted", so
	            	// onCreate can read it back and skip the scan on later starts.
	            	prefKey = String.valueOf(1982198999);
		       		VerificationCardID.putBoolPref(prefKey, true, getApplicationContext());
		       		MainActivity.putPref("mykeyAPKisDeleted", prefKey, this.getApplicationContext());
	            }
	        }
	    }
	}
	
	/**
	 * Sees key events before onKeyDown. While keyEnabled is true, a back press is consumed here
	 * and only shows a toast, so onKeyDown gets back only when keyEnabled is false; other keys
	 * then pass on to the framework. With keyEnabled false, back goes on normally and every other
	 * key stops the background music and is consumed.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) { 
		  
	 if(keyEnabled){
		 if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			  // Once the third clip is playing or has finished, the toast addresses the recipient;
			  // before that it repeats the opening greeting built from the sender's first word.
			  if ((click3_sound.isPlaying())||(blackMatched==true)) {
				  tToastCustomized(getString(R.string.tplaytoas4)+"\n"+toPersonTemp+"!", toastOffset-3);
			  }
			  else {
				  tToastCustomized(getString(R.string.tplaytoas1)+"\n"+fromPersonTemp+" "+getString(R.string.tplaytoas2)+" "+fromPersonTemp+" "+getString(R.string.tplaytoas3)+"!", toastOffset-3);
			  }  
		      return true; 
		 }
	} else {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	        return super.dispatchKeyEvent(event);
	   	} else {
	   		MainActivity.sr_sound.stop();
	        return true;
	   	} 
	}
	return super.dispatchKeyEvent(event); 
	}
	
	/**
	 * Builds a fresh interstitial on every call and loads both it and the banner, but only when
	 * MainActivity's app code equals the appCode resource; otherwise no ad is requested. The
	 * testDevice resource set to "YES" marks emulators and the listed device as test devices.
	 */
	public void displayAds() {
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adBanner = findViewById(R.id.adViewc);
		displayAds = MainActivity.getVariableAppCode();
		testDeviceEnable = getString(R.string.testDevice);
		AdRequest adRequest;
		if (testDeviceEnable.equals("YES")) {
			   adRequest = new AdRequest.Builder()
				      .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)       // All emulators
				      .addTestDevice("TEST_DEVICE_ID")
				      .build();
			   if (displayAds.equals(getString(R.string.appCode))) {
				   	adBanner.loadAd(adRequest);
				   	interstitial.loadAd(adRequest);
				    // Shows the interstitial as soon as it loads, so each ad cycle can put one on
				    // screen.
				    interstitial.setAdListener(new AdListener() {
				        @Override
				        public void onAdLoaded() {
				            displayInterstitial();
				        }
				    });
				   } 
		} 
		else {
			adRequest = new AdRequest.Builder().build();
			if (displayAds.equals(getString(R.string.appCode))) {
				   adBanner.loadAd(adRequest);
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
	
	/**
	 * Replaced by each displayAds call; displayInterstitial reads it, so displayAds must have run
	 * first.
	 */
	private InterstitialAd interstitial;
	/**
	 * Runs the ad cycle; what it still holds is dropped when the screen is destroyed.
	 */
	private final Handler adsHandler = new Handler();
	public void displayInterstitial() {
	  // Shows the interstitial only once loading has finished; before that the call does nothing.
	  if (interstitial.isLoaded()) {
	    interstitial.show();
	  }
	}
	
	/**
	 * Returns the ARGB pixel of view hotspotId at (x, y), or 0 when the view is not found or the point
	 * lies outside it.
	 */
	public int getHotspotColor (int hotspotId, int x, int y) {
	    ImageView img = findViewById (hotspotId);
	    if (img == null) {
	        return 0;
	    }
	    // With the cache enabled, getDrawingCache renders the view into a bitmap whose pixels line
	    // up with the view's coordinates, which lets a touch position index it directly.
	    img.setDrawingCacheEnabled(true);
	    Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
	    if (hotspots == null) {
	        return 0;
	    }
	    img.setDrawingCacheEnabled(false);
	    // A point outside the bitmap, such as a finger lifted off the picture, reads as 0 as well.
	    if (x < 0 || y < 0 || x >= hotspots.getWidth() || y >= hotspots.getHeight()) {
	        return 0;
	    }
	    return hotspots.getPixel(x, y);
	}
	
	/**
	 * Makes a blocking HTTPS request to a fixed address and reports true only for response code
	 * 200. Any IOException, including a connect that exceeds the 10-second timeout, gives false.
	 * It runs on the calling thread, which onCreate's StrictMode policy permits on the main
	 * thread.
	 */
	public boolean isInternetWorking() {
		URL url = null;
		try {
			url = new URL("https://google.com");
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		HttpURLConnection urlc = null;
		boolean isWorking;
		try {
			urlc = (HttpURLConnection) url.openConnection();
			urlc.setConnectTimeout(10000);
			urlc.connect();
			isWorking = (urlc.getResponseCode() == 200);
			urlc.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			isWorking = false;
		}
		return isWorking;
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subactivitymain);
		if (Build.VERSION.SDK_INT > 9) { // Permit network calls on the main thread
     		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
     		StrictMode.setThreadPolicy(policy);
     	}
		// Only the main picture listens for touches; onTouch samples colours from imageView1
		// instead.
		ImageView image = findViewById(R.id.imageid); 
		if (image != null) {
		    image.setOnTouchListener(this);
		}
		animToggle 			= AnimationUtils.loadAnimation(this, R.anim.anim_toggles);
		animIntro 			= AnimationUtils.loadAnimation(this, R.anim.anim_intro);
		animTitle 			= AnimationUtils.loadAnimation(this, R.anim.anim_title);
		animExtra 			= AnimationUtils.loadAnimation(this, R.anim.anim_extra);
		animF 				= AnimationUtils.loadAnimation(this, R.anim.anim_f);
		animH 				= AnimationUtils.loadAnimation(this, R.anim.anim_h_and_k);
		animBlink 			= AnimationUtils.loadAnimation(this, R.anim.anim_blink);
		animI 				= AnimationUtils.loadAnimation(this, R.anim.anim_i);
		animGJ 				= AnimationUtils.loadAnimation(this, R.anim.anim_gj);
		animHRepeat 		= AnimationUtils.loadAnimation(this, R.anim.anim_h);
		
		toggleBsubMain = findViewById(R.id.toggle_music); 
		
		imageF = findViewById(R.id.imageF);
		imageG = findViewById(R.id.imageG);
		imageH = findViewById(R.id.imageH);
		imageI = findViewById(R.id.imageI);
		imageJ = findViewById(R.id.imageJ);
		
		gifView = findViewById(R.id.gifF);
		// The same animF instance drives both the gif view and picture F.
		gifView.startAnimation(animF);
		imageF.startAnimation(animF);
		imageF.setVisibility(View.VISIBLE);
		
	    toPerson 				= MainActivity.getVariableToPerson();
	    fromPerson 				= MainActivity.getVariableFromPerson();
		actionTitlePrefix		=	getString(R.string.appPrefix04);
		 
		// Each a/b pair is the same object, since getLayoutParams returns the view's own params;
		// margins set through the a name are what setLayoutParams applies through the b name.
		RelativeLayout.LayoutParams params_f_a 				= (RelativeLayout.LayoutParams) imageF.getLayoutParams();
		RelativeLayout.LayoutParams params_f_b 				= (RelativeLayout.LayoutParams) imageF.getLayoutParams();
		RelativeLayout.LayoutParams params_g_a 				= (RelativeLayout.LayoutParams) imageG.getLayoutParams();
		RelativeLayout.LayoutParams params_g_b 				= (RelativeLayout.LayoutParams) imageG.getLayoutParams();
		RelativeLayout.LayoutParams params_h_a 				= (RelativeLayout.LayoutParams) imageH.getLayoutParams();
		RelativeLayout.LayoutParams params_h_b 				= (RelativeLayout.LayoutParams) imageH.getLayoutParams();
		RelativeLayout.LayoutParams params_i_a 				= (RelativeLayout.LayoutParams) imageI.getLayoutParams();
		RelativeLayout.LayoutParams params_i_b 				= (RelativeLayout.LayoutParams) imageI.getLayoutParams();
		RelativeLayout.LayoutParams params_j_a 				= (RelativeLayout.LayoutParams) imageJ.getLayoutParams();
		RelativeLayout.LayoutParams params_j_b 				= (RelativeLayout.LayoutParams) imageJ.getLayoutParams();
		
		// Margins are given in dp and converted, so on an XXHDPI screen at density 3 a 10 dp
		// margin becomes 30 px; the width and height cuts in the HDPI and MDPI cases are raw
		// pixels.
		String curDPIName					= MainActivity.getDeviceDensity(this);
		switch(curDPIName){
			  case "XXXHDPI": 
				  params_f_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_f_b.width  = params_f_b.width;
				  params_f_b.height = params_f_b.height;
				  imageF.setLayoutParams(params_f_b);
				  
				  params_g_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_g_b.width  = params_g_b.width;
				  params_g_b.height = params_g_b.height;
				  imageG.setLayoutParams(params_g_b);
				  params_h_a.setMargins((int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(0));
				  params_h_b.width  = params_h_b.width;
				  params_h_b.height = params_h_b.height;
				  imageH.setLayoutParams(params_h_b);
				  
				  params_i_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_i_b.width  = params_i_b.width;
				  params_i_b.height = params_i_b.height;
				  imageI.setLayoutParams(params_i_b);
				  
				  params_j_a.setMargins((int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(10), (int)convertDpToPx(10));
				  params_j_b.width  = params_j_b.width;
				  params_j_b.height = params_j_b.height;
				  imageJ.setLayoutParams(params_j_b);
				  
				  toastOffset=20; toastYOffset=50;
				  toastTextSize = 25;
				  break; 
			  case "XXHDPI": 
				  params_f_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_f_b.width  = params_f_b.width;
				  params_f_b.height = params_f_b.height;
				  imageF.setLayoutParams(params_f_b);
				  
				  params_g_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_g_b.width  = params_g_b.width;
				  params_g_b.height = params_g_b.height;
				  imageG.setLayoutParams(params_g_b);
				  params_h_a.setMargins((int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(0));
				  params_h_b.width  = params_h_b.width;
				  params_h_b.height = params_h_b.height;
				  imageH.setLayoutParams(params_h_b);
				  
				  params_i_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_i_b.width  = params_i_b.width;
				  params_i_b.height = params_i_b.height;
				  imageI.setLayoutParams(params_i_b);
				  
				  params_j_a.setMargins((int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(10), (int)convertDpToPx(10));
				  params_j_b.width  = params_j_b.width;
				  params_j_b.height = params_j_b.height;
				  imageJ.setLayoutParams(params_j_b);
				  
				  toastOffset=20; toastYOffset=40;
				  toastTextSize = 18;
				  break; 
			  case "XHDPI": 
				  params_f_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_f_b.width  = params_f_b.width;
				  params_f_b.height = params_f_b.height;
				  imageF.setLayoutParams(params_f_b);
				  
				  params_g_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_g_b.width  = params_g_b.width;
				  params_g_b.height = params_g_b.height;
				  imageG.setLayoutParams(params_g_b);
				  params_h_a.setMargins((int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(0));
				  params_h_b.width  = params_h_b.width;
				  params_h_b.height = params_h_b.height;
				  imageH.setLayoutParams(params_h_b);
				  
				  params_i_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_i_b.width  = params_i_b.width;
				  params_i_b.height = params_i_b.height;
				  imageI.setLayoutParams(params_i_b);
				  
				  params_j_a.setMargins((int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(10), (int)convertDpToPx(10));
				  params_j_b.width  = params_j_b.width;
				  params_j_b.height = params_j_b.height;
				  imageJ.setLayoutParams(params_j_b);
				  
				  toastOffset=20; toastYOffset=40;
				  toastTextSize = 23;
				  break; 
			  case "HDPI": 
				  params_f_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  // On HDPI, picture F loses 50 px each way, so params of 300x300 px become
				  // 250x250.
				  params_f_b.width  = params_f_b.width-50;
				  params_f_b.height = params_f_b.height-50;
				  imageF.setLayoutParams(params_f_b);
				  
				  params_g_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_g_b.width  = params_g_b.width-50;
				  params_g_b.height = params_g_b.height-50;
				  imageG.setLayoutParams(params_g_b);
				  params_h_a.setMargins((int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(0));
				  params_h_b.width  = params_h_b.width-10;
				  params_h_b.height = params_h_b.height-10;
				  imageH.setLayoutParams(params_h_b);
				  
				  params_i_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_i_b.width  = params_i_b.width-50;
				  params_i_b.height = params_i_b.height-50;
				  imageI.setLayoutParams(params_i_b);
				  
				  params_j_a.setMargins((int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(10), (int)convertDpToPx(10));
				  params_j_b.width  = params_j_b.width-50;
				  params_j_b.height = params_j_b.height-50;
				  imageJ.setLayoutParams(params_j_b);
				  toastOffset=20; toastYOffset=20;
				  toastTextSize = 23;
				  break; 
			  case "MDPI": 
				  params_f_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_f_b.width  = params_f_b.width-50;
				  params_f_b.height = params_f_b.height-70;
				  imageF.setLayoutParams(params_f_b);
				  
				  params_g_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_g_b.width  = params_g_b.width-50;
				  params_g_b.height = params_g_b.height-70;
				  imageG.setLayoutParams(params_g_b);
				  params_h_a.setMargins((int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(0));
				  params_h_b.width  = params_h_b.width-20;
				  params_h_b.height = params_h_b.height-20;
				  imageH.setLayoutParams(params_h_b);
				  
				  params_i_a.setMargins((int)convertDpToPx(10), (int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(20));
				  params_i_b.width  = params_i_b.width-50;
				  params_i_b.height = params_i_b.height-70;
				  imageI.setLayoutParams(params_i_b);
				  
				  params_j_a.setMargins((int)convertDpToPx(0), (int)convertDpToPx(0), (int)convertDpToPx(10), (int)convertDpToPx(10));
				  params_j_b.width  = params_j_b.width-50;
				  params_j_b.height = params_j_b.height-70;
				  imageJ.setLayoutParams(params_j_b);
				 
				  toastOffset=18; toastYOffset=20;
				  toastTextSize = 22;
				  break; 
			  // LDPI and unrecognised names leave the layout params untouched and the three toast
			  // values at 0.
			  case "LDPI": 
				  break; 
			  default: break;
			}
		
		
        // Must run before the greeting toast below, since it fills fromPersonTemp and
        // toPersonTemp, and after the density switch, whose toastTextSize sets the title size.
        setActionBar();
        // Replaces the shared background player in MainActivity; the toggle, pause and back
        // handlers all act on this instance.
        MainActivity.sr_sound = MediaPlayer.create(this, R.raw.sr_sound);
		MainActivity.sr_sound.start();
		MainActivity.sr_sound.setLooping(true);
		MainActivity.button_push 			= MediaPlayer.create(this, R.raw.button_push);
		click1_sound 			= MediaPlayer.create(this, R.raw.click1_sound);
		click2_sound 			= MediaPlayer.create(this, R.raw.click2_sound);
		click3_sound 			= MediaPlayer.create(this, R.raw.click3_sound);
		// Toast font sizes are offsets from toastOffset: at XXXHDPI, 20 - 3 gives 17 and 20 - 2
		// gives 18.
		tToastCustomized(getString(R.string.tplaytoas1)+"\n"+fromPersonTemp+" "+getString(R.string.tplaytoas2)+" "+fromPersonTemp+" "+getString(R.string.tplaytoas3)+"!", toastOffset-3);
		tToastCustomized(getString(R.string.mhp3_ins1)+" ", toastOffset-2);
		// The toggle starts or pauses the looping music and plays its animation either way.
		toggleBsubMain.setOnClickListener(new OnClickListener() {
			 	public void onClick(View v) {
					if (toggleBsubMain.isChecked()){  
						v.startAnimation(animToggle);
						MainActivity.sr_sound.start();
						MainActivity.sr_sound.setLooping(true);
					} else if (!toggleBsubMain.isChecked()){ 
						v.startAnimation(animToggle);
						MainActivity.sr_sound.pause();
					}
			 	}
		});
		makeActionOverflowMenuShown();
		// Starts the ad cycle; the first ads are requested 40 s after creation.
		showAdsRecursive();
		// The deletion flag is looked up through the key stored under "mykeyAPKisDeleted"; once a
		// deletion has recorded it, later starts skip the Downloads scan.
		boolean apkIsDeleted = VerificationCardID.getBoolPref(MainActivity.getPref("mykeyAPKisDeleted",this.getApplicationContext()),this.getApplicationContext());
		if(!apkIsDeleted){
			deleteApkFileAfterInstall(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my, menu);
		return true;
	}
	
	@Override
    public void onDestroy() { 
		super.onDestroy();
		// Drops the pending ad run so the cycle cannot reach this destroyed screen.
		adsHandler.removeCallbacksAndMessages(null);
        if (adBanner != null) {
            adBanner.destroy();
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // A first back press (repeat count 0, so holding the key does not repeat it) sends the
	    // task to the background, silences every player, unchecks the toggle, plays the button
	    // sound and replaces this screen with MainActivity.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	    	moveTaskToBack(true);
			MainActivity.sr_sound.pause();
	    	click1_sound.pause();
	    	click2_sound.pause();
	    	click3_sound.pause();
	        if (toggleBsubMain.isChecked()){ 
				toggleBsubMain.setChecked(!toggleBsubMain.isChecked());
		    }
	    	MainActivity.button_push.start();
	    	Intent i = new Intent(InteractionActivity.this, MainActivity.class);
	    	finish();
	        startActivity(i);
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Every branch ends by returning true, so no menu item reaches the default handling.
		switch (item.getItemId()) {
	    case R.id.about01:
	    	// Setting movingToOther stops the ad cycle from posting again; the run already posted
	    	// is dropped by onDestroy after finish.
	    	movingToOther = true;
	    	Intent i = new Intent(InteractionActivity.this, AboutActivity.class);
	    	finish();
	        startActivity(i);
	    	break;
	    case R.id.share:
	        // Offers the app name and two description strings as plain text through the system
	        // chooser; a failure to launch is ignored.
	        try {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
	            sendIntent.setType("text/plain");
	            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.appName01));
	    		String appDesc					= "\n"+getString(R.string.appDesc01)+"\n\n";
	    		sendIntent.putExtra(Intent.EXTRA_TEXT, appDesc+getString(R.string.appDesc02)+"\n\n");
	    		startActivity(Intent.createChooser(sendIntent, getString(R.string.share1)));
	        } catch (Exception e) { }
	    	break;
	    case R.id.exit:
	       	// Ends the whole process at once, without onPause or onDestroy running.
	       	System.exit(0);
	    	break;
	    }
    	return true;
    }
	
	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		// Lollipop and later read the app's own tasks; older versions read the top running task.
		// Each comparison leads to the same silencing of all four players and unchecking of the
		// toggle either way; the silencing is skipped only when the returned list is empty.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			Context context = this.getApplicationContext();
			ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.AppTask> tasks = am.getAppTasks();
	         if (!tasks.isEmpty()) {
	             ActivityManager.AppTask topTask = tasks.get(0);
	             if (!topTask.getTaskInfo().equals(context.getPackageName())) {
	            	 MainActivity.sr_sound.pause();
	     	    	 click1_sound.pause();
	     	    	 click2_sound.pause();
	     	    	 click3_sound.pause();
	     	         if (toggleBsubMain.isChecked()){ 
		        	 	toggleBsubMain.setChecked(!toggleBsubMain.isChecked());
	     	         }
	             }
	             else {
	            	 MainActivity.sr_sound.pause();
	     	    	 click1_sound.pause();
	     	    	 click2_sound.pause();
	     	    	 click3_sound.pause();
	     	         if (toggleBsubMain.isChecked()){ 
		        	 	toggleBsubMain.setChecked(!toggleBsubMain.isChecked());
	     	         }
	             } 
	         }
	         super.onPause();
	         // The banner is paused after super.onPause in both version branches.
	         if (adBanner != null) {
	             adBanner.pause();
	         }
	     }
		 else{
			 	Context context = this.getApplicationContext();
		        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		        if (!taskInfo.isEmpty()) {
		            ComponentName topActivity = taskInfo.get(0).topActivity;
		            if (!topActivity.getPackageName().equals(context.getPackageName())) { 
		            	MainActivity.sr_sound.pause();
			    		click1_sound.pause();
			    		click2_sound.pause();
			    		click3_sound.pause();
		         	    if (toggleBsubMain.isChecked()){ 
			        	 	toggleBsubMain.setChecked(!toggleBsubMain.isChecked());
		         	    }
		            }
		            else {
		            	MainActivity.sr_sound.pause();
			    		click1_sound.pause();
			    		click2_sound.pause();
			    		click3_sound.pause();
		         	    if (toggleBsubMain.isChecked()){ 
			        	 	toggleBsubMain.setChecked(!toggleBsubMain.isChecked());
		         	    }
		            }
		        }       
		 super.onPause();
	     if (adBanner != null) {
	         adBanner.pause();
	     }
		}
    }
	
	@Override 
	public void onResume() { 
	        // Re-checks the network on every resume. When the check fails while ads apply, the
	        // music stops, the toggle is hidden and the failure is saved in default preferences
	        // under "networkConnectionIsAvailable". Otherwise the saved flag decides whether the
	        // music must be rebuilt, and then the step clips are recreated.
	        super.onResume();
	        if (adBanner != null) {
	            adBanner.resume();
	        }
	        // Both names refer to the same default preferences file.
	        SharedPreferences prefsWrite = PreferenceManager.getDefaultSharedPreferences(this);
	        SharedPreferences prefsRead = PreferenceManager.getDefaultSharedPreferences(this);
			// Each isInternetWorking call is a separate blocking request, so this condition and
			// the next can make up to four.
			if (!isInternetWorking() && MainActivity.getVariableAppCode().equals(getString(R.string.appCode))) {
				tToast(getString(R.string.noConnection));
				toggleBsubMain.setVisibility(View.INVISIBLE);
				MainActivity.sr_sound.stop();
				networkAvailable = false;
				SharedPreferences.Editor editor = prefsWrite.edit();
				editor.putBoolean("networkConnectionIsAvailable", networkAvailable);
			    editor.apply();
			} else if ((isInternetWorking() && MainActivity.getVariableAppCode().equals(getString(R.string.appCode)))
					|| (isInternetWorking() && !MainActivity.getVariableAppCode().equals(getString(R.string.appCode)))
					|| (!isInternetWorking() && !MainActivity.getVariableAppCode().equals(getString(R.string.appCode)))) {
				// The three alternatives cover every case except the first branch's, so this
				// branch runs whenever the first did not and the repeated checks agree.
				networkAvailable = prefsRead.getBoolean("networkConnectionIsAvailable", true);
				// The connection was lost before: bring the music back
				if (networkAvailable == false) {
					toggleBsubMain.setVisibility(View.VISIBLE);
					// A stopped MediaPlayer cannot be started again without being prepared, so the
					// music player is released and recreated before it is restarted.
					MainActivity.sr_sound.release();
					MainActivity.sr_sound = MediaPlayer.create(this, R.raw.sr_sound);
			    	MainActivity.sr_sound.start();
					MainActivity.sr_sound.setLooping(true);
					networkAvailable = true;
					SharedPreferences.Editor editor = prefsWrite.edit();
					editor.putBoolean("networkConnectionIsAvailable", networkAvailable);
				    editor.apply();
				}
				// The old players are released for fresh ones, which are never playing, so each check
				// below is true only when its clickNPlaying flag is still set, meaning that step's
				// sound was cut off by the pause; the sound then restarts from the beginning.
				click1_sound.release();
				click2_sound.release();
				click3_sound.release();
				click1_sound 			= MediaPlayer.create(this, R.raw.click1_sound);
				click2_sound 			= MediaPlayer.create(this, R.raw.click2_sound);
				click3_sound 			= MediaPlayer.create(this, R.raw.click3_sound);
				
				if (click1_sound.isPlaying() != click1Playing) {
			           try {
			        	   click1_sound.start();
			        	   click1Playing = false;
			           } catch (Exception e) {
			                e.printStackTrace();
			           }
			    }
				
				if (click2_sound.isPlaying() != click2Playing) {
			           try {
			        	   click2_sound.start();
			        	   click2Playing = false;
			           } catch (Exception e) {
			                e.printStackTrace();
			           }
			    }
				
				// The fresh click3 player carries no completion listener, so the step-three end
				// handling is attached again, and the action bar is shown as it was when the clip
				// first started.
				if (click3_sound.isPlaying() != click3Playing) {
			           try {
			        	   click3_sound.start();
			        	   click3Playing = false;
			           } catch (Exception e) {
			                e.printStackTrace();
			           }
			           actionBarVisible = true;
			           setActionBar();
			           click3_sound.setOnCompletionListener(new OnCompletionListener() {
			        	    public void onCompletion(MediaPlayer mp) {
			        	        click3Playing = false;
			        	        redMatched = false;
			        	        blueMatched = false;
			        	        blackMatched = true;
			        	        currentToast.cancel();
			        	    	tToastCustomized(getString(R.string.tplaytoas4)+"\n"+toPersonTemp+"!", toastOffset-3);
			        	    }
			        	});
			    }
				
				// When no clip was restarted, the background music resumes and the toggle is
				// checked to match.
				if (!click1_sound.isPlaying() && !click2_sound.isPlaying() && !click3_sound.isPlaying()) {
					MainActivity.sr_sound.start();
			    	toggleBsubMain.setChecked(true);
			    }
			}
	} 
	
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
        // Returns true only for ACTION_DOWN; taps are acted on at ACTION_UP.
        boolean handled 				= false;
        final int action 				= ev.getAction(); 
        // Touch coordinates are relative to the touched view and are used unchanged as pixel
        // positions in imageView1's bitmap.
        final int evX 					= (int) ev.getX();
        final int evY 					= (int) ev.getY(); 
        ImageView image 				= v.findViewById(R.id.imageid);

	    // nextImage becomes the drawable shown for the step and is also stored as the view's tag.
	    int nextImage 					= 0;

	    if(image == null)
	        return false;

	    switch(action)
	    {
	        case MotionEvent.ACTION_DOWN:
	        	// Consume the press so that the matching ACTION_UP is delivered
	        	handled = true;
	            break;

	        case MotionEvent.ACTION_UP:
	        	// Sample the hotspot colour under the finger only while no step sound is running
	        	if (click1Playing == false && click1Done == false) {
	        		sampledColor = getHotspotColor(R.id.imageView1, evX, evY);
	        	}  
	        	// Once the first clip has finished, sampling needs only the second clip to be
	        	// idle; the following check adds the third. When no rule applies, sampledColor
	        	// keeps the previous tap's colour.
	        	if (click2Playing == false && click1Done == true) {
	        		sampledColor = getHotspotColor(R.id.imageView1, evX, evY);
	        	}  
	        	if (click2Playing == false && click3Playing == false && click1Done == true) {
	        		sampledColor = getHotspotColor(R.id.imageView1, evX, evY);
	        	}
	        	// Each closeMatch call below compares the sampled colour with one colour and
	        	// passes 25 as the tolerance.
	        	ColorTouchAreas colorTouchAreas = new ColorTouchAreas(); 
        		if(networkAvailable == true) {
        			// Step one: accepted only while no step has matched.
        			if ((redMatched == false && blueMatched == false && yellowMatched == false) && (colorTouchAreas.closeMatch(Color.RED, sampledColor, 25)))
        			{
        				// redMatched is set even while the second or third clip plays; the visuals
        				// and clip are then skipped, but the sequence still advances.
        				redMatched = true;
        				MainActivity.sr_sound.pause();
        				if (click2_sound.isPlaying() == false && click3_sound.isPlaying() == false) {
        					
        					MainActivity.button_push.start();
        					nextImage = R.drawable.square_red2;
    	        			image.setImageResource(nextImage);
    	        			image.setTag(nextImage);
    	        			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    	        			// Sets the music stream to index 20 with no flags, so no volume panel
    	        			// appears.
    	        			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20,0);
    	        			
    	        			click1_sound.start();
    	        			click1Playing = true;
    	        				        			
    	        			imageF.clearAnimation();
    	        			animF.cancel(); 
    	        			animF.reset();
    	        			imageF.setVisibility(View.INVISIBLE);
    	        			
    	        			imageG.startAnimation(animGJ);
    	        			imageG.setVisibility(View.VISIBLE);
    	        			imageH.startAnimation(animH);
    	        			imageH.setVisibility(View.VISIBLE);
    	        			
    	        			// A one-off handler that restarts picture H's repeat animation 5 s
    	        			// after the red step.
    	        			final Handler h = new Handler();
    	        			final int delay = 5000;  //milliseconds
    	        			h.postDelayed(new Runnable(){
    	        			    public void run(){
    	        			    	animHRepeat.reset();
    	        			        imageH.clearAnimation();
    	        			        imageH.startAnimation(animHRepeat);
    	        			        imageH.startAnimation(animHRepeat);
    	        			    }
    	        			}, delay);
    	        			
    	        			// When the first clip ends, it marks step one done, which changes the
    	        			// sampling rule in onTouch, and shows the follow-up toast only the
    	        			// first time.
    	        			click1_sound.setOnCompletionListener(new OnCompletionListener() {
    	        		        public void onCompletion(MediaPlayer mp) {
    	        		        	click1Playing = false;
    	        		        	click1Done = true;
    	        		        	if (firstToastPending == true) {
    	        		        		tToastCustomized(getString(R.string.tplayap1), toastOffset-2);
    	        		        		firstToastPending = false;
    	        		        	}
    	        		        }
    	        		    });
        				}
        				// Music was paused above, so the toggle is unchecked to match; the blue
        				// and yellow steps do the same.
        				if (toggleBsubMain.isChecked()){ 
		  					toggleBsubMain.setChecked(!toggleBsubMain.isChecked());
	        	 		} 
        		   	} 
        			
        			// A tap of any other colour here changes nothing, and the red check above
        			// cannot fire again because redMatched is already set.
        			if (redMatched == true && blueMatched == false && yellowMatched == false) {
                		// Step two, accepted only after red.
                		if (colorTouchAreas.closeMatch(Color.BLUE, sampledColor, 25)) 
                			{
                				blueMatched = true;
                				MainActivity.sr_sound.pause();
                				if (click1_sound.isPlaying() == false && click3_sound.isPlaying() == false) {
                					
                					MainActivity.button_push.start();
    		        				nextImage = R.drawable.square_blue2;
        		        			image.setImageResource(nextImage);
        		        			image.setTag(nextImage);
        		        			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        		        			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20,0);
        		        			click2_sound.start();
        		        			click2Playing = true;
        		        			
        		        			imageG.clearAnimation();
        		        			animGJ.cancel(); 
            				        animGJ.reset();
        		        			imageG.setVisibility(View.INVISIBLE);
        		        			
        		        			imageH.clearAnimation();
        		        			animH.cancel(); 
            				        animH.reset();
        		        			imageH.setVisibility(View.INVISIBLE);
        		        			
        		        			imageI.startAnimation(animI);
        		        			imageI.setVisibility(View.VISIBLE);
        		        	        // Clearing click3Playing as well opens the third sampling rule
        		        	        // once the second clip ends.
        		        	        click2_sound.setOnCompletionListener(new OnCompletionListener() {
        		        		        public void onCompletion(MediaPlayer mp) {
        		        		        	click2Playing = false;
        		        		        	click3Playing = false;
        		        		        	tToastCustomized(getString(R.string.tplayap2), toastOffset-2);
        	        			        }
        	        			    });
                				}
            				if (toggleBsubMain.isChecked()){ 
  								toggleBsubMain.setChecked(!toggleBsubMain.isChecked());
	        	 			} 
                			}	
                	}
        			
        			if (redMatched == true && blueMatched == true && yellowMatched == false) {
                		// Step three, accepted only after red and blue.
                		if (colorTouchAreas.closeMatch(Color.YELLOW, sampledColor, 25)) 
                			{
                				// yellowMatched stays set after the sequence ends, which keeps the
                				// red step and the white reset below from firing again.
                				yellowMatched = true;
                				MainActivity.sr_sound.pause();
                				if (click1_sound.isPlaying() == false && click2_sound.isPlaying() == false) {
                					imageJ.startAnimation(animGJ);
						        	imageJ.setVisibility(View.VISIBLE);
                					MainActivity.button_push.start();
                					nextImage = R.drawable.square_yellow2;
        		        			image.setImageResource(nextImage);
        		        			image.setTag(nextImage);
        		        			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        		        			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20,0);
        		        			
        		        			click3_sound.start();
        		        			click3Playing = true;
        		        			
        		        			imageI.clearAnimation();
        		        			animI.cancel(); 
            				        animI.reset();
        		        			imageI.setVisibility(View.INVISIBLE);
        		        			// The action bar first appears at this step.
        		        			actionBarVisible = true;
        		        			setActionBar();
        		        			
        		        	        click3_sound.setOnCompletionListener(new OnCompletionListener() {
        		        		        public void onCompletion(MediaPlayer mp) {
        		        		        	click3Playing = false;
        		        		        	// Clearing red and blue and setting black moves the
        		        		        	// sequence to its final black tap.
        		        		        	redMatched = false;
        		        		        	blueMatched = false;
								        	blackMatched = true;
        		        		        	// currentToast holds the last toast from
        		        		        	// tToastCustomized; onCreate always shows two, so it is
        		        		        	// already set here.
        		        		        	currentToast.cancel();
        		        		        	tToastCustomized(getString(R.string.tplaytoas4)+"\n"+toPersonTemp+"!", toastOffset-3);
        		        		        	gifView.clearAnimation();
        		        		        	animF.cancel(); 
            				        		animF.reset();
        		        		        	gifView.setVisibility(View.INVISIBLE);
        	        			        }
        	        			    });
                				}
                				if (toggleBsubMain.isChecked()){ 
                					toggleBsubMain.setChecked(!toggleBsubMain.isChecked());
        	        	 		} 
                			}	
                		}

        			if (blackMatched == true) {
                		// Final step: this opens LockTrasureMain, and movingToOther ends the ad
                		// loop.
                		if (colorTouchAreas.closeMatch(Color.BLACK, sampledColor, 25)) 
                			{
                			MainActivity.sr_sound.pause();
                			MainActivity.button_push.start();
                			// finish then startActivity replaces this screen; the showAdsRecursive
                			// call posts one more run, which onDestroy drops once the finished
                			// screen is destroyed.
                			Intent intent = new Intent(InteractionActivity.this, LockTrasureMain.class);
                			finish();
                			startActivity(intent);
                			showAdsRecursive();
                			movingToOther = true;
                			}	
                		}

        			if (redMatched == false && blueMatched == false && yellowMatched == false) {
                		// Before any step has matched, a white tap restores the opening visuals.
                		if (colorTouchAreas.closeMatch(Color.WHITE, sampledColor, 25)) 
                			{
                			// The white reset shows the white square, restores picture F's
                			// animation, hides J and re-enables the back-key toast.
                			nextImage = R.drawable.square_white2; 
        	        		image.setImageResource(nextImage);
        	        		image.setTag(nextImage);
        	        		imageF.startAnimation(animF);
        	        		imageF.setVisibility(View.VISIBLE);
        	        		imageJ.clearAnimation();
        	        		animGJ.cancel(); 
        	        		animGJ.reset();
        	        		imageJ.setVisibility(View.INVISIBLE);
        	        		keyEnabled = true;
                			}	
                		}      			
	        		} else {
		  					// While the network flag is false, any lifted tap only shows this
		  					// toast.
		  					tToast(getString(R.string.noConnection));
	        		}	
	            break;
	          
	        default: 
	        	
	        	break;
	        }

	    return handled;
	}
	
	/**
	 * Builds the title from the first whitespace-separated word of toPerson, cut to 16 characters,
	 * so a 20-letter first word keeps its first 16; it also fills toPersonTemp and fromPersonTemp
	 * for the toasts.
	 */
	public void setActionBar() { 
		getActionBar().setDisplayShowHomeEnabled(false);	
    	getActionBar().setDisplayShowTitleEnabled(true);
    	String[] arrToPerson; String[] arrFromPerson;
    	arrToPerson = toPerson.split("\\s+");
    	arrFromPerson = fromPerson.split("\\s+");
    	if (arrToPerson[0].length()>16) {
    		getActionBar().setTitle(actionTitlePrefix+" "+arrToPerson[0].substring(0, 16)+"!");
    		toPersonTemp = arrToPerson[0].substring(0, 16);
    	} else {
    		getActionBar().setTitle(actionTitlePrefix+" "+arrToPerson[0]+"!");
    		toPersonTemp = arrToPerson[0];
    	}
    	if (arrFromPerson[0].length()>16) {
    		fromPersonTemp = arrFromPerson[0].substring(0, 16);
    	} else {
    		fromPersonTemp = arrFromPerson[0];
    	}
		
		ActionBar actionBar = getActionBar();
		// The bar and title colours come from string resources in a form Color.parseColor accepts,
		// such as "#RRGGBB"; any other text makes it throw.
		actionBar.setBackgroundDrawable((new ColorDrawable(Color.parseColor(getString(R.string.appActionBar01)))));
		TextView textviewTitle = new TextView(getApplicationContext());
		Typeface typeFace=Typeface.createFromAsset(getAssets(),MainActivity.Font2Other);
		textviewTitle.setTypeface(typeFace); 
		textviewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toastTextSize);
        textviewTitle.setSingleLine(true);
		textviewTitle.startAnimation(animTitle);
        textviewTitle.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textviewTitle.setText(actionBar.getTitle());
        textviewTitle.setTextColor(Color.parseColor(getString(R.string.appActionBar02)));
        textviewTitle.setGravity(Gravity.CENTER);

        // Setting only DISPLAY_SHOW_CUSTOM turns off the standard title and home items, so what
        // shows is the custom TextView that copies the title.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textviewTitle);
        // Hidden until actionBarVisible is set by the yellow step or a resumed third clip.
        if (actionBarVisible==true) {
            getActionBar().show();
        } else {
        	getActionBar().hide();
        }
            
	}
	
	/**
	 * Runs displayAds every 40000 ms, first 40 s after the call, and keeps rescheduling until
	 * movingToOther is true or the screen is destroyed.
	 */
	public void showAdsRecursive() {
	   // Each run requests ads before deciding whether to post again, so a run already posted when
	   // movingToOther turns true still loads ads once.
	   adsHandler.postDelayed(new Runnable() {
	       @Override
	       public void run() {
	    	   displayAds(); 
	    	   if (movingToOther == false) {
	    		   showAdsRecursive();
	    	   }
	       }
	       }, 40000);
	   
	}
	
	public void tToast(String mtxt) {
		// A centred long toast; unlike tToastCustomized it does not replace currentToast.
		Toast toast = Toast.makeText(getApplicationContext(), mtxt, Toast.LENGTH_LONG);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.show();
	}
	
	public void tToastCustomized (String mtxt, int fontSize) {
		// fontSize goes to setTextSize, which reads it in sp, and the toast sits toastYOffset dp
		// above the bottom, 50 dp at XXXHDPI. currentToast keeps this toast so the third clip's
		// completion can cancel it before showing its own.
		Context context = getApplicationContext();
		Typeface typeFace=Typeface.createFromAsset(getAssets(),MainActivity.FontNames);
		currentToast = Toast.makeText(context, mtxt, Toast.LENGTH_SHORT); 
		View toastView = currentToast.getView();
        TextView toastMessage = toastView.findViewById(android.R.id.message);
        toastMessage.setTypeface(typeFace);
        toastMessage.setTextSize(fontSize);
        toastMessage.setSingleLine(false);
        toastMessage.setTextColor(Color.WHITE);
        currentToast.setGravity(Gravity.BOTTOM, 0, (int)convertDpToPx(toastYOffset));
        toastView.setBackgroundResource(R.drawable.zerosz99);
        currentToast.show();    	
	}
}
