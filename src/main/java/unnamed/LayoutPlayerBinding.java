/*
 * Holds references to the views of the multi-station screen's bottom player sheet. They are looked
 * up once by id from a root that is already inflated, so callers reach them without repeated
 * findViewById calls.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bradato.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The views of layout_player, the bottom sheet of the multi-station screen.
 */
public class LayoutPlayerBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final RelativeLayout layoutSmallControl;

    public final RelativeLayout layoutDragDrop;

    public final ImageView imgSong;

    public final TextView tvRadioName;

    public final TextView tvRadioInfo;

    public final ImageView btnSmallPrev;

    public final ImageView btnSmallPlay;

    public final ImageView btnSmallNext;

    public final AVLoadingIndicatorView progressLoading;

    /**
     * Package-private. MainActivityBinding builds it from the view with id layout_player. Any id
     * the root does not contain leaves its field null, because findViewById returns null for a
     * missing match.
     */
    LayoutPlayerBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        layoutSmallControl = rootView.findViewById(R.id.layout_small_control);
        layoutDragDrop = rootView.findViewById(R.id.layout_drag_drop);
        imgSong = rootView.findViewById(R.id.img_song);
        tvRadioName = rootView.findViewById(R.id.tv_radio_name);
        tvRadioInfo = rootView.findViewById(R.id.tv_radio_info);
        btnSmallPrev = rootView.findViewById(R.id.btn_small_prev);
        btnSmallPlay = rootView.findViewById(R.id.btn_small_play);
        btnSmallNext = rootView.findViewById(R.id.btn_small_next);
        // The loading indicator is an AVLoadingIndicatorView found by id like the others.
        progressLoading = rootView.findViewById(R.id.progress_loading);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
