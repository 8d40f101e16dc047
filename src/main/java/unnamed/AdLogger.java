/*
 * Writes ad errors to the Android log at error level under one tag.
 */
package unnamed;

import android.util.Log;

public final class AdLogger {
    private static final String TAG = "Ads";

    private AdLogger() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
