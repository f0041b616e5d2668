package c.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

/**
 * Stub: Glide's request manager under the obfuscated name the adapters call; it hands on to the
 * real Glide 4.9.0 RequestManager.
 */
public class j {

    private final RequestManager requestManager;

    j(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /** Loads the URL as a drawable. */
    public i<Drawable> p(String url) {
        return new i<Drawable>(requestManager.load(url));
    }

    /** Starts a request that decodes to a Bitmap. */
    public i<Bitmap> j() {
        return new i<Bitmap>(requestManager.asBitmap());
    }
}
