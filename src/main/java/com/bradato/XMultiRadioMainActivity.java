/*
 * Runs the main radio screen: a tab pager of station lists, a detail container that replaces the
 * tabs for search and genre results, and a bottom-sheet player that shows the current station.
 * onSetUpViews loads config, builds the tabs and registers the broadcast receiver. The first time
 * the window gains focus, initViews builds the bottom sheet from the state of the PlayerManager
 * singleton. Commands go out through startPlayerAction as action strings, and status comes back as
 * broadcasts that PlayerReceiver passes to handleAction or updateCoverArt, which refresh the small
 * player bar and the drag-drop fragment. Station taps go through playRadio, which checks
 * connectivity, skips the station already playing and may show an interstitial before playback
 * starts.
 */
package com.bradato;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.behavior.model.FixAppBarLayoutBehavior;
import com.behavior.model.YPYBottomSheetBehavior;
import com.bradato.fragment.FragmentDetailList;
import com.bradato.fragment.FragmentDragDrop;
import com.bradato.fragment.FragmentFavorite;
import com.bradato.fragment.FragmentGenre;
import com.bradato.fragment.FragmentTheme;
import com.bradato.fragment.FragmentTopChart;
import com.bradato.model.ConfigureModel;
import com.bradato.model.GenreModel;
import com.bradato.model.RadioModel;
import com.bradato.model.UIConfigModel;
import com.bradato.ypylibs.fragment.YPYFragment;
import com.bradato.ypylibs.imageloader.GlideImageLoader;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import unnamed.TabPagerAdapter;
import unnamed.MainActivityBinding;
import unnamed.Preferences;
import unnamed.StreamMetadata;
import unnamed.ActionCallback;
import unnamed.PlayerManager;
import unnamed.SearchCallback;
import unnamed.NetworkUtils;
import unnamed.ConsentManager;
import unnamed.IntentUtils;

/**
 * <b>Activity among many radio</b><br/>
 * Allowed playing many different radios
 */
public class XMultiRadioMainActivity extends XRadioFragmentActivity<MainActivityBinding> implements View.OnClickListener {
    /**
     * Read from dataManager in loadConfig and may stay null, so every use checks it and falls back
     * to defaults such as allowMore = false.
     */
    private ConfigureModel configModel;
    /**
     * Drives which tabs exist and whether the full background is used; null means the defaults in
     * setupTabs and no transparent background.
     */
    private UIConfigModel uiConfigModel;
    
    /**
     * Kept so favorite changes can be pushed straight into the top chart list from notifyFavorite.
     */
    private FragmentTopChart topChartFragment;
    
    /**
     * Kept so notifyFavoriteChanged can ask the favorites tab to reload.
     */
    private FragmentFavorite favoriteFragment;
    
    /**
     * Stays null until initViews runs on the first window focus, so the sheet helpers below depend
     * on that having happened.
     */
    private YPYBottomSheetBehavior<RelativeLayout> bottomSheetBehavior;
    /**
     * Height in pixels of the collapsed sheet; also used as bottom padding so the pager and
     * container are not hidden behind the sheet.
     */
    private int peekHeight;
    /**
     * Base address passed to RadioModel.getArtWork to build artwork URLs; null when no config is
     * present.
     */
    public String urlEndPoint;
    public String apiKey;
    private PlayerReceiver playerReceiver;
    /**
     * Guards initViews so it runs on the first focus gain only, not on every later one.
     */
    private boolean initialized;
    /**
     * Looked up in onSetUpViews and null-checked at every use, since the layout may not provide
     * it.
     */
    private FragmentDragDrop dragDropFragment;
    /**
     * Counts calls to runAfterAd; its parity decides whether an interstitial is shown.
     */
    private int actionCount;
    /**
     * Set when the network drops while the player runs, cleared when it comes back; onClick and
     * playRadio use it to refuse actions while offline.
     */
    public boolean connectionLost;
    
    /**
     * Tab fragments in the same order as the tabs, because tab positions are used as indexes into
     * this list.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Page to open at start; restored from saved state in onSetUpViews before setupTabs reads it.
     */
    private int pagerIndex = 0;
    
    /**
     * Returning true consumes every touch on this view, so the touch does not reach the views
     * beneath it.
     */
    private static boolean onImageTouch(View view, MotionEvent event) {
        return true;
    }
    
    /**
     * Consumes all touches on the fake-touch view in the same way.
     */
    private static boolean onFakeTouch(View view, MotionEvent event) {
        return true;
    }
    
    private void onPlayerClick(View view) {
        expandBottomSheet();
    }
    
