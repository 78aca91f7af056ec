/*
 * Keeps one shared ad helper that preloads a full-screen interstitial ad and loads banner ads with
 * a single reused AdRequest. Instance(Context) creates it and starts the first interstitial load.
 * showPopup and showPopupAndBanner then show the ad only when it is loaded and the show flag is
 * set. Each shown ad triggers an immediate load of a fresh interstitial through init and clears
 * the flag for timeMin milliseconds. Both show methods share the flag and the current
 * interstitial, so either call starts the same cooldown.
 */
package com.belnelia.video.kozawa.Until;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmodUntil {
    /**
     * Only the first Instance call creates the object; later calls return it and ignore any
     * context they pass.
     */
    private static AdmodUntil _instance;
    private static Context mContext;
    private AdRequest adRequest;
    private InterstitialAd interstitial;
    private String KeyPopup = "Ckp1SUNJUUxGSVFJd2VReDVQdUx5UHVhTUR2SVpmdEl3UHVhUTVXWU5FVXh3RVVZZGVaWQ\n";
    /**
     * Cleared after each shown interstitial and set back by a delayed Handler task, which limits
     * popups to one per cooldown.
     */
    private boolean show = true;
    Handler handler;
    private boolean initedBanner = false;
    /**
     * Cooldown in milliseconds: 120000 ms is 120 seconds, so at least two minutes pass between
     * interstitials.
     */
    private int timeMin=120000;
    private AdmodUntil() {
    }

    private AdmodUntil(Context context) {
        mContext = context;
        init();
    }

    public static AdmodUntil Instance() {
        if (_instance == null) {
            _instance = new AdmodUntil();
        }
        return _instance;
    }

    public static AdmodUntil Instance(Context context) {
        if (_instance == null) {
            _instance = new AdmodUntil(context);
        }
        return _instance;
    }

    /**
     * The AdRequest is built only once and reused for every load. Each call replaces the
     * interstitial with a new object and starts loading it, so the next show has a fresh ad.
     */
    private void init() {
        if (!initedBanner) {
            adRequest = new AdRequest.Builder().build();
            initedBanner = true;
        }
        interstitial = new InterstitialAd(mContext);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(adRequest);
    }

    public void showbanner(AdView mAdView) {
        mAdView.loadAd(adRequest);

    }

    public void showPopup() {
        if (interstitial.isLoaded() && show) {

            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
            // Reloading after showing leaves the field holding a new, loading ad, while the
            // listener above stays on the ad just shown.
            init();
            show = false;
            // new Handler() binds to the calling thread's Looper, so these methods need to run on
            // a thread that has one, such as the main thread.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    show = true;
                }
            }, timeMin);

        }
    }

    public void showPopupAndBanner(final AdView mAdView) {
        if (interstitial.isLoaded() && show) {

            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The banner loads only after the interstitial is dismissed or fails, not
                    // while the interstitial covers the screen.
                    showbanner(mAdView);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    showbanner(mAdView);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
            init();
            show = false;
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    show = true;
                }
            }, timeMin);

        } else {
            // When no popup can be shown, because the ad is not loaded yet or the cooldown is
            // running, the banner loads at once.
            showbanner(mAdView);
        }
    }
}
