/*
 * Runs a one-station radio screen that mirrors a separately running player service. Commands go
 * out as action strings through startPlayerAction, and the service's state comes back as
 * package-scoped broadcasts, which PlayerReceiver turns into onPlayerAction or updateCoverArt
 * calls. onSetUpViews builds the screen in a fixed order: it reads configuration first, so
 * urlEndPoint and uiPlayerType are set before any cover or track text is drawn, then registers the
 * receiver and either restores or starts playback. The volume keys and the seek bar both write the
 * music stream volume directly, and syncVolumeBar reads it back on refresh. uiPlayerType chooses
 * round or square cover art and whether the cover spins while playing.
 */
package com.bradato;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

import com.bradato.model.ConfigureModel;
import com.bradato.model.RadioModel;
import com.bradato.model.UIConfigModel;
import com.bradato.ypylibs.imageloader.GlideImageLoader;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;

import unnamed.ActivitySingleRadioBinding;
import unnamed.ConsentManager;
import unnamed.IntentUtils;
import unnamed.NetworkUtils;
import unnamed.PlayerManager;
import unnamed.Preferences;
import unnamed.StreamMetadata;
import unnamed.TimeFormatter;

/**
 * Shares the player style, the cover animation, the audio manager and the receiver across all
 * handlers. Nearly every player-facing method reads uiPlayerType, so onSetUpViews must assign it
 * before updateRadioDetails runs.
 */
public class XSingleRadioMainActivity extends XRadioFragmentActivity<ActivitySingleRadioBinding> implements View.OnClickListener {

    /**
     * Set by loadApiConfig from the configure model, or null when there is none. Passed to
     * RadioModel.getArtWork to build cover URLs, so it must be set before the first cover is
     * drawn.
     */
    public String urlEndPoint;
    /**
     * Set together with urlEndPoint by loadApiConfig; null when no configure model exists.
     */
    public String apiKey;
    /**
     * Glide transform for round covers, created once in onSetUpViews and reused by every
     * round-style load in updateCoverArt.
     */
    private CircleCrop circleTransform;
    /**
     * The spin currently attached to the cover, or null when none runs. startCoverAnimation stops
     * any old one before replacing it, so at most one is attached at a time.
     */
    private RotateAnimation coverAnimation;
    private AudioManager audioManager;
    /**
     * Non-null only while registered: registerPlayerReceiver returns early while it is set, and
     * onDestroy clears it after unregistering.
     */
    private PlayerReceiver playerReceiver;
    /**
     * Player style; starts at 6 and is overwritten from the UI config in onSetUpViews. Styles 2,
     * 3, 5 and 6 get round covers, and only 3 and 6 also spin the cover.
     */
    private int uiPlayerType = 6;
    /**
     * Read from the UI config; 0 when there is none. Only the value 1 changes the backgrounds.
     */
    private int fullBgFlag;

    @Override
    protected void setUpActionBar() {
        setSupportActionBar(viewBinding.toolbar);
    }

    @Override
    protected ActivitySingleRadioBinding createViewBinding() {
        return ActivitySingleRadioBinding.inflate(getLayoutInflater());
    }

    /**
     * Marks the app inactive, then either asks a running service to stop or, when none runs,
     * releases the shared PlayerManager directly, before the base class completes the exit.
     */
    @Override
    public void onExitApp() {
        Preferences.setAppActive(this, false);
        refreshPlayerState();

        if (isPlayerRunning()) {
            startPlayerAction(".action.ACTION_STOP");
        } else {
            PlayerManager.getInstance().release();
        }

        super.onExitApp();
    }

