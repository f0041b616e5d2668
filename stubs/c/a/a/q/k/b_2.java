package c.a.a.q.k;

/** Stub: Glide's transition type under the obfuscated name the targets name; no member is called. */
public interface b_2<R> {
}
