package unnamed;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The "loading more" row at the foot of a list (item_footer_loading).
 */
public class LayoutFooterBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Package-private, so only classes in this package create it. No child views are looked up.
     */
    LayoutFooterBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
