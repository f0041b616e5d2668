package com.facebook.ads;

/** Stub: stand-in for the ad network SDK (not served, an ad service): a banner's size. */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
