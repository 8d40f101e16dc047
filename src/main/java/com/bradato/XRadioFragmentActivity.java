/*
 * Base activity for both main screens. onCreate runs a fixed sequence: it keeps the saved state,
 * gets the repository, restores the fragment tags, inflates the subclass's binding, runs the
 * subclass's onSetUpViews hook and paints the saved theme. Connectivity changes call onNetworkLost
 * or onNetworkRestored, which share the networkLost flag so that lists reload only after a loss
 * has been seen. Player commands go to YPYStreamService as intents whose action is the package
 * name plus a suffix. Favorite changes go through dataManager first and then through
 * notifyFavorite to the open lists.
 */
package com.bradato;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradato.fragment.XRadioListFragment;
import com.bradato.model.RadioModel;
import com.bradato.stream.service.YPYStreamService;
import com.bradato.ypylibs.activity.YPYFragmentActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;

import unnamed.AdsManager;
import unnamed.AppDataRepository;
import unnamed.DeviceUtils;
import unnamed.IntentUtils;
import unnamed.NetworkUtils;
import unnamed.PlayerManager;
import unnamed.Preferences;

/**
 * Base of both main screens: the binding, the data, the player service, the theme and the menu
 * actions they share.
 */
public abstract class XRadioFragmentActivity<B extends ViewBinding> extends YPYFragmentActivity {

    /**
     * Null until onCreate calls createViewBinding, so updateBackground and the subclass hooks may
     * only run after that point.
     */
    protected B viewBinding;

    public AppDataRepository dataManager;

    /**
     * Kept so that subclasses can read the saved state after onCreate; it is null on a first
     * start.
     */
    protected Bundle savedInstanceBundle;

    protected RelativeLayout contentLayout;

    /**
     * Only setUpBanner assigns this, so it stays null until that is called.
     */
    protected AdsManager adManager;

    /**
     * A connected callback that comes with no earlier loss leaves this false, so onNetworkRestored
     * does nothing.
     */
    private boolean networkLost;

