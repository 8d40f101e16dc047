/*
 * Inflates the single-station layout and looks up its background image, toolbar and content
 * section once, so callers reach them as fields. The content section gets its own binding, built
 * from the layout_content view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bradato.R;

/**
 * The views of activity_single_radio, the single-station screen.
 */
public class ActivitySingleRadioBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView imgBackground;

    public final Toolbar toolbar;

    public final LayoutSingleRadioContentBinding layoutContent;

    /**
     * Each lookup runs once here and gives null if the layout lacks that id.
     */
    private ActivitySingleRadioBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        imgBackground = rootView.findViewById(R.id.img_background);
        toolbar = rootView.findViewById(R.id.my_toolbar);
        layoutContent = new LayoutSingleRadioContentBinding(rootView.findViewById(R.id.layout_content));
    }

    public static ActivitySingleRadioBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, so the caller must attach the root itself, for
        // example through setContentView(getRoot()).
        return new ActivitySingleRadioBinding(
                (RelativeLayout) inflater.inflate(R.layout.activity_single_radio, null, false));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
