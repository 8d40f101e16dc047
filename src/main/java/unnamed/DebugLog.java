/*
 * Passes a message to the Android log at debug level under the caller's tag.
 */
package unnamed;

import android.util.Log;

public final class DebugLog {
    public static void logD(String tag, String message) {
        Log.d(tag, message);
    }
}
