package unnamed;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionConstants {
    private VersionConstants() {
    }

    /** The environment the SDK runs in: Android API level and the host app's package. */
    public static JSONObject collect(Context context) {
        JSONObject constants = new JSONObject();
        try {
            constants.put("os_sdk_int", Build.VERSION.SDK_INT);
            constants.put("app_package", context.getPackageName());
        } catch (JSONException e) {
            // On failure the object is still returned, with the keys put before the error.
            AdLogger.error("Failed collecting version constants.");
        }
        return constants;
    }
}
