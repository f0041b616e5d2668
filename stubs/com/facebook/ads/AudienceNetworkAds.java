package com.facebook.ads;

import android.content.Context;

/** Stub: stand-in for the ad network SDK (not served, an ad service); there is nothing to set up. */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
