/*
 * Inflates the shared list-screen layout and looks up its refresh wrapper, paging list, progress
 * bar, empty-result text and footer once, exposing them as fields. The footer gets its own
 * LayoutFooterBinding, built from the layout_footer view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bradato.R;
import com.bradato.ypylibs.view.YPYRecyclerView;

/**
 * The views of fragment_recycler_view, the layout of every list screen.
 */
public class FragmentRecyclerViewBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final YPYRecyclerView recyclerView;

    public final ProgressBar progressBar;

    public final TextView tvNoResult;

    public final LayoutFooterBinding layoutFooter;

    /**
     * Each lookup gives null if the layout lacks that id.
     */
    private FragmentRecyclerViewBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        progressBar = rootView.findViewById(R.id.progress_bar);
        tvNoResult = rootView.findViewById(R.id.tv_no_result);
        layoutFooter = new LayoutFooterBinding(rootView.findViewById(R.id.layout_footer));
    }

    public static FragmentRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // The layout is inflated with attachToRoot false even when attaching is asked for.
        // Otherwise LayoutInflater would return the parent rather than the new RelativeLayout, and
        // the cast would fail.
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.fragment_recycler_view, parent, false);
        if (attachToParent) {
            // The view is added by hand instead, and a null parent with attachToParent true throws
            // here.
            parent.addView(root);
        }
        return new FragmentRecyclerViewBinding(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
