/*
 * Loads the URL left in MainActivity.selectedImageUrl into the preview ImageView through Glide.
 */
package com.Prirelia.minimiltatips;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows MainActivity.selectedImageUrl full screen.
 */
public class PreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // The request is bound to this activity through Glide.with, and the loading drawable shows
        // until the URL's image is drawn into the view.
        c.a.a.c_2
                .t(this)
                .p(MainActivity.selectedImageUrl)
                .U(R.drawable.loading)
                .t0(findViewById(R.id.preview));
    }
}
