// Stand-in for com.bumptech.glide.load.resource.bitmap.CircleCrop (Glide is not served here): only the members this app calls.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Scales the image to cover a square, centred, and keeps only the circle inside that square.
 * Without a known output size the square is the image's shorter side.
 */
public class CircleCrop extends BitmapTransformation {

    @Override
    public Bitmap transform(Bitmap source, int outWidth, int outHeight) {
        final int size = outWidth > 0 && outHeight > 0 ? Math.min(outWidth, outHeight)
                : Math.min(source.getWidth(), source.getHeight());
        final float scale = Math.max((float) size / source.getWidth(), (float) size / source.getHeight());
        final Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((size - source.getWidth() * scale) / 2f, (size - source.getHeight() * scale) / 2f);

        final BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);

        final Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }
}
