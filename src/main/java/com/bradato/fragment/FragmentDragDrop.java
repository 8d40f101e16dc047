/*
 * Drives the full player screen. It reflects the PlayerManager singleton's current radio, track
 * metadata and preparing or playing state, and turns button taps into action strings sent through
 * the host activity. setUpUI has to run first. It sets activity, circleCrop and playerStyle, and
 * most public methods do nothing while activity is null. The artwork spin lives in the shared
 * rotateAnimation field. Playing starts it; buffering, pausing and view destruction stop it.
 * Loading, buffering and content states are switched by toggling visibility between
 * layoutControls, tvInfo and progressLoading.
 */
package com.bradato.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.Toast;

import com.bradato.R;
import com.bradato.XMultiRadioMainActivity;
import com.bradato.model.RadioModel;
import com.bradato.model.UIConfigModel;
import com.bradato.ypylibs.fragment.YPYFragment;
import com.bradato.ypylibs.imageloader.GlideImageLoader;
import com.bradato.ypylibs.model.PlayableItem;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import unnamed.DragDropBinding;
import unnamed.StreamMetadata;
import unnamed.NetworkUtils;
import unnamed.PlayerManager;
import unnamed.TimeFormatter;

public class FragmentDragDrop extends YPYFragment<DragDropBinding> implements View.OnClickListener {

    /**
     * Set only in setUpUI; until then the guarded update methods return without touching the
     * views.
     */
    private XMultiRadioMainActivity activity;
    private RotateAnimation rotateAnimation;
    private CircleCrop circleCrop;
    /**
     * Keeps the default 4 until setUpUI reads the UI config. Styles 2, 3, 5 and 6 draw circular
     * artwork, any other value draws rectangular artwork.
     */
    private int playerStyle = 4;

