/*
 * Keeps Typefaces by asset path in one static map that all callers share, so each font file is
 * parsed once per process however many views ask for it.
 */
package com.gallanex.filemanager.macosfilemanager.models;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Keeps each Typeface made from an asset, so every view with the same font shares one.
 */
public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    /**
     * Returns null when the asset can't be read, and the view then keeps its default face.
     */
    public static Typeface getTypeface(String path, Context context) {
        Typeface typeface = fontCache.get(path);
        // A failed load is never put in the map, so every later call for that path tries
        // createFromAsset again.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(path, typeface);
        }
        return typeface;
    }
}
