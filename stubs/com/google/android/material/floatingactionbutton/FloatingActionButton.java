// Stand-in for com.google.android.material.floatingactionbutton.FloatingActionButton (Material Components is not served by Maven Central): only the members this app calls.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button whose size is 56dp (normal, 0) or 40dp (mini, 1) once setSize is called.
 */
public class FloatingActionButton extends ImageButton {

    public static final int SIZE_NORMAL = 0;

    private static final int SIZE_MINI = 1;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts a ripple of the given colour over the current background. */
    public void setRippleColor(int color) {
        setBackground(new RippleDrawable(ColorStateList.valueOf(color), getBackground(), null));
    }

    /**
     * This sets only minimum sizes, so a larger layout size still wins; Material's button measures
     * itself to the chosen size.
     */
    public void setSize(int size) {
        final int sizePixels = Math.round((size == SIZE_MINI ? 40 : 56) * getResources().getDisplayMetrics().density);
        setMinimumWidth(sizePixels);
        setMinimumHeight(sizePixels);
    }
}
