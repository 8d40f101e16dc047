/*
 * Base activity that screens extend to get shared behaviour. It keeps its own list of fragments,
 * which addFragmentInternal fills and which is saved and restored by tag across instance state.
 * The back key first closes an open search view, then lets each YPYFragment in the list consume
 * it, and otherwise exits through a confirm dialog or a two-press window. It also sets up a themed
 * toolbar, search view, dialogs and RecyclerViews, and forwards connectivity broadcasts to a
 * single listener. onCreate must run before most helpers, since it creates the progress dialog and
 * loads the icon colors and back icon they use; the fragment list stays null, and every list
 * helper does nothing, until initFragmentList is called.
 */
package com.bradato.ypylibs.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bradato.R;
import com.bradato.ypylibs.fragment.YPYFragment;
import com.bradato.ypylibs.view.DividerItemDecoration;

import java.util.ArrayList;

import unnamed.ActionCallback;
import unnamed.BackgroundTarget;
import unnamed.DeviceUtils;
import unnamed.DrawableLoader;
import unnamed.NetworkUtils;
import unnamed.Preferences;
import unnamed.ScreenSize;
import unnamed.SearchCallback;
import unnamed.StateHandler;

public class YPYFragmentActivity extends AppCompatActivity {

    /**
     * Empty state set; refreshDrawableState switches to this when a drawable already has a
     * non-empty state.
     */
    public static final int[] emptyStateSet = new int[0];

    /**
     * Checked state set; refreshDrawableState switches to this when a drawable's state is empty.
     */
    public static final int[] checkedStateSet = new int[]{android.R.attr.state_checked};

    /**
     * Filled in onCreate only when ScreenSize.get returns exactly two values; otherwise it stays
     * 0.
     */
    private int screenWidth;

    private int screenHeight;

    /**
     * Non-null exactly while the receiver is registered; registerConnectivityListener uses it to
     * refuse a second registration, and onDestroy clears it after unregistering.
     */
    private ConnectivityReceiver connectivityReceiver;

    private ConnectivityListener connectivityListener;


    /**
     * When true, onKeyDown uses the two-press exit instead of the confirm dialog.
     */
    private boolean doubleBackExit;

    /**
     * Number of back presses counted in the current two-press window; exitOnDoubleBack resets it
     * when the window has expired.
     */
    private int backPressCount;

    /**
     * Time in milliseconds of the press that opened the current two-press window.
     */
    private long lastBackPressTime;

    /**
     * Loaded in onCreate, mirrored for RTL layouts and tinted there; setupToolbar tints it again,
     * and showActionBarBack installs whatever tint it has at that point.
     */
    public Drawable backIcon;

    public int actionBarIconColor;

    public int iconColor;

    /**
     * Set by setupSearchView and null before that, which is why every back path checks it before
     * use.
     */
    public SearchView searchView;

    /**
     * Built once in onCreate; the show and dismiss helpers do nothing while it is null.
     */
    private Dialog progressDialog;

    public ViewGroup overlayContainer;

    /**
     * Null until initFragmentList. Entries keep insertion order: popFragment removes the last
     * entry, getFirstFragmentTag reads the first, and onSaveInstanceState stores their tags in
     * this order.
     */
    public ArrayList<Fragment> fragments;

    /**
     * Stays null unless a subclass overrides createStateHandler and initStateHandler is called;
     * while null, overlays are simply hidden and connection callbacks run at once.
     */
    public StateHandler stateHandler;

