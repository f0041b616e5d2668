package com.bumptech.glide.load.n;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Stub: Glide's disk cache strategy under the obfuscated name the adapters call. */
public class j {

    /** Caches the source data and the decoded resource. */
    public static final j a = new j(DiskCacheStrategy.ALL);

    public final DiskCacheStrategy strategy;

    private j(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
