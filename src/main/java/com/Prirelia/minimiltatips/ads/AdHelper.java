package com.Prirelia.minimiltatips.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Holds one interstitial shared by the whole process. Each loadInterstitial call replaces it, so
 * showInterstitial only ever acts on the most recently created instance. loadInterstitial must run
 * before showInterstitial, because until then the field is null.
 */
public class AdHelper {

    private static InterstitialAd interstitialAd;
    /**
     * Initializes the Audience Network SDK and starts loading an interstitial ad
     */
    public static void loadInterstitial(Context context) {
        AudienceNetworkAds.initialize(context);
        interstitialAd = new InterstitialAd(context,"IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
    }

    /**
     * Shows the banner container and loads a banner ad into it
     */
    public static void loadBanner(final Context context, final LinearLayout bannerLayout) {
        // The container is made visible before any ad arrives. Each call adds another AdView to
        // the layout, so calling this twice on the same layout leaves two banners in it.
        AudienceNetworkAds.initialize(context);
        bannerLayout.setVisibility(View.VISIBLE);
        final AdView adView = new AdView(context, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID",
                AdSize.BANNER_HEIGHT_50);

        // Add the ad view to the layout
        bannerLayout.addView(adView);

        // Request an ad
        adView.loadAd();

    }

    /**
     * This shows the interstitial when it is ready
     * It also loads another interstitial at the same time ready for next time
     */
    public static void showInterstitial(final Context context) {
        // Nothing happens while the current instance is still loading. A tap that comes right
        // after a fresh loadInterstitial call therefore shows nothing.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {

                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {

                                }

                                @Override
                                public void onAdLoaded(Ad ad) {

                                }

                                @Override
                                public void onAdClicked(Ad ad) {

                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {

                                }
                            }).build());
            interstitialAd.loadAd();
        }

    }
}