    private void startArtRotation() {
        try {
            // Only styles 3 and 6 spin. Any running animation is cancelled first, so repeated
            // calls never stack two rotations on the view.
            if ((playerStyle == 3 || playerStyle == 6) && binding.imgArtwork != null) {
                stopArtRotation();

                // Six full turns (2160 degrees) pivoting on the view's centre, over the 180000 ms
                // duration set below, which is 12 degrees per second.
                rotateAnimation = new RotateAnimation(0f, 360f * 6, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f) {
                    private boolean started;

                    @Override
                    public boolean getTransformation(long currentTime, Transformation outTransformation) {
                        // start timing from the first drawn frame
                        if (!started) {
                            started = true;
                            setStartTime(currentTime);
                        }
                        return super.getTransformation(currentTime, outTransformation);
                    }
                };
                rotateAnimation.setDuration(180000);
                // A repeat count of 1000 gives 1001 runs of 3 minutes each, about 50 hours of
                // spinning before it stops on its own.
                rotateAnimation.setRepeatCount(1000);
                binding.imgArtwork.startAnimation(rotateAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Swaps the skip icons and mirrors the seek bar for right-to-left layouts
    private void setSkipButtonIcons() {
        try {
            binding.btnNext.setImageResource(R.drawable.ic_skip_previous_white_36dp);
            binding.btnPrev.setImageResource(R.drawable.ic_skip_next_white_36dp);
            binding.seekBar.setScaleX(-1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopArtRotation() {
        try {
            // Nulling the field marks that no rotation is running, so a second stop call does
            // nothing.
            if (binding != null && rotateAnimation != null) {
                binding.imgArtwork.clearAnimation();
                rotateAnimation.cancel();
                rotateAnimation = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetArtwork() {
        // The same style set as loadArtwork, so the placeholder shape matches the shape of loaded
        // artwork. The blurred background and overlay are cleared as well.
        if (playerStyle == 2 || playerStyle == 3 ||
                playerStyle == 5 || playerStyle == 6) {
            binding.imgArtwork.setImageResource(R.drawable.ic_big_circle_img_default);
        } else {
            binding.imgArtwork.setImageResource(R.drawable.ic_big_rect_img_default);
        }
        binding.imgBackground.setImageResource(R.drawable.background_transparent);
        binding.imgOverlay.setVisibility(View.GONE);
    }

    /**
     * Every button shares this fragment as its listener, and onClick tells them apart by view id.
     * The favorite button is absent because it uses a like listener set in setUpUI.
     */
    private void bindClickListeners() {
        binding.btnClose.setOnClickListener(this);
        binding.fbPlay.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        binding.btnPrev.setOnClickListener(this);
        binding.btnFfw.setOnClickListener(this);
        binding.btnRwd.setOnClickListener(this);
        binding.btnFacebook.setOnClickListener(this);
        binding.btnInstagram.setOnClickListener(this);

        binding.btnWebsite.setOnClickListener(this);
        binding.btnTwitter.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
    }

    public void setLoadingState(boolean isLoading) {
        try {
            if (activity != null) {
                // Controls are hidden in both branches and the seek bar is reset to 0. Only
                // showContent makes the controls visible again.
                binding.layoutControls.setVisibility(View.INVISIBLE);
                binding.seekBar.setProgress(0.0f);
                binding.tvInfo.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);

                if (isLoading) {
                    binding.progressLoading.setVisibility(View.VISIBLE);
                    binding.progressLoading.show();

                    if (binding.equalizer.isAnimating()) {
                        binding.equalizer.stopBars();
                    }
                } else {
                    // The spinner is hidden only if it is currently visible; otherwise nothing
                    // changes.
                    if (binding.progressLoading.getVisibility() == View.VISIBLE) {
                        binding.progressLoading.hide();
                        binding.progressLoading.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupAppBar() {
        try {
            if (binding != null) {
                activity.applyToolbarTheme(binding.toolbar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadArtwork(String url) {
        if (binding != null) {
            if (!TextUtils.isEmpty(url)) {
                if (playerStyle == 2 || playerStyle == 3 ||
                        playerStyle == 5 || playerStyle == 6) {
                    GlideImageLoader.displayImage(activity, binding.imgArtwork,
                            url, circleCrop, R.drawable.ic_big_circle_img_default);
                } else {
                    GlideImageLoader.displayImage(activity, binding.imgArtwork, url, R.drawable.ic_big_rect_img_default);
                }
            } else {
                resetArtwork();
            }
        }
    }

    /**
     * The song line prefers the stream metadata and falls back to the station. The title falls
     * back to the station name, the subtitle to its tags. useTags false refreshes only the texts.
     */
    public void bindRadioInfo(boolean useTags) {
        try {
            if (activity != null) {
                RadioModel data = PlayerManager.getInstance().getCurrentRadio();
                if (data != null) {
                    String title = data.getName();
                    binding.tvRadioName.setText(title);

                    binding.tvBitrate.setText(String.format(activity.getString(R.string.format_bitrate), data.getBitRate()));

                    StreamMetadata.TrackInfo trackInfo = PlayerManager.getInstance().getTrackInfo();
                    String name = trackInfo != null && !TextUtils.isEmpty(trackInfo.title) ? trackInfo.title : data.getName();
                    String desc = trackInfo != null && !TextUtils.isEmpty(trackInfo.artist) ? trackInfo.artist : data.getTags();
                    binding.tvSongTitle.setText(name);
                    binding.tvSongSubtitle.setText(desc);

                    // A link button is shown only when its URL is non-empty. The heart is synced
                    // to the model's favorite flag.
                    if (useTags) {
                        String fbUrl = data.getUrlFacebook();
                        binding.layoutFacebook.setVisibility(TextUtils.isEmpty(fbUrl) ? View.GONE : View.VISIBLE);

                        String twUrl = data.getUrlTwitter();
                        binding.layoutTwitter.setVisibility(TextUtils.isEmpty(twUrl) ? View.GONE : View.VISIBLE);

                        String wsUrl = data.getUrlWebsite();
                        binding.layoutWebsite.setVisibility(TextUtils.isEmpty(wsUrl) ? View.GONE : View.VISIBLE);

                        String igUrl = data.getUrlInstagram();
                        binding.layoutInstagram.setVisibility(TextUtils.isEmpty(igUrl) ? View.GONE : View.VISIBLE);

                        binding.btnFavorite.setLiked(data.isFavorite());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the station name and bitrate but replaces the song lines. The subtitle depends on
     * whether the device is online right now, choosing between a stream-ended message and a
     * connection-lost message.
     */
    public void showEndedInfo() {
        try {
            if (activity != null) {
                RadioModel data = PlayerManager.getInstance().getCurrentRadio();
                if (data != null) {
                    String title = data.getName();
                    binding.tvRadioName.setText(title);

                    binding.tvBitrate.setText(String.format(activity.getString(R.string.format_bitrate), data.getBitRate()));

                    binding.tvSongTitle.setText(R.string.info_radio_ended_title);
                    binding.tvSongSubtitle.setText(NetworkUtils.isOnline(activity) ? R.string.info_radio_ended_sub : R.string.info_connection_lost);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The spin and the equalizer stop while buffering. A percent of 0 or below leaves the previous
     * text in place; 45 becomes "45%" inside format_buffering.
     */
    public void showBuffering(long percent) {
        try {
            if (activity != null) {
                binding.tvInfo.setVisibility(View.VISIBLE);
                binding.layoutControls.setVisibility(View.INVISIBLE);

                stopArtRotation();

                if (percent > 0) {
                    String info = String.format(activity.getString(R.string.format_buffering), percent + "%");
                    binding.tvInfo.setText(info);
                }
                if (binding.equalizer.isAnimating()) {
                    binding.equalizer.stopBars();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPosition(long position) {
        try {
            // A position of 0 or less hides the timer and resets its text to "00:00".
            binding.tvTimer.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
            binding.tvTimer.setText(position > 0 ? TimeFormatter.formatTime(position) : "00:00");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the controls before switching the play or pause icon, the equalizer and the spin.
     */
    public void setPlayingState(boolean playing) {
        if (activity != null) {
            showContent();

            binding.fbPlay.setImageResource(playing ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp);

            if (playing) {
                binding.equalizer.animateBars();
                startArtRotation();
            } else {
                binding.equalizer.stopBars();
                stopArtRotation();
            }
        }
    }

    /**
     * Runs only when both progress and the station's real duration are positive. A missing current
     * radio throws, and the catch only prints it.
     */
    public void updateProgress(long progress) {
        try {
            RadioModel data = PlayerManager.getInstance().getCurrentRadio();
            if (progress > 0 && data.getRealDuration() > 0) {
                binding.tvCurrentTime.setText(TimeFormatter.formatTime(progress));
                binding.tvDuration.setText(TimeFormatter.formatTime(data.getRealDuration()));

                // Float division avoids integer truncation: progress 30000 of duration 120000
                // gives 0.25, so 25.
                int percent = (int) ((((float) progress) / data.getRealDuration()) * 100);
                binding.seekBar.setProgress(percent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected DragDropBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return DragDropBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stops the spin and releases the equalizer before super runs, while binding is still
        // available.
        stopArtRotation();
        if (binding != null) {
            binding.equalizer.stopBars();
            binding.equalizer.release();
        }
        super.onDestroyView();
    }

    @Override
    public void setUpUI() {
        // Order matters here. playerStyle is read after bindRadioInfo but before setPlayingState
        // and loadArtwork, so the spin and the artwork shape use the configured style.
        activity = (XMultiRadioMainActivity) requireActivity();

        binding.fbPlay.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
        binding.fbPlay.setRippleColor(activity.getResources().getColor(R.color.ripple_button_color));
        binding.fbPlay.setSize(FloatingActionButton.SIZE_NORMAL);

        binding.imgOverlay.setVisibility(View.GONE);

        circleCrop = new CircleCrop();

        binding.equalizer.setAnimationDuration(2000);
        binding.equalizer.stopBars();

        binding.seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (PlayerManager.getInstance().canSeek()) {
                    RadioModel data = PlayerManager.getInstance().getCurrentRadio();
                    if (data != null) {
                        // Converts the bar's percent back to a position in the duration's units:
                        // duration 120000 at 25 percent gives 30000.
                        int position = (int) (data.getRealDuration() * binding.seekBar.getProgress() / 100f);
                        // The new position is shown at once through updateProgress, without
                        // waiting for the player to report it.
                        activity.sendActionWithValue(".action.UPDATE_POS", position);
                        updateProgress(position);
                        Toast.makeText(activity, R.string.info_loading, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
            }
        });

        setupAppBar();
        bindRadioInfo(true);

        binding.btnFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                RadioModel data = PlayerManager.getInstance().getCurrentRadio();
                activity.setFavorite(data, 5, true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                RadioModel data = PlayerManager.getInstance().getCurrentRadio();
                activity.setFavorite(data, 5, false);
            }
        });

        UIConfigModel uiConfig = activity.dataManager.getUiConfigModel();
        // Defaults to style 4 when no UI config exists.
        playerStyle = (uiConfig != null ? uiConfig.getUiPlayer() : 4);

        bindClickListeners();

        // In right-to-left layouts the skip icons are swapped and the seek bar is mirrored.
        if (NetworkUtils.isRtl()) {
            setSkipButtonIcons();
        }

        // While the player is preparing, only the loading state is shown. Otherwise the controls,
        // the play state and the artwork from the current track metadata are restored.
        if (PlayerManager.getInstance().isPreparing()) {
            setLoadingState(true);
        } else {
            showContent();
            setPlayingState(PlayerManager.getInstance().isPlaying());

            StreamMetadata.TrackInfo trackInfo = PlayerManager.getInstance().getTrackInfo();
            loadArtwork(trackInfo != null ? trackInfo.artwork : null);
        }
    }

    @Override
    public void onClick(View v) {
        // Read once per tap; name stays null when no radio is current.
        RadioModel data = PlayerManager.getInstance().getCurrentRadio();
        String name = data != null ? data.getName() : null;
        int id = v.getId();
        if (id == R.id.btn_close) {
            activity.collapseIfExpanded();
        } else if (id == R.id.btn_next) {
            // Blocks only when the activity has flagged a lost connection and the device is still
            // offline. An online device plays on even if the flag is set.
            if (activity.connectionLost && !NetworkUtils.isOnline(activity)) {
                activity.showToastRes(R.string.info_connect_to_play);
                return;
            }
            activity.startPlayerAction(".action.ACTION_NEXT");
        } else if (id == R.id.btn_prev) {
            if (activity.connectionLost && !NetworkUtils.isOnline(activity)) {
                activity.showToastRes(R.string.info_connect_to_play);
                return;
            }
            activity.startPlayerAction(".action.ACTION_PREVIOUS");
        } else if (id == R.id.btn_ffw) {
            // The loading toast is shown before the connectivity check, so an offline tap shows
            // two toasts. Forward sends +30 and rewind sends -30 as the value.
            activity.showToastRes(R.string.info_loading);
            if (activity.connectionLost && !NetworkUtils.isOnline(activity)) {
                activity.showToastRes(R.string.info_connect_to_play);
                return;
            }
            activity.sendActionWithValue(".action.ACTION_FORWARD", 30);
        } else if (id == R.id.btn_rwd) {
            activity.showToastRes(R.string.info_loading);
            if (activity.connectionLost && !NetworkUtils.isOnline(activity)) {
                activity.showToastRes(R.string.info_connect_to_play);
                return;
            }
            activity.sendActionWithValue(".action.ACTION_REWIND", -30);
        } else if (id == R.id.fb_play) {
            if (activity.connectionLost && !NetworkUtils.isOnline(activity)) {
                activity.showToastRes(R.string.info_connect_to_play);
                return;
            }
            activity.startPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
        } else if (id == R.id.btn_facebook) {
            // Opens the page only for a non-empty URL, using the station name as the page title.
            String url = data != null ? data.getUrlFacebook() : null;
            if (!TextUtils.isEmpty(url)) {
                activity.openWebPage(name, url);
            }
        } else if (id == R.id.btn_instagram) {
            String url = data != null ? data.getUrlInstagram() : null;
            if (!TextUtils.isEmpty(url)) {
                activity.openWebPage(name, url);
            }
        } else if (id == R.id.btn_twitter) {
            String url = data != null ? data.getUrlTwitter() : null;
            if (!TextUtils.isEmpty(url)) {
                activity.openWebPage(name, url);
            }
        } else if (id == R.id.btn_website) {
            String url = data != null ? data.getUrlWebsite() : null;
            if (!TextUtils.isEmpty(url)) {
                activity.openWebPage(name, url);
            }
        } else if (id == R.id.btn_share) {
            // Sharing passes the current radio even when it is null.
            activity.shareRadio(data);
        }
    }

    /**
     * Applies only when the playing radio's id matches. The flag is set on that model object and
     * the heart button is synced to it.
     */
    public void updateFavorite(long radioId, boolean isFavorite) {
        try {
            if (activity != null) {
                PlayableItem active = PlayerManager.getInstance().getCurrentRadio();
                if (active != null && active.getId() == radioId) {
                    active.setFavorite(isFavorite);
                    binding.btnFavorite.setLiked(isFavorite);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses the loading state: controls visible, info text hidden.
     */
    public void showContent() {
        if (activity != null) {
            binding.layoutControls.setVisibility(View.VISIBLE);
            binding.tvInfo.setVisibility(View.INVISIBLE);
        }
    }
}
