package c.a.a;

import android.widget.ImageView;

import c.a.a.q.e;
import c.a.a.q.j.f;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.n.q;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Stub: Glide's request builder under the obfuscated name the adapters call; each call hands on to
 * the real Glide 4.9.0 RequestBuilder. Like Glide's, this object keeps what is set on it, so a
 * result that a caller drops still counts.
 */
public class i<T> {

    private RequestBuilder<T> request;

    i(RequestBuilder<T> request) {
        this.request = request;
    }

    /** Placeholder while loading. */
    public i<T> U(int resourceId) {
        request = request.placeholder(resourceId);
        return this;
    }

    /** Center crop. */
    public i<T> c() {
        request = request.centerCrop();
        return this;
    }

    /** Disk cache strategy. */
    public i<T> f(com.bumptech.glide.load.n.j strategy) {
        request = request.diskCacheStrategy(strategy.strategy);
        return this;
    }

    /** Loads the URL. */
    public i<T> x0(String url) {
        request = request.load(url);
        return this;
    }

    /** Listener; the callers use no member of the target, so none is handed on. */
    public i<T> v0(final e<T> listener) {
        request = request.listener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<T> target, boolean isFirstResource) {
                return listener.b(new q(exception), model, null, isFirstResource);
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                return listener.a(resource, model, null, a_2.valueOf(dataSource.name()), isFirstResource);
            }
        });
        return this;
    }

    /** Into an ImageView. */
    public void t0(ImageView view) {
        request.into(view);
    }

    /** Into a target. */
    public void q0(f<T> target) {
        request.into(target);
    }
}
