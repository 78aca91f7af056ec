/*
 * Reads and writes booleans, ints and strings in one private preferences file named by
 * PRE_FILE_NAME. Each setter opens an editor, puts one value and commits it. Each getter returns
 * the supplied default when the key is absent.
 */
package com.belnelia.video.kozawa.Until;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {
    /**
     * Public and not final, so reassigning it at runtime would send later calls to a different
     * file.
     */
    public static String PRE_FILE_NAME = "PrefeTut";
    public static String PRE_KEY_VERSION="version";
    public static String PASS="keyname";
    public static boolean getBoolean(Context context, String keyname, boolean values) {
        // The default is returned when the key is absent.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PRE_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyname, values);
    }

    public static void setBoolean(Context context, String keyname, boolean values) {
        SharedPreferences appSharedPrefs = context.getSharedPreferences(PRE_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putBoolean(keyname, values);
        // commit() writes synchronously on the calling thread, and its success result is ignored
        // here.
        prefsEditor.commit();

    }

    public static void setInt(Context context, String keyname, int values) {
        SharedPreferences appSharedPrefs = context.getSharedPreferences(PRE_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putInt(keyname, values);
        prefsEditor.commit();
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException, so each key
     * should keep one value type.
     */
    public static int getInt(Context context, String keyname, int Values) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PRE_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(keyname, Values);
    }

    public static void setString(Context context, String keyname, String values) {
        SharedPreferences appSharedPrefs = context.getSharedPreferences(PRE_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString(keyname, values);
        prefsEditor.commit();
    }

    public static String getString(Context context, String keyname, String Values) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PRE_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(keyname, Values);
    }
}
