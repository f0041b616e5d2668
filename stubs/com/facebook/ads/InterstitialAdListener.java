package com.facebook.ads;

/** Stub: stand-in for the ad network SDK (not served, an ad service): an interstitial's callbacks. */
public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
