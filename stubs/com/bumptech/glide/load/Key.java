// Stand-in for com.bumptech.glide.load.Key (Glide is not served here): only the members this app calls.
package com.bumptech.glide.load;

/** Identifies a request's result; see ObjectKey. */
public interface Key {
}
