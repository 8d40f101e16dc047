/*
 * Collects the SDK and adapter version strings of each mediation adapter named in settings, keyed
 * by adapter class name, and does this at most once per ThrottleState. getSignals checks the
 * settings, the shared ThrottleState and the flag, then runs the work on the TaskExecutor. The
 * result is a FutureResult holding a SignalsResult with the Bundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbwg;
import com.google.android.gms.internal.ads.zzfci;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.Futures;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class AdapterSignalsProvider implements SignalSource {
    private final AdapterCreator adapterCreator;
    private final TaskExecutor executor;
    private final FlagProvider flags;
    private final ThrottleState throttle;

    public AdapterSignalsProvider(TaskExecutor executor, AdapterCreator adapterCreator, FlagProvider flags, ThrottleState throttle) {
        this.executor = executor;
        this.adapterCreator = adapterCreator;
        this.flags = flags;
        this.throttle = throttle;
    }

    @Override // unnamed.SignalSource
    public final int getSignalType() {
        return 1;
    }

    @Override // unnamed.SignalSource
    public final FutureResult getSignals() {
        // Three cases skip the work and return an already completed empty result: no class names
        // configured (null or empty), a request already made through this ThrottleState, or the
        // flag turned off.
        if (Strings.isNullOrEmpty((String) AdsSettings.getInstance().get(ConfigKeys.ADAPTER_CLASS_NAMES)) || this.throttle.isRequested() || !this.flags.isEnabled()) {
            return new FutureResult<>(Futures.immediateFuture(new SignalsResult(new Bundle(), null)));
        }
        // Set before submitting, so a second call made while the first task is still running also
        // gets the empty result.
        this.throttle.setRequested(true);
        return this.executor.submit(() -> {
            // Names are split on semicolons, so "a.X;b.Y" gives two adapters; String.split drops
            // trailing empty pieces, so "a.X;" gives one.
            List<String> adapterNames = Arrays.asList(((String) AdsSettings.getInstance().get(ConfigKeys.ADAPTER_CLASS_NAMES)).split(";"));
            Bundle bundle = new Bundle();
            for (String adapterName : adapterNames) {
                // A zzfci from creating or initializing an adapter skips that adapter. A zzfci
                // from a single version query only leaves out that key, and the adapter still gets
                // a bundle, which may be empty.
                try {
                    MediationAdapter adapter = this.adapterCreator.createAdapter(adapterName, new JSONObject());
                    adapter.initialize();
                    Bundle versions = new Bundle();
                    try {
                        zzbwg sdkVersion = adapter.getSdkVersion();
                        if (sdkVersion != null) {
                            versions.putString("sdk_version", sdkVersion.toString());
                        }
                    } catch (zzfci ignored) {
                    }
                    try {
                        zzbwg adapterVersion = adapter.getAdapterVersion();
                        if (adapterVersion != null) {
                            versions.putString("adapter_version", adapterVersion.toString());
                        }
                    } catch (zzfci ignored) {
                    }
                    bundle.putBundle(adapterName, versions);
                } catch (zzfci ignored) {
                }
            }
            return new SignalsResult(bundle, null);
        });
    }
}