    protected abstract B createViewBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedInstanceBundle = savedInstanceState;
        dataManager = AppDataRepository.getInstance(this);
        initFragmentList();
        restoreFragmentTags(savedInstanceState);
        // The binding must exist before setContentView and before the findViewById lookup below
        // it, which searches the content view.
        viewBinding = createViewBinding();
        setContentView(viewBinding.getRoot());
        contentLayout = findViewById(R.id.layout_content_bg);
        setRtlLayout();
        onSetUpViews();
        // updateBackground casts the binding root to RelativeLayout, so each subclass layout must
        // have a RelativeLayout root or this throws ClassCastException.
        updateBackground();
        // Each change passes the new state along with the matching hook: true goes with
        // onNetworkRestored and false with onNetworkLost.
        registerConnectivityListener(connected -> notifyConnectionChanged(connected,
                connected ? this::onNetworkRestored : this::onNetworkLost));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one right after onCreate.
        onRefreshViews();
    }

    public void onSetUpViews() {
    }

    public void onRefreshViews() {
    }

    public void onNetworkLost() {
        networkLost = true;
    }

    /**
     * The lists that found no data while the network was gone load again.
     */
    public void onNetworkRestored() {
        if (networkLost) {
            networkLost = false;
            // Only fragments attached to the fragment manager are checked, and only the list
            // fragments among them reload.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof XRadioListFragment) {
                    ((XRadioListFragment<?>) fragment).reloadIfEmpty();
                }
            }
        }
    }

    @Override
    public void onBeforeExit() {
        onExitApp();
    }

    public void onExitApp() {
    }

    protected void setUpActionBar() {
        setupToolbarDefault(-1);
    }

    /**
     * Style 0 is the flat home toolbar.
     */
    public void setToolbarStyle(int style) {
        // Any other style leaves the current elevation in place.
        if (style == 0) {
            clearActionBarElevation();
        }
    }

    /**
     * Hook run when the screen becomes the active one and when it exits.
     */
    public void refreshPlayerState() {
    }

    /**
     * The toolbar scrolls away with the list and comes back on the first scroll up.
     */
    public void setToolbarScrollEnabled(boolean enabled) {
        View toolbar = findViewById(R.id.my_toolbar);
        // The cast requires the toolbar's parent to be an AppBarLayout; otherwise this throws
        // ClassCastException.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // A flag value of 0 clears scrolling, so the toolbar stays pinned.
        params.setScrollFlags(enabled ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS : 0);
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void hideKeyboard() {
        NetworkUtils.hideKeyboard(this, getCurrentFocus());
    }

    public void setUpBanner() {
        adManager = AdsManager.getInstance();
    }

    /**
     * Paints the saved theme: the screen's background, then the bars.
     */
    public void updateBackground() {
        applyLayoutBackground((RelativeLayout) viewBinding.getRoot());
        updateTheme();
    }

    public void updateTheme() {
        applyToolbarTheme(findViewById(R.id.my_toolbar));
    }

    /**
     * The bar takes the theme's gradient; with no theme colours it keeps its own.
     */
    public void applyToolbarTheme(View toolbar) {
        // Both colours are parsed first; if only one of them is set, the gradient is still drawn,
        // with 0 used at the other end.
        int startColor = parseColor(Preferences.getColorStart(this));
        int endColor = parseColor(Preferences.getColorEnd(this));
        if (toolbar != null && (startColor != 0 || endColor != 0)) {
            toolbar.setBackground(createDefaultGradient(startColor, 0, endColor));
        }
    }

    public boolean isAnyFragmentLoading() {
        return false;
    }

    public boolean popDetailFragments() {
        boolean popped = false;
        // popFragment is called until it returns false. For example, with two detail screens open
        // it runs three times and this method returns true; with none open it returns false.
        while (popFragment()) {
            popped = true;
        }
        return popped;
    }

    public boolean isPlayerRunning() {
        // The running state is read from the PlayerManager singleton, not from this activity.
        return PlayerManager.getInstance().isServiceRunning();
    }

    public void startPlayerAction(String action) {
        startPlayerService(createPlayerIntent(action));
    }

    public void sendActionWithValue(String action, long value) {
        // The stream service reads this extra with getLongExtra and a default of 0.
        startPlayerService(createPlayerIntent(action).putExtra("value", value));
    }

    private Intent createPlayerIntent(String action) {
        // The service ignores any action that does not start with the package name, so every
        // suffix here must begin with ".action.".
        return new Intent(this, YPYStreamService.class).setAction(getPackageName() + action);
    }

    private void startPlayerService(Intent intent) {
        // From Oreo on, a foreground start requires the service to call startForeground promptly;
        // the stream service does this at the start of every command.
        if (DeviceUtils.hasOreo()) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * The chosen minutes are kept and handed to the player; 0 or cancel turns the timer off.
     */
    public void showSleepModeDialog() {
        MaterialDialog.Builder builder = buildThemedDialog(R.string.title_sleep_mode, R.string.title_done, R.string.title_cancel);
        builder.customView(R.layout.dialog_sleep_time, false);
        // The seek bar progress is taken as minutes. For example, 30 is saved as 30, and the
        // service counts down 30 × 60000 = 1,800,000 ms.
        builder.onPositive((dialog, which) -> setSleepTime(((IndicatorSeekBar) dialog.getCustomView()
                .findViewById(R.id.seek_sleep)).getProgress()));
        builder.onNegative((dialog, which) -> setSleepTime(0));
        MaterialDialog dialog = builder.build();
        ((IndicatorSeekBar) dialog.getCustomView().findViewById(R.id.seek_sleep)).setProgress(Preferences.getSleepTime(this));
        dialog.show();
    }

    private void setSleepTime(int minutes) {
        // The value is saved before it is sent, so the dialog opens at the same value next time.
        Preferences.setSleepTime(this, minutes);
        sendActionWithValue(".action.ACTION_UPDATE_SLEEP_MODE", minutes);
    }

    public void openWebPage(String title, String url) {
        IntentUtils.openUrl(this, url);
    }

    public void shareRadio(RadioModel radio) {
        if (radio != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text is the station name, a newline, then its stream link.
            intent.putExtra(Intent.EXTRA_TEXT, radio.getName() + "\n" + radio.getLink());
            startActivity(Intent.createChooser(intent, getString(R.string.title_menu_share)));
        }
    }

    /**
     * Adds the radio to the favorites list or takes it out, keeps the list on disk and tells every
     * open list.
     */
    public void setFavorite(RadioModel radio, int type, boolean isFavorite) {
        // A null radio changes nothing and notifies no one.
        if (radio == null) {
            return;
        }
        // The flag is set on the passed object before it is stored, so the stored entry carries
        // it.
        radio.setFavorite(isFavorite);
        if (isFavorite) {
            // This check keeps the stored list free of duplicates.
            if (!dataManager.containsItem(type, radio)) {
                dataManager.putItem(type, radio);
            }
        } else {
            // The cast assumes that getList returns an ArrayList. remove uses BaseModel.equals, so
            // a different instance with the same id and class is also removed.
            ArrayList<RadioModel> favorites = (ArrayList<RadioModel>) dataManager.getList(type);
            if (favorites != null && favorites.remove(radio)) {
                // The list is written back only when an entry was actually removed.
                dataManager.storeList(type, favorites);
            }
        }
        // Lists are notified even when the stored list did not change.
        notifyFavorite(type, radio.getId(), isFavorite);
    }

    /**
     * Updates the flag in the open detail lists; the main screen adds its tabs.
     */
    public void notifyFavorite(int type, long id, boolean isFavorite) {
        // This is the inherited fragment list, which may be null; only its list fragments are
        // updated.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof XRadioListFragment) {
                    ((XRadioListFragment<?>) fragment).notifyItemById(id, isFavorite);
                }
            }
        }
    }
}
