/*
 * Static device helpers: a connectivity check, locale layout direction, hiding the soft keyboard,
 * and mapping a stored index to a gradient orientation.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

public final class NetworkUtils {
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager or no active network counts as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        // Same result as isOnline; it exists only as a second name.
        return isOnline(context);
    }

    public static boolean isRtl() {
        // Uses the default locale, not the configuration of any particular view.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the service or the view is null.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The theme's gradient orientation index, in the order of GradientDrawable.Orientation;
     * an unknown index gives top to bottom.
     */
    public static GradientDrawable.Orientation orientationFor(int index) {
        GradientDrawable.Orientation[] orientations = GradientDrawable.Orientation.values();
        // Index 0 gives TOP_BOTTOM, and -1 or 8, both outside the eight enum values, also fall
        // back to TOP_BOTTOM.
        return index >= 0 && index < orientations.length ? orientations[index] : GradientDrawable.Orientation.TOP_BOTTOM;
    }

    /**
     * Nothing needs preparing while DeviceUtils.isReady holds.
     */
    public static void prepare() {
    }
}
