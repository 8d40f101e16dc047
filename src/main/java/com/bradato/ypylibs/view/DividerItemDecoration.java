/*
 * Spaces the children of a RecyclerView apart and paints one divider drawable in each gap.
 * getItemOffsets reserves a strip as thick as the drawable's intrinsic size below or to the right
 * of every child. onDraw later paints the drawable into that same strip, so both methods must use
 * the same orientation test and the same sizes.
 */
package com.bradato.ypylibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the divider below each row (VERTICAL, 1) or after each column (HORIZONTAL, 0) and draws it
 * there.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;

    private final Drawable divider;

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        this.orientation = orientation;
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than VERTICAL takes the horizontal branch.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                // The divider starts at the child's bottom edge, inside the strip reserved by
                // getItemOffsets, so a 2-pixel divider fills the 2 pixels under the row.
                int top = child.getBottom();
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
            }
            // The one drawable is shared by every child, so its bounds are set again before each
            // draw.
            divider.draw(canvas);
        }
    }
}
