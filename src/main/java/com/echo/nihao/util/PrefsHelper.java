/*
 * Reads and writes string values in a named, private SharedPreferences file.
 */
package com.echo.nihao.util;

import android.app.Activity;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static String getPreference(Activity context, String key, String prefsName) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
        // A missing key yields an empty string.
        return prefs.getString(key, "");
    }

    public static void putPreferences(Activity context, String prefsName, String... keyValues) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Arguments alternate key then value, so ("a","1","b","2") stores a=1 and b=2. An odd
        // count throws before anything is committed.
        for (int i = 0; i < keyValues.length; i += 2)
            editor.putString(keyValues[i], keyValues[i + 1]);
        // commit writes synchronously before returning.
        editor.commit();
    }
}
