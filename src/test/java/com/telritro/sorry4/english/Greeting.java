package com.telritro.sorry4.english;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Puts a greeting in place the way MainActivity.onCreate reads it, and gives sounds a length. */
final class Greeting {

    /** Sounds, the recording among them, last this long. */
    static final int SOUND_MS = 1000;

    /** The looping music lasts longer than any wait in the tests. */
    private static final int MUSIC_MS = 600_000;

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
        Context context = RuntimeEnvironment.getApplication();
        List<DataSource> music = new ArrayList<>();
        for (int id : new int[] {R.raw.my_beating_heart, R.raw.sr_sound, R.raw.main_music_play}) {
            music.add(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id));
        }
        ShadowMediaPlayer.setMediaInfoProvider(dataSource ->
                new ShadowMediaPlayer.MediaInfo(music.contains(dataSource) ? MUSIC_MS : SOUND_MS, 0));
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
