// Stand-in for com.bumptech.glide.load.Transformation (Glide is not served here): only the members this app calls.
package com.bumptech.glide.load;

/** Turns a loaded resource into the one that is shown; outWidth and outHeight may be -1 (unknown). */
public interface Transformation<T> {
    /**
     * Glide's own method takes a Context and a Resource wrapper instead.
     */
    T transform(T resource, int outWidth, int outHeight);
}
