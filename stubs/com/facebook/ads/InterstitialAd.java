package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stub: stand-in for the ad network SDK (not served, an ad service), with no network. A load fills
 * on the main looper's next turn, as a test ad would after its request, and tells the listener of
 * its config; show() of a loaded ad logs that an interstitial was shown and leaves the ad not
 * loaded. Nothing is dismissed, clicked or fails on its own.
 */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd() {
        loadAd(buildLoadAdConfig());
    }

    public void loadAd(LoadAdConfig config) {
        final InterstitialAdListener loadListener = listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (loadListener != null)
                loadListener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        Log.i("InterstitialAd", "interstitial shown: " + placementId);
        loaded = false;
        if (listener != null)
            listener.onInterstitialDisplayed(this);
    }

    /** A load's settings: its listener. */
    public static class LoadAdConfig {

        private InterstitialAdListener listener;

        public LoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
