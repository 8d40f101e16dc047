package com.behavior.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The player sheet's behavior, named by app:layout_behavior in the layout.
 */
public class YPYBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Layout inflation creates a behavior named in XML through this two-argument constructor, so
     * it has to stay.
     */
    public YPYBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
