// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (Material Components is not served by Maven Central): only the members this app calls.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

/**
 * Moves the sheet with translationY: collapsed shows the peek height at the bottom of the parent,
 * expanded shows all of it, hidden none. State changes are immediate, without dragging or
 * settling; the callbacks hear the final slide offset and then the new state.
 */
public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_EXPANDED = 3;

    public static final int STATE_COLLAPSED = 4;

    public static final int STATE_HIDDEN = 5;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();

    private int state = STATE_COLLAPSED;

    private int peekHeight;

    private boolean hideable;

    private V sheet;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Returns the behavior set on the view's CoordinatorLayout layout params. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        final BottomSheetBehavior<V> bottomSheetBehavior = (BottomSheetBehavior<V>) behavior;
        bottomSheetBehavior.sheet = view;
        return bottomSheetBehavior;
    }

    public int getState() {
        return state;
    }

    /** Hidden is refused while the sheet is not hideable; setting the current state does nothing. */
    public void setState(int newState) {
        if (newState == state || (newState == STATE_HIDDEN && !hideable)) {
            return;
        }
        state = newState;
        if (sheet != null) {
            placeSheet();
            final float slideOffset = newState == STATE_EXPANDED ? 1f : newState == STATE_HIDDEN ? -1f : 0f;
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

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
        if (!hideable && state == STATE_HIDDEN) {
            setState(STATE_COLLAPSED);
        }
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
        final int visibleHeight;
        if (state == STATE_EXPANDED) {
            visibleHeight = sheet.getHeight();
        } else if (state == STATE_HIDDEN) {
            visibleHeight = 0;
        } else {
            visibleHeight = Math.min(peekHeight, sheet.getHeight());
        }
        // Moves the sheet so that its top visibleHeight pixels sit at the bottom of the parent.
        sheet.setTranslationY(parent.getHeight() - visibleHeight - sheet.getTop());
    }
}
