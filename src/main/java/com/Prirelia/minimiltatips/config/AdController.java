package com.Prirelia.minimiltatips.config;

import android.app.Activity;

import com.Prirelia.minimiltatips.ads.AdHelper;

/**
 * The ad setting. In mode "a" the adapters hand their taps to applyAdMode.
 */
public class AdController {

    public static String adMode = "a";

    public static void applyAdMode(Activity activity, boolean showInterstitial) {
        if (showInterstitial)
            AdHelper.showInterstitial(activity);
    }
}
