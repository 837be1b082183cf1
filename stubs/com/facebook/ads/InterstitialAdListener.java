/*
 * Stand-in for Facebook Audience Network, whose loads call Facebook's servers and Google's
 * advertising-id service, which no machine here has: an ad service is not rebuilt.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
