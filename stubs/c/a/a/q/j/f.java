package c.a.a.q.j;

import android.graphics.drawable.Drawable;

import c.a.a.q.k.b_2;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Stub: a Glide target under the obfuscated name the adapters extend; the real Glide 4.9.0
 * CustomTarget hands the loaded resource to b. The callers use no member of the transition.
 */
public abstract class f<R> extends CustomTarget<R> {

    public abstract void b(R resource, b_2<? super R> transition);

    @Override
    public void onResourceReady(R resource, Transition<? super R> transition) {
        b(resource, null);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
