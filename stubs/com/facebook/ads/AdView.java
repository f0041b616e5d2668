package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stub: stand-in for the ad network SDK (not served, an ad service): a banner of the given height
 * that a load fills with a plain grey, with no network.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (adSize.heightDp * context.getResources().getDisplayMetrics().density)));
    }

    public void loadAd() {
        setBackgroundColor(Color.LTGRAY);
    }
}
