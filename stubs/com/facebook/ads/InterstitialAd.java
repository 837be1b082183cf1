/*
 * Stand-in for Facebook Audience Network, whose loads call Facebook's servers and Google's
 * advertising-id service, which no machine here has: an ad service is not rebuilt.
 * loadAd asks no server, so the ad is never loaded and show is never reached by the app.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
