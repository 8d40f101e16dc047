/*
 * Gates all touch handling on one flag. With paging off, the pager neither intercepts nor consumes
 * touches, so the user cannot swipe between pages, while its child views still get their touches.
 */
package com.bradato.ypylibs.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose swiping can be turned off; pages still change through setCurrentItem.
 */
public class YPYViewPager extends ViewPager {

    /**
     * Swiping starts enabled.
     */
    private boolean pagingEnabled = true;

    public YPYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is off, super is not called, so the pager's own drag handling never sees the
        // event.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
