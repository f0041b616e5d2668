package com.Prirelia.minimiltatips;

import android.view.View;

/**
 * The progress view that ImageSlideAdapter.share shows while it writes the image.
 */
public class ProgressHolder {

    public static View progressView;
}
