// Stand-in for com.google.android.material.appbar.AppBarLayout (Material Components is not served by Maven Central): only the members this app calls.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A vertical bar above the content. There is no scrolling coordinator behind it, so it always
 * stays fully shown: expanding, collapsing and scroll flags change nothing.
 */
public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static class Behavior extends CoordinatorLayout.Behavior<AppBarLayout> {
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public static final int SCROLL_FLAG_SCROLL = 0x1;

        public static final int SCROLL_FLAG_ENTER_ALWAYS = 0x4;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setScrollFlags(int flags) {
        }
    }

    public void setExpanded(boolean expanded) {
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }
}
