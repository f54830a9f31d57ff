/*
 * Lazily builds one shared loader, which reads the emoji typeface from the app's assets a single
 * time and hands it to callers.
 */
package com.echo.nihao.util;

import android.content.Context;
import android.graphics.Typeface;

class EmojiFontLoader {
    private Typeface typeface;

    private static EmojiFontLoader instance;

    private EmojiFontLoader(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/AndroidEmoji" +
                ".ttf");
    }

    public static EmojiFontLoader getInstance(Context context) {
        if (null == instance) {
            // Keeps the application context rather than the caller's. Calls after the first one
            // ignore their context argument.
            instance = new EmojiFontLoader(context.getApplicationContext());
        }
        return instance;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
