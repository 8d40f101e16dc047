// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (Material Components is not served by Maven Central): only the members this app calls.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

/**
 * Moves the sheet with translationY: collapsed shows the peek height at the bottom of the parent,
 * expanded shows all of it. State changes are immediate, without dragging or settling; the
 * callbacks hear the final slide offset and then the new state.
 */
public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_EXPANDED = 3;

    public static final int STATE_COLLAPSED = 4;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();

    private int state = STATE_COLLAPSED;

    private int peekHeight;

    private V sheet;

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Returns the behavior set on the view's CoordinatorLayout layout params. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        // A view outside a CoordinatorLayout, or without this behavior, throws ClassCastException
        // or NullPointerException here; Material throws IllegalArgumentException.
        final BottomSheetBehavior<V> bottomSheetBehavior = (BottomSheetBehavior<V>)
                ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior();
        bottomSheetBehavior.sheet = view;
        return bottomSheetBehavior;
    }

    public int getState() {
        return state;
    }

    /** Setting the current state does nothing. */
    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        if (sheet != null) {
            placeSheet();
            final float slideOffset = newState == STATE_EXPANDED ? 1f : 0f;
            for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
                callback.onSlide(sheet, slideOffset);
            }
            for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
                callback.onStateChanged(sheet, newState);
            }
        }
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        if (sheet != null) {
            placeSheet();
        }
    }

    /** Nothing here hides the sheet, so whether it may be hidden changes nothing. */
    public void setHideable(boolean hideable) {
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        sheet = child;
        placeSheet();
        return true;
    }

    private void placeSheet() {
        final View parent = (View) sheet.getParent();
        if (parent == null || parent.getHeight() == 0) {
            return;
        }
        final int visibleHeight = state == STATE_EXPANDED ? sheet.getHeight()
                : Math.min(peekHeight, sheet.getHeight());
        // Moves the sheet so that its top visibleHeight pixels sit at the bottom of the parent.
        sheet.setTranslationY(parent.getHeight() - visibleHeight - sheet.getTop());
    }
}
