package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' full-screen ad. It serves no ad: loadAd marks it loaded, show
 * logs under the tag "InterstitialAd" and consumes it.
 */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        Log.i(TAG, "setAdUnitId " + adUnitId);
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i(TAG, "loadAd");
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i(TAG, "show");
    }

    public void setAdListener(AdListener listener) {
        // The listener is never called, unlike the real SDK, which calls it back.
        Log.i(TAG, "setAdListener");
    }
}
