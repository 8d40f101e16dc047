// Stand-in for com.balysv.materialripple.MaterialRippleLayout (the library is not served by Maven Central): only the members this app calls.
package com.balysv.materialripple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain frame around its child; no ripple is drawn. */
public class MaterialRippleLayout extends FrameLayout {

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
