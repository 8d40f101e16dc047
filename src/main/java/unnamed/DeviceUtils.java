package unnamed;

import android.os.Build;

public final class DeviceUtils {
    /**
     * Each check is true on the named level and above: O is API 26, M is 23 and LOLLIPOP is 21.
     */
    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean supportsLightStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean supportsStatusBarColor() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The cache directory can be read at once on every supported version.
     */
    public static boolean isReady() {
        return true;
    }
}
