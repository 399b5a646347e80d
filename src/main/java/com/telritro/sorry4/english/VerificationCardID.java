package com.telritro.sorry4.english;

import android.content.Context;
import android.content.SharedPreferences;

// Boolean preferences, stored like MainActivity.getPref/putPref: the key also names the file
public class VerificationCardID {

    // RETRIEVE SHARED PREFERENCE FLAG, false when nothing is stored under the key
    public static boolean getBoolPref(String key, Context context)
    {
        SharedPreferences sharedPref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, false);
    }

    // SAVE SHARED PREFERENCE FLAG
    public static void putBoolPref(String key, boolean value, Context context)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
