/*
 * A Glide target that receives a decoded bitmap and sets it as the background of a view. The
 * bitmap is wrapped in a BitmapDrawable built with the activity's resources, so the screen density
 * applies.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts a loaded image behind a layout as its background.
 */
public class BackgroundTarget extends CustomTarget<Bitmap> {
    private final Activity activity;
    private final View layout;

    public BackgroundTarget(Activity activity, View layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Subclasses can override this to change how the bitmap is applied.
     */
    protected void onBitmap(Bitmap bitmap) {
        layout.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        onBitmap(resource);
    }

    /**
     * Nothing is undone when the load is cleared, so the last background stays on the view.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
