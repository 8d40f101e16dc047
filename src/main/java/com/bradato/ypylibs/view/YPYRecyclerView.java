package com.bradato.ypylibs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks its listener for the next page once it is scrolled to its end, while adding
 * pages is allowed and no page is being added.
 */
public class YPYRecyclerView extends RecyclerView {

    public interface OnDBListViewListener {
        void showLoading();

        void hideLoading();

        void onLoadNextPage();
    }

    private OnDBListViewListener onDBListViewListener;

    private boolean allowAddPage;

    private boolean startAddingPage;

    private int currentPage;

    /**
     * The listener only ever sets startAddingPage. The caller must clear it after each page, or no
     * later page is asked for.
     */
    public YPYRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom edge. It is also false when the
                // content is too short to scroll at all.
                if (allowAddPage && !startAddingPage && !canScrollVertically(1) && onDBListViewListener != null) {
                    // Cleared by the listener with setStartAddingPage(false) once the page is in.
                    startAddingPage = true;
                    onDBListViewListener.showLoading();
                    onDBListViewListener.onLoadNextPage();
                }
            }
        });
    }

    public void setOnDBListViewListener(OnDBListViewListener onDBListViewListener) {
        this.onDBListViewListener = onDBListViewListener;
    }

    /**
     * Starts false, so no page is asked for until the caller allows it.
     */
    public void setAllowAddPage(boolean allowAddPage) {
        this.allowAddPage = allowAddPage;
    }

    /**
     * Only stored here; the list never moves it on by itself.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setStartAddingPage(boolean startAddingPage) {
        this.startAddingPage = startAddingPage;
    }
}