    @Override
    public void onSetUpViews() {
        super.onSetUpViews();

        Preferences.setAppActive(this, true);
        setKeepScreenOn(true);
        refreshPlayerState();

        // Configuration must come first, because updateRadioDetails below builds the cover URL
        // from urlEndPoint.
        loadApiConfig();
        updateTheme();
        applyFullBackground();

        circleTransform = new CircleCrop();
        // Must be assigned before syncVolumeBar and the volume handlers, which all read it; their
        // catch blocks would otherwise print a null error and leave the bar unsynced.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        syncVolumeBar();
        setupClickListeners();

        UIConfigModel uiConfigModel = dataManager.getUiConfigModel();
        // Read before updateRadioDetails so the first cover is drawn in the right shape; a missing
        // UI config falls back to style 6.
        uiPlayerType = uiConfigModel != null ? uiConfigModel.getUiPlayer() : 6;
        updateRadioDetails();

        viewBinding.layoutContent.equalizer.setAnimationDuration(2000);
        // Bars start still; setPlayingState animates them once playing is reported.
        viewBinding.layoutContent.equalizer.stopBars();

        viewBinding.layoutContent.seekBarVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Volume is applied only when the finger lifts, with flag 0 so no system volume
                // panel appears. Progress maps one to one onto stream steps because syncVolumeBar
                // sets the bar's max to the stream maximum.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 0);
            }

