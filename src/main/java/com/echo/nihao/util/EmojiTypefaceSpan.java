/*
 * A text span that sets one typeface on the paint for both measuring and drawing, so the width
 * given to the spanned characters matches how they are drawn.
 */
package com.echo.nihao.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws and measures the spanned emoji with the given typeface.
 */
public class EmojiTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public EmojiTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
