// Stand-in for com.bumptech.glide.load.resource.bitmap.BitmapTransformation (Glide is not served here): only the members this app calls.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
}
