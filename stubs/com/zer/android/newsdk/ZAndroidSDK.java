package com.zer.android.newsdk;

import android.app.Activity;

/**
 * Stand-in for a vendor's SDK that no registry serves: the app starts it in onCreate, and here it
 * does nothing.
 */
public class ZAndroidSDK {
    public static void init(Activity activity) {
    }
}
