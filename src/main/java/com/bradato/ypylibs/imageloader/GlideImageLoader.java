package com.bradato.ypylibs.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads artwork into image views; the placeholder shows until the image arrives and stays when
 * it cannot be loaded.
 */
public class GlideImageLoader {

    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes) {
        // Glide.with(context) ties the request to that context's lifecycle, so it stops with the
        // activity.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes))
                .into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, String url, CircleCrop circleCrop,
                                    int placeholderRes) {
        // The circle crop applies to the loaded image only, not to the placeholder.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).transform(circleCrop))
                .into(imageView);
    }
}
