// Stand-in for com.google.android.material.tabs.TabLayout (Material Components is not served by Maven Central): only the members this app calls.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * A row of clickable text tabs. Adding the first tab selects it; selecting a tab tells the
 * listeners, reselecting the current one reports a reselect.
 */
public class TabLayout extends LinearLayout {

    public static final int MODE_FIXED = 1;

    public static final int GRAVITY_FILL = 0;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    private final ArrayList<Tab> tabs = new ArrayList<>();

    private final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();

    private Tab selectedTab;

    private ColorStateList tabTextColors;

    private int tabGravity = GRAVITY_FILL;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public static class Tab {

        private final TabLayout parent;

        private final TextView view;

        private int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setClickable(true);
            view.setFocusable(true);
            view.setOnClickListener(v -> parent.selectTab(this));
            if (parent.tabTextColors != null) {
                view.setTextColor(parent.tabTextColors);
            }
        }

        public Tab setText(int resId) {
            view.setText(resId);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, tabGravity == GRAVITY_FILL ? 1f : 0f));
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        tabTextColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{selectedColor, normalColor});
        for (Tab tab : tabs) {
            tab.view.setTextColor(tabTextColors);
        }
    }

    /** The tabs always share the width like MODE_FIXED; there is no scrolling strip. */
    public void setTabMode(int mode) {
    }

    /**
     * In this stub the new gravity only reaches tabs added after the call; Material's TabLayout
     * also lays out the tabs it already holds again.
     */
    public void setTabGravity(int gravity) {
        tabGravity = gravity;
    }

    /** No ripple is drawn on these tabs, so there is nothing to colour. */
    public void setTabRippleColor(ColorStateList color) {
    }

    /**
     * Here the selection shows only through the tab text's selected state and its colour, with no
     * indicator line drawn or moved, unlike Material's TabLayout, which draws one under the
     * selected tab.
     */
    void selectTab(Tab tab) {
        final Tab previous = selectedTab;
        if (previous == tab) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        if (previous != null) {
            previous.view.setSelected(false);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(previous);
            }
        }
        tab.view.setSelected(true);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
    }

    /** Keeps the selected tab in step with the pager's page. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            if (position < tabLayout.tabs.size() && tabLayout.selectedTab != tabLayout.tabs.get(position)) {
                tabLayout.selectTab(tabLayout.tabs.get(position));
            }
        }
    }
}