            @Override
            public void onSeeking(SeekParams seekParams) {

            }
        });

        registerPlayerReceiver();

        // A non-null saved bundle means the activity was recreated while the service may still be
        // playing, so the screen copies its play state and artwork instead of starting again. A
        // fresh start calls togglePlayback, which starts the station list if nothing is prepared.
        if (savedInstanceBundle != null) {
            if (isPlayerRunning()) {
                setPlayingState(PlayerManager.getInstance().isPlaying());
                StreamMetadata.TrackInfo trackInfo = PlayerManager.getInstance().getTrackInfo();
                // Null metadata passes null on, which makes updateCoverArt fall back to the
                // current radio's artwork.
                String coverArt = trackInfo != null ? trackInfo.artwork : null;
                updateCoverArt(coverArt);
            }
        } else {
            togglePlayback();
        }
    }

    @Override
    public void onRtlApplied() {
        super.onRtlApplied();

        viewBinding.layoutContent.seekBarVolume.setScaleX(-1f);
        viewBinding.layoutContent.imgVolumeDown.setScaleX(-1f);
        viewBinding.layoutContent.imgVolumeUp.setScaleX(-1f);
    }

    @Override
    public void onRefreshViews() {
        super.onRefreshViews();
        syncVolumeBar();
    }

    /**
     * Makes both content backgrounds transparent only when the flag is 1; any other value leaves
     * them as inflated. contentLayout comes from the base class and is null-checked. Exceptions
     * are printed and ignored, so the screen still opens.
     */
    private void applyFullBackground() {
        try {
            UIConfigModel uiConfigModel = dataManager.getUiConfigModel();
            fullBgFlag = uiConfigModel != null ? uiConfigModel.getIsFullBg() : 0;

            if (fullBgFlag == 1) {
                viewBinding.layoutContent.layoutBackground.setBackgroundColor(Color.TRANSPARENT);

                if (contentLayout != null) {
                    contentLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            increaseVolume();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            decreaseVolume();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {//127
            if (NetworkUtils.isOnline(this) && isPlayerRunning()) {
                boolean playing = PlayerManager.getInstance().isPlaying();

                if (playing) {
                    startPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {//126
            if (NetworkUtils.isOnline(this) && isPlayerRunning()) {
                boolean prepared = PlayerManager.getInstance().isPrepared();

                if (prepared && !PlayerManager.getInstance().isPlaying()) {
                    startPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {//85
            if (NetworkUtils.isOnline(this) && isPlayerRunning()) {
                startPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps the music stream up by one, capped at the stream maximum; for example, 15 of 15 stays
     * 15. The bar is moved first, then the stream is set with flag 0, so no system panel shows.
     */
    public void increaseVolume() {
        try {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            currentVolume += 1;

            if (currentVolume >= maxVolume) {
                currentVolume = maxVolume;
            }

            viewBinding.layoutContent.seekBarVolume.setProgress(currentVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps the music stream down by one, floored at 0; for example, 1 goes to 0 and 0 stays 0.
     */
    public void decreaseVolume() {
        try {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            currentVolume -= 1;

            if (currentVolume <= 0) {
                currentVolume = 0;
            }

            viewBinding.layoutContent.seekBarVolume.setProgress(currentVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches one broadcast action, comparing without case. The four if-groups are independent,
     * so loading, buffering or reset, play state, and info or sleep are each checked separately.
     * value is a buffer percent for buffering, milliseconds left for sleep mode, and -1 when the
     * broadcast carried none.
     */
    public void onPlayerAction(String action, long value) {
        if (action.equalsIgnoreCase(".action.ACTION_LOADING")) {
            showLoading(true);
        }

        if (action.equalsIgnoreCase(".action.ACTION_DIMINISH_LOADING")) {
            showLoading(false);
        }

        if (action.equalsIgnoreCase(".action.ACTION_RESET_INFO")) {
            updateTrackInfo();
            updateCoverArt(null);
        } else if (action.equalsIgnoreCase(".action.ACTION_BUFFERING")) {
            // Buffering hides the spinner first, then shows the percent text.
            showLoading(false);
            showBuffering(value);
        }

        if (action.equalsIgnoreCase(".action.ACTION_COMPLETE")) {
            onPlaybackEnded();
            updateCoverArt(null);
        } else if (action.equalsIgnoreCase(".action.ACTION_PAUSE")) {
            setPlayingState(false);
        } else if (action.equalsIgnoreCase(".action.ACTION_PLAY")) {
            setPlayingState(true);
        } else if (action.equalsIgnoreCase(".action.ACTION_STOP") || action.equalsIgnoreCase(".action.ACTION_ERROR")) {
            setPlayingState(false);
            viewBinding.layoutContent.tvSleepTimer.setVisibility(View.INVISIBLE);

            if (action.equalsIgnoreCase(".action.ACTION_ERROR")) {
                // The toast depends on connectivity at the moment of the error: online gives the
                // play-error text, offline asks the user to connect.
                boolean connected = NetworkUtils.isOnline(this);
                showToastRes(connected ? R.string.info_play_error : R.string.info_connect_to_play);
            }
        }

        if (action.equalsIgnoreCase(".action.ACTION_UPDATE_INFO")) {
            updateTrackInfo();
        } else if (action.equalsIgnoreCase(".action.ACTION_UPDATE_SLEEP_MODE")) {
            updateSleepTimer(value);
        }
    }

    /**
     * An empty argument falls back to the current radio's artwork built from urlEndPoint, and if
     * that is also empty the default images are shown. Round styles load through circleTransform
     * with the round placeholder; the others load with the square placeholder and no transform.
     */
    public void updateCoverArt(String coverArt) {
        if (TextUtils.isEmpty(coverArt)) {
            RadioModel radio = PlayerManager.getInstance().getCurrentRadio();
            coverArt = radio != null ? radio.getArtWork(urlEndPoint) : null;
        }

        if (!TextUtils.isEmpty(coverArt)) {
            // player styles 2, 3, 5 and 6 show a circular cover
            if (uiPlayerType == 2 || uiPlayerType == 3 || uiPlayerType == 5 || uiPlayerType == 6) {
                GlideImageLoader.displayImage(this, viewBinding.layoutContent.imgCover,
                        coverArt,
                        this.circleTransform,
                        R.drawable.ic_big_circle_img_default);
            } else {
                GlideImageLoader.displayImage(this, viewBinding.layoutContent.imgCover,
                        coverArt,
                        R.drawable.ic_big_rect_img_default);
            }
        } else {
            setDefaultCoverImage();
        }
    }

    /**
     * Repeated calls are no-ops while a receiver exists. The filter action carries the
     * package-name prefix that PlayerReceiver checks again. On Android 13 and later the receiver
     * is registered as not exported, so broadcasts from other apps are not delivered to it.
     */
    public void registerPlayerReceiver() {
        if (this.playerReceiver != null) {
            return;
        }

        this.playerReceiver = new PlayerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playerReceiver, filter);
        }
    }

    /**
     * The info block is hidden in both cases. Status text is hidden while loading and shown again
     * when loading ends. When hiding, the progress bar is touched only if it was visible, so
     * repeated calls don't run hide again.
     */
    public void showLoading(boolean visible) {
        viewBinding.layoutContent.layoutInfo.setVisibility(View.INVISIBLE);
        viewBinding.layoutContent.tvStatus.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);

        if (visible) {
            viewBinding.layoutContent.progressBar.setVisibility(View.VISIBLE);
            viewBinding.layoutContent.progressBar.show();

            if (viewBinding.layoutContent.equalizer.isAnimating()) {
                viewBinding.layoutContent.equalizer.stopBars();
            }
        } else {
            if (viewBinding.layoutContent.progressBar.getVisibility() == View.VISIBLE) {
                viewBinding.layoutContent.progressBar.hide();
                viewBinding.layoutContent.progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Play is requested only when PlayerManager accepts the radio as current. Any exception is
     * printed and answered with a stop request.
     */
    public void playModel(RadioModel radio) {
        try {
            if (PlayerManager.getInstance().setCurrentRadio(radio)) {
                startPlayerAction(".action.ACTION_PLAY");
            }
        } catch (Exception e) {
            e.printStackTrace();
            startPlayerAction(".action.ACTION_STOP");
        }
    }

    /**
     * Offline: stops a prepared player and asks the user to connect. Online and already prepared:
     * returns without change. Otherwise it loads the list returned for 9, gives PlayerManager a
     * copy as the playlist and plays the first entry. A null or empty list leaves playback
     * untouched.
     */
    public void startDefaultPlayback() {
        if (!NetworkUtils.isOnline(this)) {
            boolean prepared = PlayerManager.getInstance().isPrepared();
            if (prepared) {
                startPlayerAction(".action.ACTION_STOP");
            }

            showToastRes(R.string.info_connect_to_play);
            return;
        }

        boolean prepared = PlayerManager.getInstance().isPrepared();
        if (prepared) {
            return;
        }

        ArrayList<RadioModel> data = (ArrayList<RadioModel>) dataManager.getList(9);

        if (data != null && data.size() > 0) {
            // ArrayList.clone is shallow: the playlist is a new list, but it holds the same
            // RadioModel objects.
            ArrayList<RadioModel> radios = (ArrayList<RadioModel>) data.clone();
            PlayerManager.getInstance().setPlaylist(radios);
            playModel(data.get(0));
            updateTrackInfo();
        }
    }

    /**
     * Prefers the stream metadata's title and artist and falls back field by field to the radio's
     * name and tags. For example, metadata with a title but an empty artist shows that title plus
     * the radio's tags. With no radio, both fields show the unknown text.
     */
    public void updateTrackInfo() {
        try {
            RadioModel radio = dataManager.getRadioModel();

            // A TextView must be selected for marquee scrolling, so long titles can scroll.
            viewBinding.layoutContent.tvTitle.setSelected(true);

            if (radio != null) {
                StreamMetadata.TrackInfo trackInfo = PlayerManager.getInstance().getTrackInfo();

                String title = trackInfo != null && !TextUtils.isEmpty(trackInfo.title) ? trackInfo.title : radio.getName();
                String artist = trackInfo != null && !TextUtils.isEmpty(trackInfo.artist) ? trackInfo.artist : radio.getTags();

                viewBinding.layoutContent.tvTitle.setText(title);
                viewBinding.layoutContent.tvArtist.setText(artist);
            } else {
                viewBinding.layoutContent.tvTitle.setText(R.string.title_unknown);
                viewBinding.layoutContent.tvArtist.setText(R.string.title_unknown);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Link buttons use the radio PlayerManager is playing and fall back to dataManager's radio. A
     * button whose URL is empty does nothing. Share receives the radio as found, which may be
     * null.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        RadioModel playingRadio = PlayerManager.getInstance().getCurrentRadio();
        RadioModel radio = playingRadio != null ? playingRadio : dataManager.getRadioModel();
        String radioName = radio != null ? radio.getName() : null;

        if (id == R.id.fb_play) {
            togglePlayback();
        } else if (id == R.id.btn_facebook) {
            String url = radio != null ? radio.getUrlFacebook() : null;

            if (!TextUtils.isEmpty(url)) {
                openWebPage(radioName, url);
            }
        } else if (id == R.id.btn_instagram) {
            String url = radio != null ? radio.getUrlInstagram() : null;

            if (!TextUtils.isEmpty(url)) {
                openWebPage(radioName, url);
            }
        } else if (id == R.id.btn_twitter) {
            String url = radio != null ? radio.getUrlTwitter() : null;

            if (!TextUtils.isEmpty(url)) {
                openWebPage(radioName, url);
            }
        } else if (id == R.id.btn_website) {
            String url = radio != null ? radio.getUrlWebsite() : null;

            if (!TextUtils.isEmpty(url)) {
                openWebPage(radioName, url);
            }
        } else if (id == R.id.btn_share) {
            shareRadio(radio);
        }
    }

    /**
     * Search is always hidden, and the ad-settings item shows only when ConsentManager reports
     * that privacy options are required. On an exception the method returns false, and Android
     * then does not show the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_main, menu);

            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_game).setVisible(!TextUtils.isEmpty("http://games.example/play/index.html"));
            menu.findItem(R.id.action_website).setVisible(!TextUtils.isEmpty("https://play.google.com/store/apps/developer?id=Sample+Studio"));

            boolean showConsent = ConsentManager.getInstance(this).isPrivacyOptionsRequired();
            menu.findItem(R.id.action_setting_ads).setVisible(showConsent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_sleep_mode) {
            showSleepModeDialog();
        } else if (id == R.id.action_rate_me) {
            // The store URL is built from this app's package name through the positional %1$s
            // placeholder.
            String url = String.format("https://play.google.com/store/apps/details?id=%1$s", getPackageName());
            IntentUtils.openUrl(this, url);
            // Rated is recorded as soon as the store page is opened, whatever the user does there.
            Preferences.setRated(this, true);
        } else if (id == R.id.action_share) {
            String url = String.format("https://play.google.com/store/apps/details?id=%1$s", getPackageName());
            // The app name and store URL are passed, in that order, as the format arguments of
            // info_share_app.
            String content = String.format(getString(R.string.info_share_app), getString(R.string.app_name), url);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/*");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.title_menu_share)));
        } else if (id == R.id.action_contact_us) {
            IntentUtils.sendEmail(this, "contact@mail.example", "", "");
        } else if (id == R.id.action_game) {
            openWebPage(getString(R.string.game), "http://games.example/play/index.html");
        } else if (id == R.id.action_website) {
            openWebPage(getString(R.string.title_website), "https://play.google.com/store/apps/developer?id=Sample+Studio");
        } else if (id == R.id.action_privacy_policy) {
            openWebPage(getString(R.string.title_privacy_policy), "http://privacy.example/policy.html");
        } else if (id == R.id.action_setting_ads) {
            ConsentManager.getInstance(this).showPrivacyOptions(this, null);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The service is stopped before the receiver goes away, so the stop broadcast may still
        // arrive while the activity is alive. A recreation for a configuration change keeps it
        // playing, since the new screen mirrors the running service.
        if (isPlayerRunning() && !isChangingConfigurations()) {
            startPlayerAction(".action.ACTION_STOP");
        }

        stopCoverAnimation();

        // Clearing the field after unregistering pairs with the early return in
        // registerPlayerReceiver, so a later registration can still happen.
        if (playerReceiver != null) {
            unregisterReceiver(playerReceiver);
            playerReceiver = null;
        }

        super.onDestroy();
    }

    /**
     * Called for the complete action: it shows the ended title, clears the artist and asks the
     * service to stop.
     */
    public void onPlaybackEnded() {
        viewBinding.layoutContent.tvTitle.setText(R.string.info_radio_ended_title);
        viewBinding.layoutContent.tvArtist.setText("");
        startPlayerAction(".action.ACTION_STOP");
    }

    /**
     * Shows the status text in place of the info block, stops the cover spin and freezes the bars.
     * The percent is written only when above 0; for example, 42 becomes "42%" inside
     * format_buffering. With 0 or the -1 default, the previous status text stays.
     */
    public void showBuffering(long percent) {
        viewBinding.layoutContent.tvStatus.setVisibility(View.VISIBLE);
        viewBinding.layoutContent.layoutInfo.setVisibility(View.INVISIBLE);

        stopCoverAnimation();

        if (percent > 0) {
            String buffer = String.format(getString(R.string.format_buffering), percent + "%");
            viewBinding.layoutContent.tvStatus.setText(buffer);
        }

        if (viewBinding.layoutContent.equalizer.isAnimating()) {
            viewBinding.layoutContent.equalizer.stopBars();
        }
    }

    /**
     * Shows the info block and swaps the button icon: pause while playing, play otherwise. The
     * bars always follow the state, but the cover spin follows it only for styles 3 and 6.
     */
    public void setPlayingState(boolean playing) {
        viewBinding.layoutContent.layoutInfo.setVisibility(View.VISIBLE);
        viewBinding.layoutContent.tvStatus.setVisibility(View.INVISIBLE);

        int imageResource = playing ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp;
        viewBinding.layoutContent.btnPlay.setImageResource(imageResource);

        if (playing) {
            viewBinding.layoutContent.equalizer.animateBars();
        } else {
            viewBinding.layoutContent.equalizer.stopBars();
        }

        // player styles 3 and 6 rotate the cover while playing
        if (uiPlayerType == 3 || uiPlayerType == 6) {
            if (playing) {
                startCoverAnimation();
            } else {
                stopCoverAnimation();
            }
        }
    }

    /**
     * The bar's max is the stream's step count, so one bar step equals one volume step; this is
     * what the seek listener and the key handlers rely on.
     */
    public void syncVolumeBar() {
        try {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            viewBinding.layoutContent.seekBarVolume.setMax(maxVolume);
            viewBinding.layoutContent.seekBarVolume.setProgress(currentVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A prepared player is toggled by the service; otherwise the default station list is started.
     */
    private void togglePlayback() {
        boolean prepared = PlayerManager.getInstance().isPrepared();

        if (prepared) {
            startPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
        } else {
            startDefaultPlayback();
        }
    }

    /**
     * Clears the view's animation, cancels it and drops the reference, so later start and stop
     * calls see that none is running.
     */
    private void stopCoverAnimation() {
        if (coverAnimation != null) {
            viewBinding.layoutContent.imgCover.clearAnimation();
            coverAnimation.cancel();
            coverAnimation = null;
        }
    }

    /**
     * Uses the same round-style set as updateCoverArt and also resets the background image to a
     * transparent drawable.
     */
    private void setDefaultCoverImage() {
        if (uiPlayerType == 2 ||
                uiPlayerType == 3 ||
                uiPlayerType == 5 ||
                uiPlayerType == 6) {

            viewBinding.layoutContent.imgCover.setImageResource(R.drawable.ic_big_circle_img_default);
        } else {

            viewBinding.layoutContent.imgCover.setImageResource(R.drawable.ic_big_rect_img_default);
        }

        viewBinding.imgBackground.setImageResource(R.drawable.background_transparent);
    }

    /**
     * Also sets up the toolbar and its title before copying the endpoint and key; both stay null
     * without a configure model.
     */
    private void loadApiConfig() {
        ConfigureModel configureModel = dataManager.getConfigureModel();

        setUpActionBar();
        setToolbarStyle(0);
        setActionBarTitleRes(R.string.title_home_screen);

        urlEndPoint = configureModel != null ? configureModel.getUrlEndPoint() : null;
        apiKey = configureModel != null ? configureModel.getApiKey() : null;
    }

    private void setupClickListeners() {
        viewBinding.layoutContent.btnPlay.setOnClickListener(this);
        viewBinding.layoutContent.btnFacebook.setOnClickListener(this);
        viewBinding.layoutContent.btnInstagram.setOnClickListener(this);
        viewBinding.layoutContent.btnWebsite.setOnClickListener(this);
        viewBinding.layoutContent.btnTwitter.setOnClickListener(this);
        viewBinding.layoutContent.btnShare.setOnClickListener(this);
    }

    /**
     * Spins the cover around its centre through 2160 degrees, which is six turns, over 180000 ms,
     * so one turn takes 30 seconds. It repeats 1000 times. Because 2160 is a multiple of 360, each
     * repeat restarts at 0 with no visible jump. Any earlier spin is stopped first.
     */
    private void startCoverAnimation() {
        try {
            if (uiPlayerType == 3 || uiPlayerType == 6) {
                stopCoverAnimation();

                coverAnimation = new RotateAnimation(
                        0,
                        2160,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f) {
                    private boolean started = false;

                    // start counting from the first drawn frame
                    @Override
                    public boolean getTransformation(long currentTime, Transformation outTransformation) {
                        // Without pinning the start, time that passes before the first draw would
                        // count as elapsed, and the cover would jump ahead.
                        if (!started) {
                            started = true;
                            setStartTime(currentTime);
                        }
                        return super.getTransformation(currentTime, outTransformation);
                    }
                };

                coverAnimation.setDuration(180000);
                coverAnimation.setRepeatCount(1000);

                viewBinding.layoutContent.imgCover.startAnimation(coverAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a radio from dataManager. Each social row is set to GONE, so it takes
     * no space, when its URL is empty.
     */
    private void updateRadioDetails() {
        try {
            RadioModel model = dataManager.getRadioModel();

            if (model != null) {
                updateTrackInfo();
                updateCoverArt(model.getArtWork(urlEndPoint));

                String urlFacebook = model.getUrlFacebook();
                viewBinding.layoutContent.layoutFacebook.setVisibility(TextUtils.isEmpty(urlFacebook) ? View.GONE : View.VISIBLE);

                String urlTwitter = model.getUrlTwitter();
                viewBinding.layoutContent.layoutTwitter.setVisibility(TextUtils.isEmpty(urlTwitter) ? View.GONE : View.VISIBLE);

                String urlWebsite = model.getUrlWebsite();
                viewBinding.layoutContent.layoutWebsite.setVisibility(TextUtils.isEmpty(urlWebsite) ? View.GONE : View.VISIBLE);

                String urlInstagram = model.getUrlInstagram();
                viewBinding.layoutContent.layoutInstagram.setVisibility(TextUtils.isEmpty(urlInstagram) ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time left above 0 is shown formatted by TimeFormatter. 0 or the -1 default hides the label
     * and sets it to 00:00.
     */
    private void updateSleepTimer(long timeLeftInMillis) {
        viewBinding.layoutContent.tvSleepTimer.setVisibility(timeLeftInMillis > 0 ? View.VISIBLE : View.INVISIBLE);

        String timeLeftFormatted = timeLeftInMillis > 0 ? TimeFormatter.formatTime(timeLeftInMillis) : "00:00";
        viewBinding.layoutContent.tvSleepTimer.setText(timeLeftFormatted);
    }

    /**
     * Receives on the main thread, so it may touch views directly. It ignores null intents, other
     * actions and an empty KEY_ACTION. A cover-art key carries a string value and goes to
     * updateCoverArt; every other key's value is read as a long, defaulting to -1, and goes to
     * onPlayerAction. Exceptions are printed, so one bad broadcast does not crash the receiver.
     */
    private class PlayerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    String action = intent.getAction();

                    if (!TextUtils.isEmpty(action) && action.equals(getPackageName() + ".action.ACTION_BROADCAST_PLAYER")) {
                        String key = intent.getStringExtra("KEY_ACTION");

                        if (!TextUtils.isEmpty(key)) {
                            if (key.equalsIgnoreCase(".action.ACTION_UPDATE_COVER_ART")) {
                                String coverArt = intent.getStringExtra("value");
                                updateCoverArt(coverArt);
                            } else {
                                long value = intent.getLongExtra("value", -1);
                                onPlayerAction(key, value);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
