package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.Futures;

import org.json.JSONException;
import org.json.JSONObject;

final class SdkEnvProvider implements SignalSource {
    private final JSONObject envConstants;

    /**
     * Constants are collected once here, so every writer from getSignals puts this same object
     * into the JSON.
     */
    SdkEnvProvider(Context context) {
        this.envConstants = VersionConstants.collect(context);
    }

    @Override
    public final FutureResult getSignals() {
        // Adds the SDK environment constants to the signal JSON under "gms_sdk_env"
        return new FutureResult<>(Futures.immediateFuture((SignalWriter) json -> {
            try {
                ((JSONObject) json).put("gms_sdk_env", envConstants);
            } catch (JSONException e) {
                // A failed put is only logged, and no exception leaves the writer.
                AdLogger.error("Failed putting version constants.");
            }
        }));
    }

    @Override
    public final int getSignalType() {
        return 46;
    }
}
