package com.telritro.sorry4.english;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Puts a greeting in place the way MainActivity.onCreate reads it, and gives sounds a length. */
final class Greeting {

    /** Sounds, the recording among them, last this long. */
    static final int SOUND_MS = 1000;

    /** A few bytes standing for a recording, and a 1x1 PNG, as Base64 text. */
    static final String RECORDING = "AAECAwQFBgcICQ==";
    static final String PICTURE =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    private Greeting() {
    }

    /** An app code whose last four characters are the ad-supported key, or not. */
    static String appCode(boolean adSupported) {
        Context context = RuntimeEnvironment.getApplication();
        return "GREETING" + (adSupported ? context.getString(R.string.App_Key_AdMob) : "0000");
    }

    static void put(String toName, String fromName, String appCode) {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        Context context = RuntimeEnvironment.getApplication();
        store("mykeyToName", "greetingTo", toName, context);
        store("mykeyFromName", "greetingFrom", fromName, context);
        store("mykeyMessage", "greetingMessage", "I am sorry. Please forgive me.", context);
        store("mykeyImage", "greetingImage", PICTURE, context);
        store("mykeyRecordMessage", "greetingRecord", RECORDING, context);
        store("mykeyColorMsgHex", "greetingColor", "#800080", context);
        store("myAppCode", "greetingAppCode", appCode, context);
    }

    private static void store(String key, String valueKey, String value, Context context) {
        MainActivity.putPref(key, valueKey, context);
        MainActivity.putPref(valueKey, value, context);
    }
}
