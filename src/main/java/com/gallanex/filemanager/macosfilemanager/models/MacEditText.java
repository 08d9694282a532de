/*
 * Gives the SanFranciscoMedium.otf asset to every instance, whichever of the three constructors
 * builds it, and fetches it through FontCache so all instances share one Typeface.
 */
package com.gallanex.filemanager.macosfilemanager.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText with the same default font as MacTextView.
 */
@SuppressLint("AppCompatCustomView")
public class MacEditText extends EditText {
    public MacEditText(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public MacEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public MacEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * Runs after super, so it replaces any typeface that the XML attributes or the style had
     * already set.
     */
    private void applyCustomFont(Context context) {
        setTypeface(FontCache.getTypeface("SanFranciscoMedium.otf", context));
    }
}
