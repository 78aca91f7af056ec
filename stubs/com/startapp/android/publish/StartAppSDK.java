package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK's start-up call: an ad service is not rebuilt, so init only
 * logs under the tag "StartAppSDK".
 */
public class StartAppSDK {
    private static final String TAG = "StartAppSDK";

    public static void init(Context context, String appId, boolean returnAds) {
        Log.i(TAG, "init " + appId + " returnAds=" + returnAds);
    }
}