    /**
     * Set to ALL in onCreate and used by applyLayoutBackground for the background image request.
     */
    private DiskCacheStrategy imageCache;

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected);
    }

    /**
     * Asks each YPYFragment in list order whether it consumed back, and stops at the first that
     * did, so later fragments are not asked. Entries of other types are skipped. The result is
     * false for a null or empty list, or when no fragment consumes the press.
     */
    public boolean isFragmentBusy() {
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof YPYFragment) {
                    if (((YPYFragment) fragment).onBackPressed()) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Only does anything after initFragmentList has created the list. It reads the same
     * "key_fragment_tags" list that onSaveInstanceState writes and appends the fragment of each tag
     * that still finds one, in the saved order.
     */
    public void restoreFragmentTags(Bundle savedInstanceState) {
        if(savedInstanceState != null && fragments != null) {
            ArrayList<String> names = savedInstanceState.getStringArrayList("key_fragment_tags");
            if(names != null && names.size() > 0) {
                for(String tag : names) {
                    addFragment(getSupportFragmentManager().findFragmentByTag(tag));
                }
            }
        }
    }

    /**
     * Returns 0 for null or empty text, for text that doesn't start with '#' or is shorter than 7
     * characters, and when Color.parseColor throws. For example "#FF0000" gives 0xFFFF0000, while
     * "#F00" gives 0 without being parsed.
     */
    public int parseColor(String colorStr) {
        int color = 0;
        try {
            if (!TextUtils.isEmpty(colorStr) && colorStr.startsWith("#") && colorStr.length() >= 7) {
                color = Color.parseColor(colorStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * Hook that runs just before finish() in both exit paths (the confirm dialog and the second
     * press).
     */
    public void onBeforeExit() {

    }

    /**
     * Changes the layout direction and calls onRtlApplied only when NetworkUtils.isRtl() is true;
     * any exception is printed and ignored.
     */
    public void setRtlLayout() {
        try {
            if (NetworkUtils.isRtl()) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                onRtlApplied();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRtlApplied() {

    }

    /**
     * Registers the receiver only once; later calls return early while it is registered, even with
     * a different listener, so the first listener stays in place until onDestroy.
     */
    public void registerConnectivityListener(final ConnectivityListener listener) {
        if(connectivityReceiver != null) {
            return;
        }
        connectivityReceiver = new ConnectivityReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(connectivityReceiver, filter);
        connectivityListener = listener;
    }

    public void clearActionBarElevation() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
        }
    }

    public void setActionBarTitleRes(int title) {
        setActionBarTitle(getResources().getString(title));
    }

    public void setActionBarTitle(final String title) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setActionBarColor(final int color) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * Replaces the whole system UI visibility value: true sets only the light-status flag and
     * false sets 0, so any other flags set earlier are dropped in both cases.
     */
    public void setLightStatusBar(final boolean lightStatus) {
        try {
            if (DeviceUtils.supportsLightStatusBar()) {
                final View decorView = getWindow().getDecorView();
                if (lightStatus) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    decorView.setSystemUiVisibility(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing false, or running on a device without status bar color support, leaves the window
     * untouched; nothing here undoes an earlier transparent setting.
     */
    public void setTransparentStatusBar(final boolean transparent) {
        if (DeviceUtils.supportsStatusBarColor() && transparent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Must run before setOverlayContainer for the handler to receive the container.
     */
    public void initStateHandler() {
        stateHandler = createStateHandler();
    }

    public StateHandler createStateHandler() {
        return null;
    }

    public void setOverlayContainerById(final int overlayContainerId, final boolean cancellable) {
        setOverlayContainer((ViewGroup) findViewById(overlayContainerId), cancellable);
    }

    /**
     * The container is always stored; with a state handler it is attached to that handler, and
     * without one it is hidden.
     */
    public void setOverlayContainer(final ViewGroup overlayContainer, final boolean cancellable) {
        this.overlayContainer = overlayContainer;
        if (stateHandler != null) {
            stateHandler.attachContainer(overlayContainer, cancellable);
        } else {
            hideOverlay();
        }
    }

    public void hideOverlay() {
        if (overlayContainer != null) {
            overlayContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A saved background URL takes priority: Glide loads it as a bitmap, center-cropped at
     * 720x1280 with a placeholder, into a BackgroundTarget bound to the layout. Without a URL, a
     * gradient is built from the saved start and end colors. If both colors are empty the
     * background is left unchanged. If only one is set, the other parses to 0. Any exception is
     * printed and ignored.
     */
    public void applyLayoutBackground(final RelativeLayout mainLayout) {
        try {
            if (mainLayout != null) {
                final BackgroundTarget target = new BackgroundTarget(this, mainLayout);
                final String backgroundUrl = Preferences.getBackgroundUrl(this);
                if (!TextUtils.isEmpty(backgroundUrl)) {
                    final RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.default_bg_app)
                            .diskCacheStrategy(imageCache)
                            .priority(Priority.HIGH);
                    com.bumptech.glide.Glide.with(this).
                            asBitmap().apply(options).load(Uri.parse(backgroundUrl))
                            .override(720, 1280).into(target);
                } else {
                    final String colorStart = Preferences.getColorStart(this);
                    final int orientationIndex = Preferences.getGradientOrientation(this);
                    final String colorEnd = Preferences.getColorEnd(this);

                    if (!TextUtils.isEmpty(colorStart) || !TextUtils.isEmpty(colorEnd)) {
                        final GradientDrawable.Orientation orientation = NetworkUtils.orientationFor(orientationIndex);
                        // Passing 0 as the middle color makes createGradient use only two stops,
                        // start and end.
                        final GradientDrawable drawable = createGradient(parseColor(colorStart), 0, parseColor(colorEnd), orientation);
                        mainLayout.setBackground(drawable);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds rather than replaces: the new fragment goes into container id, and the fragment found
     * by idFragment is hidden in the same transaction. No name is passed, so only the tag and
     * idFragment are used.
     */
    public void replaceFragmentTagged(final String tag, final int id, final String fragmentClass,
                                      final int idFragment, final Bundle fragmentArguments) {
        addFragmentInternal(tag, id, fragmentClass, idFragment, null, fragmentArguments);
    }

    /**
     * If a non-empty tag already has a fragment, it returns without changes, so repeated calls
     * with the same tag add only once. Otherwise it instantiates fragmentClass through the
     * FragmentFactory, so the class must be a Fragment with a public no-argument constructor. The
     * new fragment is tracked in the list before commit. Any fragment found by idFragment or
     * nameFragment is hidden in the same transaction. commit() runs the transaction later and
     * throws if state has already been saved.
     */
    public void addFragmentInternal(final String tag, final int id, final String fragmentClass,
                                    final int idFragment, final String nameFragment,
                                    final Bundle fragmentArguments) {
        Fragment newFragment;
        final boolean hasTag = !TextUtils.isEmpty(tag);
        if (hasTag) {
            newFragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (newFragment != null) {
                return;
            }
        }
        final FragmentTransaction fragmentManagerTransaction = getSupportFragmentManager().beginTransaction();
        // Ids and names are written only into a caller-supplied Bundle, under keys the new
        // fragment can read; with null arguments they are not passed at all, and the caller's
        // Bundle is changed in place.
        if(fragmentArguments != null) {
            if(idFragment != 0) {
                fragmentArguments.putInt("id_fragment", idFragment);
            }
            if(!TextUtils.isEmpty(nameFragment)) {
                fragmentArguments.putString("name_fragment", nameFragment);
            }
        }
        newFragment = getSupportFragmentManager().getFragmentFactory().instantiate(this.getClassLoader(), fragmentClass);
        newFragment.setArguments(fragmentArguments);
        addFragment(newFragment);
        fragmentManagerTransaction.add(id, newFragment, tag);

        // findFragmentById matches a fragment's own id or the id of the container it sits in, so
        // this hides what currently shows there.
        if (idFragment != 0) {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(idFragment);
            if (fragment != null) {
                fragmentManagerTransaction.hide(fragment);
            }
        }

        if(!TextUtils.isEmpty(nameFragment)) {
            final Fragment fragment = getSupportFragmentManager().findFragmentByTag(nameFragment);
            if (fragment != null) {
                fragmentManagerTransaction.hide(fragment);
            }
        }

        fragmentManagerTransaction.commit();
    }

    /**
     * Adds into container id and hides the fragment tagged nameFragment; the name is also stored
     * in the arguments.
     */
    public void addFragmentNamed(final String tag, final int id, final String fragmentClass,
                                 final String nameFragment, final Bundle fragmentArguments) {
        addFragmentInternal(tag, id, fragmentClass, 0, nameFragment, fragmentArguments);
    }

    /**
     * Runs the callback if there is one and ignores the dialog and the button; the negative
     * handler below works the same way.
     */
    private static void onPositiveAction(ActionCallback callback, MaterialDialog dialog, DialogAction which) {
        if (callback != null) {
            callback.run();
        }
    }

    private static void onNegativeAction(ActionCallback callback, MaterialDialog dialog, DialogAction which) {
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Without a state handler the callback runs straight away, whatever the value of connected is.
     */
    public void notifyConnectionChanged(boolean connected, ActionCallback callback) {
        if (stateHandler != null) {
            stateHandler.notifyConnection(connected, callback);
        } else if (callback != null) {
            callback.run();
        }
    }

    /**
     * A 0 resource for positiveText or negativeText leaves that button out. It returns the
     * builder, so the caller adds the content and callbacks and then builds it; autoDismiss closes
     * the dialog on any button.
     */
    public MaterialDialog.Builder buildThemedDialog(final int title, final int positiveText, final int negativeText) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.backgroundColor(getResources().getColor(R.color.dialog_bg_color));
        builder.title(title);
        builder.titleColor(getResources().getColor(R.color.dialog_color_text));
        builder.contentColor(getResources().getColor(R.color.dialog_color_text));
        builder.positiveColor(getResources().getColor(R.color.dialog_color_accent));
        if(positiveText != 0) {
            builder.positiveText(positiveText);
        }

        if(negativeText != 0) {
            builder.negativeText(negativeText);
        }

        builder.negativeColor(getResources().getColor(R.color.dialog_color_secondary_text));
        builder.autoDismiss(true);
        return builder;
    }

    /**
     * An iconId of -1 means no icon. Both buttons are always set, and a null callback makes its
     * button only dismiss the dialog.
     */
    public MaterialDialog buildConfirmDialog(final int iconId, final int title, final int positive,
                                             final int negative, final String message,
                                             final ActionCallback positiveCallback,
                                             final ActionCallback negativeCallback) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(title);
        if (iconId != -1) {
            builder.iconRes(iconId);
        }
        builder.content(message);
        builder.backgroundColor(getResources().getColor(R.color.dialog_bg_color));
        builder.titleColor(getResources().getColor(R.color.dialog_color_text));
        builder.contentColor(getResources().getColor(R.color.dialog_color_text));
        builder.positiveColor(getResources().getColor(R.color.colorAccent));
        builder.negativeColor(getResources().getColor(R.color.dialog_color_secondary_text));
        builder.negativeText(negative);
        builder.positiveText(positive);
        builder.autoDismiss(true);
        builder.onPositive((dialog, which) -> onPositiveAction(positiveCallback, dialog, which));
        builder.onNegative((dialog, which) -> onNegativeAction(negativeCallback, dialog, which));
        return builder.build();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * The dialog can't be cancelled, and its key listener returns true for the back key, which
     * consumes that key while the dialog shows; other keys return false and are handled normally.
     */
    private void createProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.item_progress_bar);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
    }

    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public void showLoading() {
        showLoadingRes(R.string.info_loading);
    }

    public void showLoadingRes(int resInfoLoading) {
        showProgressMessage(getString(resInfoLoading));
    }

    public void showToastRes(final int info) {
        showToast(getString(info));
    }

    public void showToast(final String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * Updates the message on the dialog whether or not it is showing, and calls show() only when
     * it is not already visible, so repeated calls just change the text.
     */
    public void showProgressMessage(final String message) {
        if (progressDialog != null) {
            final TextView messageTView = progressDialog.findViewById(R.id.tv_message);
            messageTView.setText(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Exceptions from dismiss, for example when the window is already gone, are printed and
     * ignored.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses; by default the back press counts as handled only when a tracked
     * YPYFragment consumes it.
     */
    public boolean handleBack() {
        return isFragmentBusy();
    }

    /**
     * Only the search check is done here; the fragment check and the exit checks live in
     * onKeyDown.
     */
    @Override
    public void onBackPressed() {
        if (searchView != null && !searchView.isIconified()) {
            clearSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // super.onCreate must come first; the rest prepares state that later helpers read.
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // Keeps the soft keyboard hidden when the activity starts and stops the window from
        // resizing or panning for it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        createProgressDialog();
        actionBarIconColor = getResources().getColor(R.color.icon_action_bar_color);
        iconColor = getResources().getColor(R.color.icon_color);
        // RTL layouts use the forward-pointing arrow as the back icon.
        backIcon = ContextCompat.getDrawable(this, NetworkUtils.isRtl() ? R.drawable.ic_arrow_next_white_24dp : R.drawable.ic_arrow_back_white_24dp);
        if (backIcon != null) {
            backIcon.setColorFilter(actionBarIconColor, PorterDuff.Mode.SRC_ATOP);
        }
        imageCache = DiskCacheStrategy.ALL;
        final int[] screenSize = ScreenSize.get(this);
        // Index 0 is width and index 1 is height; any other result leaves both at 0.
        if (screenSize != null && screenSize.length == 2) {
            screenWidth = screenSize[0];
            screenHeight = screenSize[1];
        }
    }

    /**
     * Writes the tags only when the tracked list is non-empty, in list order, so
     * restoreFragmentTags can rebuild the same order. Fragments added without a tag give null
     * entries.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if(fragments != null && fragments.size() > 0) {
            final ArrayList<String> tags = new ArrayList<>();
            for(Fragment fragment : fragments) {
                tags.add(fragment.getTag());
            }
            outState.putStringArrayList("key_fragment_tags", tags);
        }
    }

    /**
     * Yes runs exitApp; No has no callback, so it only closes the dialog.
     */
    public void confirmExit() {
        buildConfirmDialog(R.mipmap.ic_launcher, R.string.title_confirm, R.string.title_yes,
                R.string.title_no, getString(R.string.info_close_app),
                () -> exitApp(), null).show();
    }

    private void exitApp() {
        onBeforeExit();
        finish();
    }

    public void setDoubleBackExit(boolean exit) {
        doubleBackExit = exit;
    }

    /**
     * For the back key, checks run in order: close an open search, let handleBack consume it, then
     * the chosen exit path. The back key is consumed in every case, and other keys go to super.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchView != null && !searchView.isIconified()) {
                clearSearch();
                return true;
            }
            if (handleBack()) {
                return true;
            }
            if (!doubleBackExit) {
                confirmExit();
            } else {
                exitOnDoubleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * First press: count is 0, so it records the time, shows the toast and sets count to 1. A
     * second press within 2000 ms exits. A press after 2500 ms resets count to 0, then records a
     * new time, shows the toast and sets count to 1, so that press starts a new window.
     */
    private void exitOnDoubleBack() {
        if (backPressCount >= 1) {
            if (System.currentTimeMillis() - lastBackPressTime <= 2000L) {
                onBeforeExit();
                finish();
                return;
            }
            backPressCount = 0;
        }
        lastBackPressTime = System.currentTimeMillis();
        showToastRes(R.string.info_press_again_to_exit);
        ++backPressCount;
    }

    /**
     * For the home button super is not called, so the result is just handleBack's: false when no
     * fragment consumes the press.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            return handleBack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A midColor of 0 means two stops. For example (red, 0, blue) gives [red, blue], so a middle
     * stop of exactly 0 (transparent black) can't be asked for.
     */
    public GradientDrawable createGradient(final int startColor, final int midColor, final int endColor,
                                           final GradientDrawable.Orientation orientation) {
        GradientDrawable drawable;
        if (midColor == 0) {
            drawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
        } else {
            drawable = new GradientDrawable(orientation, new int[]{startColor, midColor, endColor});
        }
        return drawable;
    }

    public GradientDrawable createDefaultGradient(final int startColor, final int midColor, final int endColor) {
        return createGradient(startColor, midColor, endColor, GradientDrawable.Orientation.TL_BR);
    }

    /**
     * Returns null for resource 0, for a null load and on any exception. On API 21 a framework
     * VectorDrawable, matched by exact class name, gets its state toggled before it is returned.
     */
    public Drawable loadVectorDrawable(final int drawableRes) {
        try {
            if (drawableRes != 0) {
                final Drawable rawDrawable = DrawableLoader.load(this, drawableRes);
                if (rawDrawable != null) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && "android.graphics.drawable.VectorDrawable".equals(rawDrawable.getClass().getName())) {
                        refreshDrawableState(rawDrawable);
                    }
                    return rawDrawable;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Switches to a different state and back so the drawable redraws itself
    private void refreshDrawableState(final Drawable drawable) {
        try {
            // The original state array is kept first so the final setState restores it after the
            // temporary one.
            final int[] state = drawable.getState();
            if (state.length == 0) {
                drawable.setState(YPYFragmentActivity.checkedStateSet);
            } else {
                drawable.setState(YPYFragmentActivity.emptyStateSet);
            }
            drawable.setState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text color of -1 makes setupToolbar use actionBarIconColor.
     */
    public void setupToolbarWithBack(final int actionBarColor, final boolean showBack) {
        setupToolbar(actionBarColor, -1, showBack);
    }

    public void setupToolbarDefault(final int actionBarColor) {
        setupToolbar(actionBarColor, -1, false);
    }

    /**
     * Does nothing, including the back button, unless the layout has R.id.my_toolbar. The title,
     * the overflow icon and the shared backIcon all get the same color, which is textColor or
     * actionBarIconColor when it is -1. backIcon is tinted before showActionBarBack installs it.
     */
    public void setupToolbar(final int actionBarColor, final int textColor, final boolean showBack) {
        final Toolbar toolbar = findViewById(R.id.my_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // -1 keeps the default; any other color is applied, opaque ARGB colors (negative ints)
            // included.
            if (actionBarColor != -1) {
                setActionBarColor(actionBarColor);
            }
            final Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_more_vert_white_24dp);
            final int finalColor = textColor != -1 ? textColor : actionBarIconColor;
            toolbar.setTitleTextColor(finalColor);
            if (drawable != null) {
                drawable.setColorFilter(finalColor, PorterDuff.Mode.SRC_ATOP);
            }
            toolbar.setOverflowIcon(drawable);
            if (backIcon != null) {
                backIcon.setColorFilter(finalColor, PorterDuff.Mode.SRC_ATOP);
            }
            if (showBack) {
                showActionBarBack();
            }
        }
    }

    /**
     * With clearFilter set, primaryColor is ignored and the tint is removed. A Button gets the
     * drawable as its background and an ImageView as its image; other views are left unchanged.
     */
    public void tintViewDrawable(final View view, final int primaryColor, final int drawableRes, final boolean clearFilter) {
        final Drawable drawable = ContextCompat.getDrawable(this, drawableRes);
        if (drawable == null) {
            return;
        }
        if (clearFilter) {
            drawable.clearColorFilter();
        } else {
            drawable.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
        if (view instanceof Button) {
            view.setBackground(drawable);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }

    /**
     * Ignores null fragments and calls made before initFragmentList; duplicates are not checked.
     */
    public void addFragment(final Fragment fragment) {
        if (fragment != null && fragments != null) {
            fragments.add(fragment);
        }
    }

    /**
     * Replaces any existing list, dropping every tracked entry.
     */
    public void initFragmentList() {
        fragments = new ArrayList<>();
    }

    /**
     * Always removes the last entry, but returns true and detaches it only when it is a
     * YPYFragment; other entries are removed and false is returned.
     */
    public boolean popFragment() {
        if (fragments != null && fragments.size() > 0) {
            final Fragment fragment = fragments.remove(fragments.size() - 1);
            if (fragment instanceof YPYFragment) {
                ((YPYFragment) fragment).removeFromActivity(this);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the list is null or empty, or when its first entry is not a YPYFragment.
     */
    public String getFirstFragmentTag() {
        if (fragments != null && fragments.size() > 0) {
            final Fragment fragment = fragments.get(0);
            if (fragment instanceof YPYFragment) {
                return fragment.getTag();
            }
        }
        return null;
    }

    /**
     * Clears the query without submitting it (false), iconifies and collapses the view, then hides
     * the keyboard; does nothing when the view is already iconified.
     */
    public void clearSearch() {
        if (searchView != null && !searchView.isIconified()) {
            searchView.setQuery("", false);
            searchView.setIconified(true);
            searchView.onActionViewCollapsed();
            NetworkUtils.hideKeyboard(this, searchView);
        }
    }

    private void expandSearch(final SearchCallback searchCallback, final View v) {
        searchView.onActionViewExpanded();
        if (searchCallback != null) {
            searchCallback.onSearchOpen();
        }
    }

    /**
     * Returning true tells SearchView the close was handled, so it skips its own default of
     * clearing the text and iconifying.
     */
    private static boolean onSearchClose(SearchCallback callback) {
        if (callback != null) {
            callback.onSearchClosed();
        }
        return true;
    }

    /**
     * The menu item must exist and hold a SearchView action view, or this fails at once. Icons and
     * text take actionBarIconColor, so onCreate must already have run. Submitting is enabled and
     * the query hint is set last.
     */
    public void setupSearchView(final Menu menu, final int menuItemSearch, final SearchCallback callback) {
        searchView = (SearchView) menu.findItem(menuItemSearch).getActionView();
        final ImageView searchBtn = searchView.findViewById(R.id.search_button);
        tintViewDrawable(searchBtn, actionBarIconColor, R.drawable.ic_search_white_24dp, false);
        final ImageView closeBtn = searchView.findViewById(R.id.search_close_btn);
        tintViewDrawable(closeBtn, actionBarIconColor, R.drawable.ic_close_white_24dp, false);
        final EditText searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(actionBarIconColor);
        searchText.setHintTextColor(actionBarIconColor);
        try {
            final ImageView searchGo = searchView.findViewById(R.id.search_go_btn);
            if (searchGo != null) {
                searchGo.setColorFilter(actionBarIconColor, PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                clearSearch();
                if (callback != null) {
                    callback.onQuerySubmit(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                if (callback != null) {
                    callback.onQueryChange(newText);
                }
                return true;
            }
        });
        searchView.setOnSearchClickListener(v -> expandSearch(callback, v));
        searchView.setOnCloseListener(() -> onSearchClose(callback));
        searchView.setQueryHint(getString(R.string.title_search));
        searchView.setSubmitButtonEnabled(true);
    }

    /**
     * Decorations are added without removing old ones, so calling this again on the same view
     * stacks dividers; divider gives the vertical decoration and end the horizontal one.
     */
    public void setupGridRecycler(final RecyclerView recyclerView, final int columns,
                                  final Drawable divider, final Drawable end) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        if (divider != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, divider));
        }
        if (end != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.HORIZONTAL, end));
        }
    }

    /**
     * Fixed at two vertical columns. Existing decorations are removed from the last index down so
     * the remaining indices stay valid, which makes repeated calls safe from stacking.
     */
    public void setupStaggeredRecycler(final RecyclerView recyclerView, final Drawable divider, final Drawable end) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        try {
            final int itemDecorationCount = recyclerView.getItemDecorationCount();
            if (itemDecorationCount > 0) {
                for (int i = itemDecorationCount - 1; i >= 0; --i) {
                    recyclerView.removeItemDecorationAt(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (divider != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, divider));
        }
        if (end != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.HORIZONTAL, end));
        }
    }

    /**
     * Like the grid setup, this adds a divider without removing earlier ones.
     */
    public void setupLinearRecycler(final RecyclerView recyclerView, final Drawable divider) {
        if (divider != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, divider));
        }
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Installs backIcon as the up indicator only when it loaded; otherwise the action bar keeps
     * its default arrow.
     */
    public void showActionBarBack() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            if (backIcon != null) {
                getSupportActionBar().setHomeAsUpIndicator(backIcon);
            }
        }
    }

    /**
     * Unregisters only a receiver that is still registered, and clears the field so a second
     * unregister can't happen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        if (stateHandler != null) {
            stateHandler.release();
        }
        if (connectivityReceiver != null) {
            this.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    /**
     * Reports current connectivity by asking NetworkUtils.isConnected instead of reading the
     * intent, and does nothing while no listener is set.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (connectivityListener != null) {
                connectivityListener.onConnectivityChanged(NetworkUtils.isConnected(YPYFragmentActivity.this));
            }
        }

    }
}
