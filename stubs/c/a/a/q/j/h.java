package c.a.a.q.j;

/** Stub: Glide's target type under the obfuscated name the listener names; no member is called. */
public interface h<R> {
}
