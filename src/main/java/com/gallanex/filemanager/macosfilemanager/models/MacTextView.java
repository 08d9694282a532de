/*
 * A TextView that applies the typeface returned by FontCache.getTypeface for
 * "SanFranciscoMedium.otf" when it is constructed, and lets callers swap it later through
 * changeFont.
 */
package com.gallanex.filemanager.macosfilemanager.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Helper Change font for textView
 */

@SuppressLint("AppCompatCustomView")
public class MacTextView extends TextView {
    public MacTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public MacTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public MacTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }
    /**
     * Every constructor calls this after super, so each creation path (code or XML, with or
     * without a style attribute) ends with this font, replacing any typeface the inherited
     * constructor applied from attributes.
     */
    private void applyCustomFont(Context context){
        Typeface customFont = FontCache.getTypeface("SanFranciscoMedium.otf", context);
        setTypeface(customFont);
    }
    /**
     * The path goes to FontCache.getTypeface exactly as given, in the same form as the default
     * "SanFranciscoMedium.otf".
     */
    public  void changeFont(Context context,String path){
        Typeface customFont = FontCache.getTypeface(path, context);
        setTypeface(customFont);
    }
}
