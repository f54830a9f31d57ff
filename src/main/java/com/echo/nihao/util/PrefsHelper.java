package com.echo.nihao.util;

import android.app.Activity;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static String getPreference(Activity context, String key, String tag) {
        SharedPreferences set = context.getSharedPreferences(tag, context.MODE_PRIVATE);
        return set.getString(key, "");
    }

    public static void putPreferences(Activity context, String tag, String... keyValues) {
        SharedPreferences sets = context.getSharedPreferences(tag, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sets.edit();
        for (int i = 0; i < keyValues.length; i += 2)
            editor.putString(keyValues[i], keyValues[i + 1]);
        editor.commit();
    }
}
