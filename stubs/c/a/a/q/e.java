package c.a.a.q;

import c.a.a.q.j.h;

import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.n.q;

/** Stub: Glide's request listener under the obfuscated name the adapters implement. */
public interface e<R> {

    /** The load failed. */
    boolean b(q exception, Object model, h<R> target, boolean isFirstResource);

    /** The resource is ready. */
    boolean a(R resource, Object model, h<R> target, a_2 dataSource, boolean isFirstResource);
}
