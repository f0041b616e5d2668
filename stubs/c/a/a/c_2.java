package c.a.a;

import android.app.Activity;

import com.bumptech.glide.Glide;

/**
 * Stub: the image loader's entry point under the obfuscated name the adapters call; it hands on to
 * the real Glide 4.9.0.
 */
public class c_2 {

    public static j t(Activity activity) {
        return new j(Glide.with(activity));
    }
}
