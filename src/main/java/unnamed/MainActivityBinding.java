/*
 * Inflates activity_main, the multi-station screen, and keeps its views as final fields: app bar,
 * toolbar, tabs, view pager, fragment container and a nested LayoutPlayerBinding for the bottom
 * player sheet.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bradato.R;
import com.bradato.ypylibs.view.YPYViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of activity_main, the multi-station screen.
 */
public class MainActivityBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final AppBarLayout appBar;

    public final Toolbar toolbar;

    public final TabLayout tabLayout;

    public final YPYViewPager viewPager;

    public final FrameLayout layoutContainer;

    public final LayoutPlayerBinding layoutPlayer;

    /**
     * Private, so inflate is the only way to get an instance.
     */
    private MainActivityBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        appBar = rootView.findViewById(R.id.app_bar);
        toolbar = rootView.findViewById(R.id.my_toolbar);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        layoutContainer = rootView.findViewById(R.id.container);
        // The view with id layout_player must be a RelativeLayout. The generic findViewById result
        // is passed to a constructor expecting one, so any other type throws ClassCastException
        // here.
        layoutPlayer = new LayoutPlayerBinding(rootView.findViewById(R.id.layout_player));
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached. The root's XML layout params are
        // not resolved against a parent, and the caller must attach getRoot itself.
        return new MainActivityBinding((RelativeLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
