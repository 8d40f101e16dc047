// Stand-in for com.bumptech.glide.request.RequestOptions (Glide is not served here): only the members this app calls.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The options RequestBuilder reads. Requests run in arrival order and nothing is cached, so
 * priority and the disk cache strategy are accepted without effect.
 */
public class RequestOptions {

    private int placeholderId;

    private int overrideWidth = -1;

    private int overrideHeight = -1;

    private boolean centerCrop;

    private Transformation<Bitmap> transformation;

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    /**
     * Both this and centerCrop apply here, the crop first; in Glide a later transform replaces
     * centerCrop.
     */
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestOptions priority(Priority priority) {
        return this;
    }

    /** Copies over every option the other set has changed from its default. */
    public RequestOptions apply(RequestOptions other) {
        if (other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        if (other.overrideWidth != -1 || other.overrideHeight != -1) {
            overrideWidth = other.overrideWidth;
            overrideHeight = other.overrideHeight;
        }
        if (other.centerCrop) {
            centerCrop = true;
        }
        if (other.transformation != null) {
            transformation = other.transformation;
        }
        return this;
    }

    public final int getPlaceholderId() {
        return placeholderId;
    }

    public final int getOverrideWidth() {
        return overrideWidth;
    }

    public final int getOverrideHeight() {
        return overrideHeight;
    }

    public final boolean isCenterCrop() {
        return centerCrop;
    }

    public final Transformation<Bitmap> getTransformation() {
        return transformation;
    }
}
