package com.bumptech.glide.load.n;

/** Stub: Glide's load failure under the obfuscated name the listener names; Glide's is its cause. */
public class q extends Exception {

    public q(Throwable cause) {
        super(cause);
    }
}
