package com.bumptech.glide.load;

/** Stub: Glide's data source under the obfuscated name the listener names, one constant each. */
public enum a_2 {
    LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE
}
