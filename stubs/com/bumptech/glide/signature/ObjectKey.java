// Stand-in for com.bumptech.glide.signature.ObjectKey (Glide is not served here): only the members this app calls.
package com.bumptech.glide.signature;

import com.bumptech.glide.load.Key;

/** Results are never cached here, so the key has nothing to tell apart and keeps nothing. */
public final class ObjectKey implements Key {

    public ObjectKey(Object object) {
    }
}
