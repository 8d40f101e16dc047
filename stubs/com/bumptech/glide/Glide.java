// Stand-in for com.bumptech.glide.Glide (Glide is not served here): only the members this app calls.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