    /**
     * With true the small control bar is removed and the drag-drop layout shown; with false the
     * drag-drop layout turns invisible but keeps its space.
     */
    private void setPlayerControlsVisible(boolean visible) {
        viewBinding.layoutPlayer.layoutSmallControl.setVisibility(visible ? View.GONE : View.VISIBLE);
        viewBinding.layoutPlayer.layoutDragDrop.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hiding is refused while the sheet is expanded, so an expanded player is not pulled away
     * under the user; the collapse callback hides it later if the player has stopped.
     */
    private void setBottomSheetVisible(boolean visible) {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED && !visible) {
            return;
        }
        viewBinding.layoutPlayer.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        // The bottom padding equals the peek height while the sheet shows, so the last list rows
        // stay above the collapsed player.
        viewBinding.viewPager.setPadding(0, 0, 0, visible ? peekHeight : 0);
        viewBinding.layoutContainer.setPadding(0, 0, 0, visible ? peekHeight : 0);

        // Hiding also collapses the sheet, so the next time it is shown it starts in the collapsed
        // state.
        if (!visible) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Null means nothing to show, so the bar is left as it is. Any exception in binding is printed
     * and swallowed, leaving the bar partly updated.
     */
    private void showNowPlaying(RadioModel radioModel, boolean loadArtwork) {
        if (radioModel == null) {
            return;
        }

        try {
            setBottomSheetVisible(true);
            viewBinding.layoutPlayer.tvRadioName.setText(Html.fromHtml(radioModel.getName()));
            // Subtitle falls back in order: stream metadata, then station tags, then the "unknown"
            // string. For example, empty metadata with tags "jazz" shows "jazz".
            String description = radioModel.getMetaData();
            if (TextUtils.isEmpty(description)) {
                description = radioModel.getTags();
                if (TextUtils.isEmpty(description)) {
                    description = getString(R.string.title_unknown);
                }
            }
            viewBinding.layoutPlayer.tvRadioInfo.setText(description);
            viewBinding.layoutPlayer.tvRadioInfo.setSelected(true);

            // An empty artwork URL shows the default image, so a previous station's art is not
            // left behind.
            final String imgUrl = radioModel.getArtWork(urlEndPoint);
            if (!TextUtils.isEmpty(imgUrl)) {
                GlideImageLoader.displayImage(this, viewBinding.layoutPlayer.imgSong, imgUrl,
                        R.drawable.ic_rect_img_default);
            } else {
                viewBinding.layoutPlayer.imgSong.setImageResource(R.drawable.ic_rect_img_default);
            }

            if (dragDropFragment != null) {
                dragDropFragment.bindRadioInfo(loadArtwork);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads the current station from PlayerManager on each call rather than caching it.
     */
    private void refreshNowPlaying(boolean loadArtwork) {
        showNowPlaying(PlayerManager.getInstance().getCurrentRadio(), loadArtwork);
    }

    private void expandBottomSheet() {
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Made non-hideable while expanded so a swipe collapses the sheet instead of hiding
            // it.
            setSheetHideable(false);
        }
    }
    
    
    public void setAppBarExpanded(boolean expanded) {
        viewBinding.appBar.setExpanded(expanded);
    }

    /**
     * Empty queries do nothing. When a search result fragment already exists under its tag it is
     * reused with the new query; otherwise the detail stack is cleared and a fresh search fragment
     * replaces the container content.
     */
    private void performSearch(String query) {
        if (!TextUtils.isEmpty(query)) {
            hideKeyboard(); //hide keyboard first
            
            FragmentDetailList detailList = (FragmentDetailList) getSupportFragmentManager()
                    .findFragmentByTag("TAG_FRAGMENT_DETAIL_SEARCH");
            if (detailList != null) {
                detailList.applySearch(query);
            } else {
                // Loading more pages is only allowed when config exists and reports an online app.
                boolean allowMore = (configModel != null && configModel.isOnlineApp());
                popDetailFragments();
                setActionBarTitleRes(R.string.title_search);
                setSearchMode(true);
                
                Bundle args = new Bundle();
                args.putInt("type", 8);
                args.putBoolean("allow_more", allowMore);
                args.putString("search_data", query);
                args.putBoolean("read_cache", false);
                args.putBoolean("allow_refresh", false);
                args.putString("name_screen", this.getString(R.string.title_search));
                
                replaceFragmentTagged("TAG_FRAGMENT_DETAIL_SEARCH", R.id.container,
                        FragmentDetailList.class.getName(), 0, args);
            }
        }
    }

    /**
     * Switches between two exclusive modes: the detail container, or the tabs with the pager.
     * Entering also shows the back arrow and expands the app bar; leaving puts the home title
     * back.
     */
    public void setSearchMode(boolean enabled) {
        viewBinding.layoutContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        viewBinding.tabLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
        viewBinding.viewPager.setVisibility(enabled ? View.GONE : View.VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
            getSupportActionBar().setHomeButtonEnabled(enabled);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
            if (enabled) {
                setAppBarExpanded(true);
                getSupportActionBar().setHomeAsUpIndicator(backIcon);
            } else {
                //restore title
                setActionBarTitleRes(R.string.title_home_screen);
            }
        }
    }

    /**
     * Runs on the UI thread (posted from notifyFavorite) because both calls touch views.
     */
    private void notifyFavoriteChanged(long stationId, boolean isFavorite) {
        if (favoriteFragment != null) {
            favoriteFragment.refreshFavorites();
        }

        if (dragDropFragment != null) {
            dragDropFragment.updateFavorite(stationId, isFavorite);
        }
    }
    
    /**
     * Buttons become INVISIBLE rather than GONE so the bar keeps its layout while the progress
     * spinner shows in their place.
     */
    public void setLoadingState(boolean isLoading) {
        viewBinding.layoutPlayer.btnSmallPlay.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        viewBinding.layoutPlayer.btnSmallNext.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        viewBinding.layoutPlayer.btnSmallPrev.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        viewBinding.layoutPlayer.progressLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Keeps the small play button and the drag-drop fragment's play state in step.
     */
    public void setPlayingState(boolean isPlaying) {
        int icon = (isPlaying ? R.drawable.ic_pause_white_36dp
                : R.drawable.ic_play_arrow_white_36dp);
        viewBinding.layoutPlayer.btnSmallPlay.setImageResource(icon);
        if (dragDropFragment != null) {
            dragDropFragment.setPlayingState(isPlaying);
        }
    }
    
    /**
     * Example trace: the first call makes actionCount 1 and runs the task at once; the second
     * makes it 2 and hands the task to the ad manager. With no ad manager the task always runs
     * directly; a null task is ignored.
     */
    public void runAfterAd(ActionCallback task) {
        //an interstitial is shown before every second action
        actionCount++;
        if (adManager != null && actionCount % 2 == 0) {
            adManager.showInterstitial(task);
        } else {
            if (task != null) {
                task.run();
            }
        }
    }
    
    /**
     * The icon is reset to play first; ACTION_PLAY is sent only when PlayerManager accepts the
     * station as current. On any exception playback is stopped so the UI and service do not
     * disagree.
     */
    public void updatePlayButton(final RadioModel station) {
        try {
            viewBinding.layoutPlayer.btnSmallPlay.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            if (PlayerManager.getInstance().setCurrentRadio(station)) {
                startPlayerAction(".action.ACTION_PLAY");
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewBinding.layoutPlayer.btnSmallPlay.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            startPlayerAction(".action.ACTION_STOP");
        }
    }
    
    private void playStationAsync(final RadioModel station, final ArrayList stations) {
        playStation(station, stations);
    }
    
    /**
     * Updates the bar and artwork even for a null station. Playback is only started when a
     * non-empty station list is given.
     */
    private void playStation(RadioModel station, ArrayList<RadioModel> stations) {
        showNowPlaying(station, true);
        
        String artworkUrl = null;
        if (station != null) {
            artworkUrl = station.getArtWork(urlEndPoint);
        }
        
        if (dragDropFragment != null) {
            dragDropFragment.loadArtwork(artworkUrl);
        }
        
        if (stations != null && stations.size() > 0) {
            ArrayList<RadioModel> lastStations = PlayerManager.getInstance().getPlaylist();
            // The playlist is replaced only when it differs from the stored one, so replaying from
            // the same list keeps the existing playlist object.
            if (lastStations == null || !dataManager
                    .isSameList(lastStations, stations)) {
                //store a copy of the list
                final ArrayList<RadioModel> clonedStations = (ArrayList<RadioModel>)
                        stations
                                .clone();
                // A shallow copy is stored so later changes to the caller's list do not change the
                // player's playlist.
                PlayerManager.getInstance().setPlaylist(clonedStations);
            }
            
            updatePlayButton(station);
        }
    }
    
    /**
     * Plays a radio of the given list
     * @param station new radio
     * @param radioList radio list where radio is displayed
     */
    public void playRadio(final RadioModel station, final ArrayList<RadioModel> radioList) {
        // When offline every path shows the connect toast and returns. The first time, while
        // connectionLost is still false, a prepared player is also stopped.
        if (!NetworkUtils.isOnline(this)) {
            if (connectionLost) {
                showToastRes(R.string.info_connect_to_play);
                return;
            } else {
                //connection lost, must stop player
                if (PlayerManager.getInstance().isPrepared()) {
                    startPlayerAction(".action.ACTION_STOP");
                }
            }
            
            showToastRes(R.string.info_connect_to_play);
            return;
        }
        
        RadioModel playingStation = PlayerManager.getInstance().getCurrentRadio();
        // Tapping the station already current does nothing, so its stream is not restarted.
        if (playingStation != null && playingStation.equals(station)) {
            return;
        }
        
        // Playback may wait for an interstitial, depending on the runAfterAd count.
        runAfterAd(() -> playStationAsync(station, radioList));
    }
    
    /**
     * Must run before setupTabs and applyBackground, which read both models, and before any
     * artwork lookup, which needs urlEndPoint.
     */
    private void loadConfig() {
        configModel = dataManager.getConfigureModel();
        uiConfigModel = dataManager.getUiConfigModel();
        setUpActionBar();
        setToolbarStyle(0);
        setActionBarTitleRes(R.string.title_home_screen);
        
        urlEndPoint = (configModel != null ? configModel.getUrlEndPoint() : null);
        apiKey = (configModel != null ? configModel.getApiKey() : null);
    }
    
    /**
     * Called once from onWindowFocusChanged. When the player is not running the sheet stays hidden
     * and no player state is read.
     */
    private void initViews() {
        setupBottomSheet();
        boolean hasPlaying = isPlayerRunning();
        setBottomSheetVisible(hasPlaying);

        if (!hasPlaying) {
            return;
        }

        final boolean isPlaying = PlayerManager.getInstance().isPlaying();
        setLoadingState(PlayerManager.getInstance().isLoading());
        setPlayingState(isPlaying);
        refreshNowPlaying(true);
        
        // Track artwork from the stream wins when present; a null URL makes updateCoverArt fall
        // back to the station artwork.
        final StreamMetadata.TrackInfo trackInfo = PlayerManager.getInstance().getTrackInfo();
        updateCoverArt(trackInfo != null ? trackInfo.artwork : null);
    }
    
    private void applyBackground() {
        try {
            // Only the value 1 turns on the full background; any other value, or missing config,
            // leaves the default backgrounds.
            int isFullBg = (uiConfigModel != null ? uiConfigModel.getIsFullBg() : 0);
            if (isFullBg == 1) {
                viewBinding.layoutContainer.setBackgroundColor(Color.TRANSPARENT);
                viewBinding.viewPager.setBackgroundColor(Color.TRANSPARENT);
                // The tab strip gets an overlay colour instead of transparency, so its labels stay
                // readable over the full background.
                viewBinding.tabLayout.setBackgroundColor(getResources().getColor(R.color.tab_overlay_color));
                
                if (contentLayout != null) {
                    contentLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void setupBottomSheet() {
        // Swallows touches on the fake-touch view so they do not pass through the sheet to the
        // content beneath.
        findViewById(R.id.img_fake_touch).setOnTouchListener(
                (view, motionEvent) -> onFakeTouch(view, motionEvent));
        peekHeight = getResources().getDimensionPixelOffset(R.dimen.size_img_big);

        viewBinding.layoutPlayer.layoutSmallControl.setOnClickListener(view -> onPlayerClick(view));

        // The cast needs the player root's layout behavior to be YPYBottomSheetBehavior; any other
        // behavior throws ClassCastException here.
        bottomSheetBehavior = (YPYBottomSheetBehavior<RelativeLayout>)
                BottomSheetBehavior.from(viewBinding.layoutPlayer.getRoot());

        bottomSheetBehavior.setPeekHeight(peekHeight);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            // Offset from the previous onSlide call, used to tell whether the sheet is moving up.
            float lastOffset;
            // Makes the app bar collapse once per upward drag; reset when the sheet collapses.
            boolean expandedOnce;

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                try {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        setAppBarExpanded(false);
                        setPlayerControlsVisible(true);
                        setSheetHideable(false);
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        expandedOnce = false;
                        setAppBarExpanded(true);
                        setSheetHideable(true);
                        setPlayerControlsVisible(false);
                        if (!isPlayerRunning()) {
                            setBottomSheetVisible(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                try {
                    // Needs a positive previous offset, so the very first slide event only records
                    // the offset and never collapses the app bar.
                    if (lastOffset > 0 && slideOffset > lastOffset && !expandedOnce) {
                        setAppBarExpanded(false);
                        expandedOnce = true;
                    }

                    lastOffset = slideOffset;
                    viewBinding.layoutPlayer.layoutSmallControl.setVisibility(View.VISIBLE);
                    viewBinding.layoutPlayer.layoutDragDrop.setVisibility(View.VISIBLE);
                    // Cross-fades the two layouts by slide offset. For example, offset 0.25 gives
                    // the small controls alpha 0.75 and the drag-drop layout alpha 0.25.
                    viewBinding.layoutPlayer.layoutSmallControl.setAlpha(1 - slideOffset);
                    viewBinding.layoutPlayer.layoutDragDrop.setAlpha(slideOffset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The sheet starts hidden; the state was just set to collapsed, so the expanded guard in
        // setBottomSheetVisible does not block this.
        setBottomSheetVisible(false);
    }
    
    public void setSheetHideable(boolean hideable) {
        bottomSheetBehavior.setHideable(hideable);
    }
    
    /**
     * Returns true when it consumed the event by collapsing, which lets handleBack stop there.
     */
    public boolean collapseIfExpanded() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            setSheetHideable(false);
            return true;
        }
        
        return false;
    }
    
    private void setupTabs() {
        //tab
        viewBinding.tabLayout.setTabTextColors(getResources().getColor(R.color.tab_text_normal_color),
                getResources().getColor(R.color.tab_text_focus_color));
        viewBinding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewBinding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewBinding.tabLayout.setTabRippleColor(null);
        ViewCompat.setElevation(viewBinding.tabLayout, 0f);
        viewBinding.viewPager.setPagingEnabled(true);

        // Defaults used when there is no UI config. Any value above 0 adds the matching tab; only
        // whether it is positive is used here.
        int uiGenre = 5;
        int uiThemes = 3;
        if (uiConfigModel != null) {
            uiGenre = uiConfigModel.getUiGenre();
            uiThemes = uiConfigModel.getUiThemes();
        }

        boolean allowMore = (configModel != null && configModel.isOnlineApp());
        // Tabs are added in the same order the fragments are appended below. For example, with
        // uiGenre 0 and uiThemes 1 both lists are top chart, favorite, themes at indexes 0, 1 and
        // 2.
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(R.string.title_tab_top_chart));
        if (uiGenre > 0) {
            viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(R.string.title_tab_discover));
        }

        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(R.string.title_tab_favorite));
        if (uiThemes > 0) {
            viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(R.string.title_tab_themes));
        }
        
        //top chart
        Bundle topChartArgs = new Bundle();
        topChartArgs.putInt("type", 2);
        topChartArgs.putBoolean("is_tab", true);
        topChartArgs.putBoolean("read_cache", true);
        topChartArgs.putBoolean("allow_more", allowMore);
        topChartArgs.putBoolean("allow_refresh", allowMore);
        topChartArgs.putBoolean("cache_when_no_data", true);

        // Fragments are built through the fragment factory with arguments set before they are
        // attached.
        topChartFragment =
                (FragmentTopChart) getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), FragmentTopChart.class.getName());
        topChartFragment.setArguments(topChartArgs);
        fragments.add(topChartFragment);
        
        //genres
        if (uiGenre > 0) {
            Bundle genreArgs = new Bundle();
            genreArgs.putInt("type", 3);
            genreArgs.putBoolean("is_tab", true);
            genreArgs.putBoolean("read_cache", true);
            genreArgs.putBoolean("allow_refresh", allowMore);
            genreArgs.putBoolean("cache_when_no_data", true);
            
            FragmentGenre genreFragment = (FragmentGenre) getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), FragmentGenre.class.getName());
            genreFragment.setArguments(genreArgs);
            fragments.add(genreFragment);
        }
        
        //favorites
        Bundle favoriteArgs = new Bundle();
        favoriteArgs.putInt("type", 5);
        favoriteArgs.putBoolean("is_tab", true);
        favoriteArgs.putBoolean("offline_data", true);
        favoriteArgs.putBoolean("allow_refresh", false);
        favoriteArgs.putBoolean("allow_show_no_data", false);

        favoriteFragment =
                (FragmentFavorite) getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), FragmentFavorite.class.getName());
        favoriteFragment.setArguments(favoriteArgs);
        fragments.add(favoriteFragment);
        
        //themes
        if (uiThemes > 0) {
            Bundle themeArgs = new Bundle();
            themeArgs.putInt("type", 4);
            themeArgs.putBoolean("is_tab", true);
            themeArgs.putBoolean("allow_more", true);
            themeArgs.putBoolean("read_cache", true);
            themeArgs.putBoolean("cache_when_no_data", true);

            FragmentTheme themeFragment = (FragmentTheme) getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), FragmentTheme.class.getName());
            themeFragment.setArguments(themeArgs);
            fragments.add(themeFragment);
        }
        
        // pagerIndex has to be below the number of tabs built above, or get throws
        // IndexOutOfBoundsException.
        final YPYFragment primaryFragment = (YPYFragment) fragments.get(pagerIndex);
        primaryFragment.setPrimary(true);
        
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments,
                viewBinding.viewPager);
        viewBinding.viewPager.setAdapter(pagerAdapter);
        // The page limit equals the tab count, so every tab fragment stays alive when the user
        // switches tabs.
        viewBinding.viewPager.setOffscreenPageLimit(fragments.size());
        // Swiping the pager moves the tab indicator; the tab listener below handles the other
        // direction.
        viewBinding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(viewBinding.tabLayout));
        viewBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //hide keyboard
                hideKeyboard();

                // The tab position indexes straight into fragments, which relies on the matching
                // build order above.
                int position = tab.getPosition();
                //expand app bar
                setAppBarExpanded(true);
                //change pager
                viewBinding.viewPager.setCurrentItem(position);
                
                //reload selected tab
                YPYFragment tabFragment = (YPYFragment) fragments.get(position);
                // Each tab selection reloads that tab's content.
                tabFragment.reload();
            }
        });

        viewBinding.viewPager.setCurrentItem(pagerIndex);
    }
    
    /**
     * Returns true as soon as any tab fragment reports loading; otherwise the base class decides.
     * Errors while checking are printed and fall through to the base result.
     */
    @Override
    public boolean isAnyFragmentLoading() {
        try {
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                   if (fragment instanceof YPYFragment &&
                            ((YPYFragment) fragment).isLoading()) {
                        return true;
                   }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return super.isAnyFragmentLoading();
    }
    
    @Override
    public void notifyFavorite(int type, long id, boolean isFavorite) {
        super.notifyFavorite(type, id, isFavorite);
        if (topChartFragment != null) {
            // The top chart is updated on the caller's thread, while the other views are refreshed
            // through runOnUiThread.
            topChartFragment.notifyItemById(id, isFavorite);
        }
        runOnUiThread(() -> notifyFavoriteChanged(id, isFavorite));
    }
    
    @Override
    public void onClick(View v) {
        // The offline check applies only after a network loss during playback; otherwise the
        // command is sent even without a connection.
        if (connectionLost) {
            if (!NetworkUtils.isOnline(XMultiRadioMainActivity.this)) {
                showToastRes(R.string.info_connect_to_play);
                return;
            }
        }
        
        int id = v.getId();
        if (id == R.id.btn_small_next) {
            startPlayerAction(".action.ACTION_NEXT");
        } else if (id == R.id.btn_small_prev) {
            startPlayerAction(".action.ACTION_PREVIOUS");
        } else if (id == R.id.btn_small_play) {
            startPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
        }
    }
    
    /**
     * action must not be null. Names compare ignoring case. The first four checks are separate
     * ifs, so each runs on its own, before the else-if chain that starts at CONNECTION_LOST. value
     * is -1 when the broadcast had no value extra.
     */
    public void handleAction(String action, long value) {
        if (action.equalsIgnoreCase(".action.ACTION_LOADING")) {
            setLoadingState(true);
            refreshNowPlaying(true);
            if (dragDropFragment != null) {
                dragDropFragment.setLoadingState(true);
                dragDropFragment.bindRadioInfo(false);
                // Artwork is reloaded from the station now being loaded, or cleared when there is
                // none.
                RadioModel station = PlayerManager.getInstance().getCurrentRadio();
                String artworkUrl;
                if (station != null) {
                    artworkUrl = station.getArtWork(urlEndPoint);
                } else {
                    artworkUrl = null;
                }
                dragDropFragment.loadArtwork(artworkUrl);
            }
        }

        if (action.equalsIgnoreCase(".action.ACTION_DIMINISH_LOADING")) {
            setLoadingState(false);
            if (dragDropFragment != null) {
                dragDropFragment.setLoadingState(false);
                dragDropFragment.showContent();
            }
        }

        if (action.equalsIgnoreCase(".action.ACTION_RESET_INFO")) {
            if (dragDropFragment != null) {
                dragDropFragment.bindRadioInfo(false);
                dragDropFragment.loadArtwork(null);
            }

        }

        if (action.equalsIgnoreCase(".action.ACTION_COMPLETE")) {
            setPlayingState(false);
            viewBinding.layoutPlayer.tvRadioInfo.setText(R.string.info_radio_ended_title);

            if (dragDropFragment != null) {
                dragDropFragment.showEndedInfo();
                dragDropFragment.loadArtwork(null);
            }
        }

        if (action.equalsIgnoreCase(".action.ACTION_CONNECTION_LOST")) {
            setPlayingState(false);
            viewBinding.layoutPlayer.tvRadioInfo.setText(R.string.info_radio_ended_title);

            if (dragDropFragment != null) {
                dragDropFragment.showEndedInfo();
                dragDropFragment.loadArtwork(null);
            }
        } else if (action.equalsIgnoreCase(".action.ACTION_BUFFERING")) {
            setLoadingState(true);
            if (dragDropFragment != null) {
                dragDropFragment.setLoadingState(false);
                dragDropFragment.showBuffering(value);
            }
        } else if (action.equalsIgnoreCase(".action.ACTION_PAUSE")) {
            setPlayingState(false);
        } else if (action.equalsIgnoreCase(".action.ACTION_PLAY")) {
            setPlayingState(true);
        } else if (action.equalsIgnoreCase(".action.ACTION_STOP")
                || action.equalsIgnoreCase(".action.ACTION_ERROR")) {
            setPlayingState(false);
            // If the sheet is expanded this hide is refused; collapseIfExpanded then collapses it
            // and the collapse callback hides it because the player no longer runs.
            setBottomSheetVisible(false);

            if (dragDropFragment != null) {
                dragDropFragment.showPosition(0L);
                dragDropFragment.setPlayingState(false);
            }

            collapseIfExpanded();

            // The error toast depends on connectivity: a play error when online, otherwise the
            // connect-to-play message.
            if (action.equalsIgnoreCase(".action.ACTION_ERROR")) {
                showToastRes(NetworkUtils.isOnline(this) ? R.string.info_play_error
                        : R.string.info_connect_to_play);
            }
        } else if (action.equalsIgnoreCase(".action.ACTION_UPDATE_INFO")) {
            refreshNowPlaying(false);
        } else if (action.equalsIgnoreCase(".action.ACTION_UPDATE_SLEEP_MODE")) {
            if (dragDropFragment != null) {
                dragDropFragment.showPosition(value);
            }
        } else if (action.equalsIgnoreCase(".action.UPDATE_POS")) {
            if (dragDropFragment != null) {
                dragDropFragment.updateProgress(value);
            }
        }
    }
    
    /**
     * An empty URL falls back to the current station's artwork. If no station is current, the
     * exception is caught and nothing is updated.
     */
    public void updateCoverArt(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                url = PlayerManager.getInstance().getCurrentRadio().getArtWork(urlEndPoint);
            }
            
            if (!TextUtils.isEmpty(url)) {
                GlideImageLoader.displayImage(this, viewBinding.layoutPlayer.imgSong, url,
                        R.drawable.ic_rect_img_default);
            } else {
                viewBinding.layoutPlayer.imgSong.setImageResource(R.drawable.ic_rect_img_default);
            }
            
            if (dragDropFragment != null) {
                dragDropFragment.loadArtwork(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A null genre is ignored. The list replaces the container when no detail fragment is on the
     * stack, otherwise it is added on top of the first one's tag.
     */
    public void openGenre(GenreModel genreModel) {
        if (genreModel != null) {
            boolean allowMore = (configModel != null && configModel.isOnlineApp());
            setActionBarTitle(genreModel.getName());
            setSearchMode(true);
            
            Bundle args = new Bundle();
            args.putInt("type", 7);
            args.putBoolean("allow_more", true);
            args.putBoolean("read_cache", false);
            args.putBoolean("allow_refresh", true);
            args.putString("name_screen", genreModel.getName());
            // This second put overwrites the earlier allow_refresh, so the value ends up equal to
            // allowMore.
            args.putBoolean("allow_refresh", allowMore);
            args.putLong("cat_id", genreModel.getId());
            
            String genreTag = getFirstFragmentTag();
            if (TextUtils.isEmpty(genreTag)) {
                replaceFragmentTagged("TAG_FRAGMENT_DETAIL_GENRE", R.id.container,
                        FragmentDetailList.class.getName(), 0, args);
            } else {
                addFragmentNamed("TAG_FRAGMENT_DETAIL_GENRE", R.id.container,
                        FragmentDetailList.class.getName(), genreTag, args);
            }
        }
    }
    
    /**
     * Does nothing when already registered, so a second call cannot register twice. The filter
     * action is package-scoped and matches the check in PlayerReceiver.
     */
    public void registerPlayerReceiver() {
        if (playerReceiver != null) {
            return;
        }
        
        playerReceiver = new PlayerReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        registerReceiver(playerReceiver, intentFilter);
    }
    
    /**
     * Order matters: pagerIndex is restored and config loaded before setupTabs reads them, and
     * dragDropFragment is found before any player callback can reach it.
     */
    @Override
    public void onSetUpViews() {
        super.onSetUpViews();

        Preferences.setAppActive(this, true);

        if (savedInstanceBundle != null) {
            pagerIndex = savedInstanceBundle.getInt("view_pager_index", 0);
        }

        // Reads player state before the views are set up.
        refreshPlayerState();
        loadConfig();

        final CoordinatorLayout.LayoutParams actionBarParams =
                (CoordinatorLayout.LayoutParams) viewBinding.appBar.getLayoutParams();
        actionBarParams.setBehavior(new FixAppBarLayoutBehavior());
        setToolbarScrollEnabled(true);

        dragDropFragment = (FragmentDragDrop)
                getSupportFragmentManager().findFragmentById(R.id.fragment_drag_drop);

        findViewById(R.id.img_touch).setOnTouchListener(
                (view, motionEvent) -> onImageTouch(view, motionEvent));

        viewBinding.layoutPlayer.btnSmallPrev.setOnClickListener(this);
        viewBinding.layoutPlayer.btnSmallNext.setOnClickListener(this);
        viewBinding.layoutPlayer.btnSmallPlay.setOnClickListener(this);

        setupTabs();

        setUpBanner();
        applyBackground();
        registerPlayerReceiver();

        //check restore state
        if (super.fragments != null && super.fragments.size() > 0) {
            setSearchMode(true);
            YPYFragment lastFragment = (YPYFragment) super.fragments.get(super.fragments.size() - 1);
            //restore title
            String lastTitle = lastFragment.getTitle();
            if (!TextUtils.isEmpty(lastTitle)) {
                setActionBarTitle(lastTitle);
            }
        }
    }
    
    /**
     * Only a running player is marked; connectionLost stays false when nothing was playing, so
     * onNetworkRestored will not start playback by itself.
     */
    @Override
    public void onNetworkLost() {
        super.onNetworkLost();
        
        if (isPlayerRunning()) {
            connectionLost = true;
            startPlayerAction(".action.ACTION_CONNECTION_LOST");
        }
    }
    
    /**
     * Resumes only a player that this activity stopped because of a network loss, and clears the
     * flag first so it happens once.
     */
    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        if (isPlayerRunning()) {
            if (connectionLost) {
                connectionLost = false;
                startPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
            }
        }
    }
    
    /**
     * Marks the app inactive, then stops a running player or releases the player manager when
     * nothing runs, before the base class exits.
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
    public void onRtlApplied() {
        super.onRtlApplied();
        // Right-to-left layouts align both text lines to the end and set the skip button images
        // again.
        viewBinding.layoutPlayer.tvRadioName.setGravity(Gravity.END);
        viewBinding.layoutPlayer.tvRadioInfo.setGravity(Gravity.END);
        
        viewBinding.layoutPlayer.btnSmallPrev.setImageResource(R.drawable.ic_skip_previous_white_36dp);
        viewBinding.layoutPlayer.btnSmallNext.setImageResource(R.drawable.ic_skip_next_white_36dp);
    }
    
    @Override
    public void updateTheme() {
        //customize layout
        applyToolbarTheme(viewBinding.toolbar);
        
        int gradientStartColor =
                parseColor(Preferences.getColorStart(this));
        int gradientEndColor = parseColor(Preferences.getColorEnd(this));

        // When both parsed colours are 0 no gradient is made and the small control keeps its
        // existing background.
        if (gradientStartColor != 0 || gradientEndColor != 0) {
            final GradientDrawable gradient = createDefaultGradient(gradientStartColor, 0,
                    gradientEndColor);
            viewBinding.layoutPlayer.layoutSmallControl.setBackground(gradient);
        }

        if (dragDropFragment != null) {
            dragDropFragment.setupAppBar();
        }
    }
    
    /**
     * Back is consumed in order: collapse an expanded sheet, let the base class handle it, then
     * pop detail fragments and return to tab mode. False means nothing here consumed it.
     */
    @Override
    public boolean handleBack() {
        if (collapseIfExpanded()) {
            return true;
        }
        
        boolean goBack = super.handleBack();
        if (goBack) {
            return true;
        }
        
        goBack = popDetailFragments();
        if (goBack) {
            //restore
            setSearchMode(false);
            return true;
        }
        
        return false;
    }
    
    @Override
    protected MainActivityBinding createViewBinding() {
        return MainActivityBinding.inflate(getLayoutInflater());
    }
    
    /**
     * The first focus gain arrives after layout, so initViews runs once with the views measured.
     * Exceptions there are printed and not retried, since initialized is already set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (!initialized) {
                initialized = true;
                initViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved index is read back in onSetUpViews as pagerIndex.
        if (viewBinding.viewPager.getCurrentItem() >= 0) {
            outState.putInt("view_pager_index", viewBinding.viewPager.getCurrentItem());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            // The game and website items are shown only when their fixed address strings are
            // non-empty.
            MenuItem gameItem = menu.findItem(R.id.action_game);
            gameItem.setVisible(!TextUtils.isEmpty("http://digismile.co.nz/games/Scirra/FlapBee/index.html"));
            MenuItem websiteItem = menu.findItem(R.id.action_website);
            websiteItem.setVisible(!TextUtils.isEmpty("https://play.google.com/store/apps/developer?id=Example+Developer"));

            // The ad-settings item appears only when the consent manager says privacy options are
            // required.
            boolean hasSetting = ConsentManager.getInstance(this).isPrivacyOptionsRequired();
            MenuItem settingAds = menu.findItem(R.id.action_setting_ads);
            settingAds.setVisible(hasSetting);

            setupSearchView(menu, R.id.action_search, new SearchCallback() {
                @Override
                public void onSearchOpen() {

                }

                @Override
                public void onQueryChange(String query) {

                }

                @Override
                public void onSearchClosed() {

                }

                @Override
                public void onQuerySubmit(String query) {
                    // Empty submissions are ignored; the submitted text is written back into the
                    // search view before the search runs.
                    if (!TextUtils.isEmpty(query)) {
                        searchView.setQuery(query, false);
                        performSearch(query);
                    }
                }
            });

            // Returns false when inflating or finding an item throws, so no menu is shown.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.action_sleep_mode) {
            showSleepModeDialog();
        } else if (id == R.id.action_rate_me) {
            IntentUtils.openUrl(this, String.format("https://play.google.com/store/apps/details?id=%1$s", getPackageName()));
            // Opening the store page also records the app as rated in preferences.
            Preferences.setRated(this, true);
        } else if (id == R.id.action_share) {
            String url = String.format("https://play.google.com/store/apps/details?id=%1$s", getPackageName());
            String content = String.format(getString(R.string.info_share_app),
                    getString(R.string.app_name),
                    url);
            // Shares plain text with the app name and store link through the system chooser.
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(Intent.createChooser(intent,
                    getString(R.string.title_menu_share)));
        } else if (id == R.id.action_contact_us) {
            IntentUtils.sendEmail(this, "contact@mail.example", "", "");
        } else if (id == R.id.action_game) {
            openWebPage(getString(R.string.game),
                    "http://digismile.co.nz/games/Scirra/FlapBee/index.html");
        } else if (id == R.id.action_comments) {
            openWebPage(getString(R.string.comments),
                    "https://docs.google.com/forms/d/e/FORM_ID/viewform");
        } else if (id == R.id.action_website) {
            //open developer page
            openWebPage(getString(R.string.title_website),
                    "https://play.google.com/store/apps/developer?id=Example+Developer");
        } else if (id == R.id.action_privacy_policy) {
            openWebPage(getString(R.string.title_privacy_policy),
                    "https://blog.example/privacy-policy.html");
        } else if (id == R.id.action_setting_ads) {
            ConsentManager.getInstance(this).showPrivacyOptions(this, null);
        }

        // Every item is also passed to the base class, whatever was handled here.
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Media keys are handled only while online and with the player running; all but next and
     * previous map to toggle playback. Unhandled keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                if (NetworkUtils.isOnline(XMultiRadioMainActivity.this)) {
                    if (isPlayerRunning()) {
                        startPlayerAction(".action.ACTION_NEXT");
                        return true;
                    }
                }

                break;
            
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                if (NetworkUtils.isOnline(XMultiRadioMainActivity.this)) {
                    if (isPlayerRunning()) {
                        startPlayerAction(".action.ACTION_PREVIOUS");
                        return true;
                    }
                }
                
                break;
            
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (NetworkUtils.isOnline(XMultiRadioMainActivity.this)) {
                    // Pause toggles only when actually playing, so it never starts playback.
                    if (isPlayerRunning() && PlayerManager.getInstance().isPlaying()) {
                        startPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
                        return true;
                    }
                }
                
                break;
            
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (NetworkUtils.isOnline(XMultiRadioMainActivity.this)) {
                    // Play toggles only when the stream is prepared and not already playing, so it
                    // never pauses.
                    if (isPlayerRunning() && PlayerManager.getInstance().isPrepared()
                            && !PlayerManager.getInstance().isPlaying()) {
                        startPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
                        return true;
                    }
                }
                
                break;
            
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (NetworkUtils.isOnline(XMultiRadioMainActivity.this)) {
                    if (isPlayerRunning()) {
                        startPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
                        return true;
                    }
                }
                
                break;


            default:
                break;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        //stop playback before the activity is destroyed, but not when it is recreated for a
        // configuration change, since the new one restores the running player
        if (isPlayerRunning() && !isChangingConfigurations()) {
            startPlayerAction(".action.ACTION_STOP");
        }
        
        // Unregistered and cleared so a later registerPlayerReceiver call can register again.
        if (playerReceiver != null) {
            unregisterReceiver(playerReceiver);
            playerReceiver = null;
        }
        
        super.onDestroy();
    }
    
    /**
     * Receives player status broadcasts registered in registerPlayerReceiver; any exception while
     * handling one is printed so a malformed broadcast cannot crash the activity.
     */
    private class PlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    final String action = intent.getAction();
                    // Only this app's package-scoped player action is handled; others are ignored.
                    if (action != null && !TextUtils.isEmpty(action) && action
                            .equals(getPackageName() + ".action.ACTION_BROADCAST_PLAYER")) {
                        String actionValue = intent.getStringExtra(
                                "KEY_ACTION");
                        
                        if (!TextUtils.isEmpty(actionValue)) {
                            // Cover art carries a string URL in value, while every other action
                            // carries a long that defaults to -1.
                            if (actionValue.equalsIgnoreCase(".action.ACTION_UPDATE_COVER_ART")) {
                                final String coverArtUrl = intent.getStringExtra("value");
                                updateCoverArt(coverArtUrl);
                            } else {
                                final long value = intent.getLongExtra("value", -1L);
                                handleAction(actionValue, value);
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
