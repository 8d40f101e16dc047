// Stand-in for androidx.viewpager.widget.ViewPager (androidx is not served by Maven Central): only the members this app calls.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Instantiates every page when the adapter is set and shows only the current one. A horizontal
 * drag past a quarter of the pager's width moves to the next page (leftwards) or the previous one,
 * as setCurrentItem does.
 */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final ArrayList<OnPageChangeListener> onPageChangeListeners = new ArrayList<>();

    private final ArrayList<Object> items = new ArrayList<>();

    private PagerAdapter adapter;

    private int currentItem;

    private final int touchSlop;

    private float startX;

    private float startY;

    private boolean swiping;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        items.clear();
        currentItem = 0;
        if (adapter != null) {
            for (int position = 0; position < adapter.getCount(); position++) {
                items.add(adapter.instantiateItem(this, position));
            }
        }
        updatePageVisibility();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListeners.add(listener);
    }

    /** Every page is kept from setAdapter on, so there is no limit to apply. */
    public void setOffscreenPageLimit(int limit) {
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Listeners hear onPageSelected only when the page really changes. */
    public void setCurrentItem(int item) {
        if (adapter == null || items.isEmpty()) {
            return;
        }
        final int position = Math.max(0, Math.min(item, items.size() - 1));
        if (position == currentItem) {
            return;
        }
        // The page switches at once, without the scroll animation androidx runs.
        currentItem = position;
        updatePageVisibility();
        for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
            listener.onPageSelected(position);
        }
    }

    /** Takes the touches from the page once the finger moves sideways more than up or down. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipe(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        swipe(event);
        return true;
    }

    /** Follows a swipe from its start to the finger's release; returns whether one is under way. */
    private boolean swipe(MotionEvent event) {
        final float dx = event.getX() - startX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                swiping = swiping || (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - startY));
                break;
            case MotionEvent.ACTION_UP:
                // Only distance counts here; androidx also turns a fast short fling into a page
                // change.
                if (swiping && Math.abs(dx) > getWidth() / 4f) {
                    setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
                }
                swiping = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                break;
            default:
                break;
        }
        return swiping;
    }

    /** Page views can arrive after setAdapter, e.g. when fragment views are created on resume. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updatePageVisibility();
    }

    private void updatePageVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final boolean current = adapter != null && currentItem < items.size()
                    && adapter.isViewFromObject(child, items.get(currentItem));
            child.setVisibility(current ? VISIBLE : GONE);
        }
    }
}
