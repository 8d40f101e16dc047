/*
 * Exposes the views of the fragment_drag_drop screen as public final fields that callers wire up
 * directly. These include ImageView buttons, a floating action button, a seek bar, images, ripple
 * containers, a loading indicator, an equalizer and a row of text views. Each field is set once in
 * the constructor from a view that a subclass passes in, and no lookups happen here. The static
 * inflate method inflates the layout and builds a PlayerScreenBinding around the result, returning
 * it as this abstract type. Callers therefore depend only on these fields, never on how the
 * subclass finds the views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bradato.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.like.LikeButton;
import com.wang.avi.AVLoadingIndicatorView;
import com.warkiz.widget.IndicatorSeekBar;

import eu.gsottbauer.equalizerview.EqualizerView;

/**
 * The binding of the full player layout; PlayerScreenBinding fills it.
 */
public abstract class DragDropBinding extends ViewDataBinding {
    /**
     * The fields are final, so a view cannot be swapped after construction; a layout change needs
     * a new binding.
     */
    public final ImageView btnClose;
    public final ImageView btnFacebook;
    /**
     * btnFavorite is a LikeButton from the com.like library, not an ImageView like the other btn
     * fields.
     */
    public final LikeButton btnFavorite;
    public final ImageView btnFfw;
    public final ImageView btnInstagram;
    public final ImageView btnNext;
    public final ImageView btnPrev;
    public final ImageView btnRwd;
    public final ImageView btnShare;
    public final ImageView btnTwitter;
    public final ImageView btnWebsite;
    /**
     * equalizer is an EqualizerView from the equalizerview library.
     */
    public final EqualizerView equalizer;
    public final FloatingActionButton fbPlay;
    public final ImageView imgBackground;
    public final ImageView imgOverlay;
    public final ImageView imgArtwork;
    public final LinearLayout layoutAction;
    /**
     * toolbar is a RelativeLayout, not a Toolbar widget, so it cannot be passed to
     * setSupportActionBar.
     */
    public final RelativeLayout toolbar;
    public final LinearLayout layoutControls;
    public final RelativeLayout layoutControl;
    public final RelativeLayout layoutRoot;
    /**
     * layoutFacebook, layoutInstagram, layoutShare, layoutTwitter and layoutWebsite are
     * MaterialRippleLayout containers, separate views from the btn fields with the same suffix.
     */
    public final MaterialRippleLayout layoutFacebook;
    public final RelativeLayout layoutImg;
    public final LinearLayout layoutInfoPlay;
    public final MaterialRippleLayout layoutInstagram;
    public final MaterialRippleLayout layoutShare;
    public final MaterialRippleLayout layoutTwitter;
    public final RelativeLayout layoutVolume;
    public final MaterialRippleLayout layoutWebsite;
    /**
     * progressLoading is an AVLoadingIndicatorView from the avi library, not a ProgressBar.
     */
    public final AVLoadingIndicatorView progressLoading;
    /**
     * seekBar is an IndicatorSeekBar from the warkiz library, not an android.widget.SeekBar, so it
     * takes that library's listener type.
     */
    public final IndicatorSeekBar seekBar;
    public final TextView tvBitrate;
    /**
     * tvCurrentTime and tvDuration are AppCompatTextView, while the other text fields are plain
     * TextView.
     */
    public final AppCompatTextView tvCurrentTime;
    public final TextView tvSongSubtitle;
    public final TextView tvSongTitle;
    public final AppCompatTextView tvDuration;
    public final TextView tvInfo;
    public final TextView tvTimer;
    public final TextView tvRadioName;

    /**
     * The first three arguments go unchanged to the ViewDataBinding constructor; inflate passes
     * null for the first. localFieldCount tells the base class how many observable fields the
     * layout's binding expressions track.
     */
    protected DragDropBinding(LifecycleOwner lifecycleOwner, View root, int localFieldCount,
                              ImageView btnClose,
                              ImageView btnFacebook,
                              LikeButton btnFavorite,
                              ImageView btnFfw,
                              ImageView btnInstagram,
                              ImageView btnNext,
                              ImageView btnPrev,
                              ImageView btnRwd,
                              ImageView btnShare,
                              ImageView btnTwitter,
                              ImageView btnWebsite,
                              EqualizerView equalizer,
                              FloatingActionButton fbPlay,
                              ImageView imgBackground,
                              ImageView imgOverlay,
                              ImageView imgArtwork,
                              LinearLayout layoutAction,
                              RelativeLayout toolbar,
                              LinearLayout layoutControls,
                              RelativeLayout layoutControl,
                              RelativeLayout layoutRoot,
                              MaterialRippleLayout layoutFacebook,
                              RelativeLayout layoutImg,
                              LinearLayout layoutInfoPlay,
                              MaterialRippleLayout layoutInstagram,
                              MaterialRippleLayout layoutShare,
                              MaterialRippleLayout layoutTwitter,
                              RelativeLayout layoutVolume,
                              MaterialRippleLayout layoutWebsite,
                              AVLoadingIndicatorView progressLoading,
                              IndicatorSeekBar seekBar,
                              TextView tvBitrate,
                              AppCompatTextView tvCurrentTime,
                              TextView tvSongSubtitle,
                              TextView tvSongTitle,
                              AppCompatTextView tvDuration,
                              TextView tvInfo,
                              TextView tvTimer,
                              TextView tvRadioName) {
        super(lifecycleOwner, root, localFieldCount);
        // Views are taken by position, and many share a type. A subclass that passes two
        // ImageViews or two RelativeLayouts in swapped order still compiles but binds the wrong
        // views.
        this.btnClose = btnClose;
        this.btnFacebook = btnFacebook;
        this.btnFavorite = btnFavorite;
        this.btnFfw = btnFfw;
        this.btnInstagram = btnInstagram;
        this.btnNext = btnNext;
        this.btnPrev = btnPrev;
        this.btnRwd = btnRwd;
        this.btnShare = btnShare;
        this.btnTwitter = btnTwitter;
        this.btnWebsite = btnWebsite;
        this.equalizer = equalizer;
        this.fbPlay = fbPlay;
        this.imgBackground = imgBackground;
        this.imgOverlay = imgOverlay;
        this.imgArtwork = imgArtwork;
        this.layoutAction = layoutAction;
        this.toolbar = toolbar;
        this.layoutControls = layoutControls;
        this.layoutControl = layoutControl;
        this.layoutRoot = layoutRoot;
        this.layoutFacebook = layoutFacebook;
        this.layoutImg = layoutImg;
        this.layoutInfoPlay = layoutInfoPlay;
        this.layoutInstagram = layoutInstagram;
        this.layoutShare = layoutShare;
        this.layoutTwitter = layoutTwitter;
        this.layoutVolume = layoutVolume;
        this.layoutWebsite = layoutWebsite;
        this.progressLoading = progressLoading;
        this.seekBar = seekBar;
        this.tvBitrate = tvBitrate;
        this.tvCurrentTime = tvCurrentTime;
        this.tvSongSubtitle = tvSongSubtitle;
        this.tvSongTitle = tvSongTitle;
        this.tvDuration = tvDuration;
        this.tvInfo = tvInfo;
        this.tvTimer = tvTimer;
        this.tvRadioName = tvRadioName;
    }

    public static DragDropBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The inflated view is handed to PlayerScreenBinding with a null first argument.
        return new PlayerScreenBinding(null, inflater.inflate(R.layout.fragment_drag_drop, container, attachToParent));
    }
}
