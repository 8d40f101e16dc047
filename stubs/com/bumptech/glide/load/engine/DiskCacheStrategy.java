// Stand-in for com.bumptech.glide.load.engine.DiskCacheStrategy (Glide is not served here): only the members this app calls.
package com.bumptech.glide.load.engine;

/** Loads are never kept on disk here, so every strategy reads its source again. */
public final class DiskCacheStrategy {

    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
