/*
 * Holds references to every view of the single-station player layout: cover, track text, status,
 * equalizer, play button, volume controls, social links and share. Each is looked up once by id
 * from a root that is already inflated, so callers reach them through plain fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bradato.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;
import com.warkiz.widget.IndicatorSeekBar;

import eu.gsottbauer.equalizerview.EqualizerView;

/**
 * The views of layout_single_radio_content, the player of the single-station screen.
 */
public class LayoutSingleRadioContentBinding implements ViewBinding {

    /**
     * The same root view that getRoot returns.
     */
    private final RelativeLayout rootView;

    public final RelativeLayout layoutBackground;

    public final TextView tvSleepTimer;

    public final ImageView imgCover;

    public final LinearLayout layoutInfo;

    public final TextView tvTitle;

    public final TextView tvArtist;

    public final TextView tvStatus;

    /**
     * EqualizerView comes from the eu.gsottbauer library and is looked up like any other view.
     */
    public final EqualizerView equalizer;

    /**
     * The field name does not match the layout id. The lookup uses fb_play, not btn_play, so
     * search for fb_play when you change the XML.
     */
    public final FloatingActionButton btnPlay;

    public final AVLoadingIndicatorView progressBar;

    public final ImageView imgVolumeDown;

    /**
     * The volume slider is an IndicatorSeekBar, not a platform SeekBar, so its listener API comes
     * from that library.
     */
    public final IndicatorSeekBar seekBarVolume;

    public final ImageView imgVolumeUp;

    /**
     * Each social link has two fields, a MaterialRippleLayout and an ImageView, each looked up by
     * its own id.
     */
    public final MaterialRippleLayout layoutFacebook;

    public final ImageView btnFacebook;

    public final MaterialRippleLayout layoutTwitter;

    public final ImageView btnTwitter;

    public final MaterialRippleLayout layoutInstagram;

    public final ImageView btnInstagram;

    public final MaterialRippleLayout layoutWebsite;

    public final ImageView btnWebsite;

    public final ImageView btnShare;

    /**
     * Package-private, so only code in this package creates it. Nothing here checks for null, so a
     * layout missing any of these ids yields null fields, and they fail only when used.
     */
    LayoutSingleRadioContentBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        layoutBackground = rootView.findViewById(R.id.layout_background);
        tvSleepTimer = rootView.findViewById(R.id.tv_sleep_timer);
        imgCover = rootView.findViewById(R.id.img_cover);
        layoutInfo = rootView.findViewById(R.id.layout_info);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvArtist = rootView.findViewById(R.id.tv_artist);
        tvStatus = rootView.findViewById(R.id.tv_status);
        equalizer = rootView.findViewById(R.id.equalizer);
        // Mapped from id fb_play, which differs from the field name.
        btnPlay = rootView.findViewById(R.id.fb_play);
        progressBar = rootView.findViewById(R.id.progress_bar);
        imgVolumeDown = rootView.findViewById(R.id.img_volume_down);
        seekBarVolume = rootView.findViewById(R.id.seek_bar_volume);
        imgVolumeUp = rootView.findViewById(R.id.img_volume_up);
        layoutFacebook = rootView.findViewById(R.id.layout_facebook);
        btnFacebook = rootView.findViewById(R.id.btn_facebook);
        layoutTwitter = rootView.findViewById(R.id.layout_twitter);
        btnTwitter = rootView.findViewById(R.id.btn_twitter);
        layoutInstagram = rootView.findViewById(R.id.layout_instagram);
        btnInstagram = rootView.findViewById(R.id.btn_instagram);
        layoutWebsite = rootView.findViewById(R.id.layout_website);
        btnWebsite = rootView.findViewById(R.id.btn_website);
        btnShare = rootView.findViewById(R.id.btn_share);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
