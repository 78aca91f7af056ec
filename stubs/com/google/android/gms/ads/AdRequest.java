package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request: an ad service is not rebuilt, so the request
 * carries nothing.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
