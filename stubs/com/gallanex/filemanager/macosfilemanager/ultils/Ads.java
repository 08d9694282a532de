package com.gallanex.filemanager.macosfilemanager.ultils;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad service: no ad network is here, so no ad ever loads and b reports an error.
 */
public class Ads {
    public static void f(Activity activity) {
    }

    public static void b(Activity activity, RelativeLayout layout, OnAdsListener listener) {
        listener.onError();
    }

    public interface OnAdsListener {
        void onError();

        void onAdLoaded();

        void onAdOpened();
    }
}
