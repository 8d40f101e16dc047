/*
 * Holds at most one AdListener and turns each incoming request callback into an AdRequestEvent for
 * it.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzs;

import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdListenerBridge implements AdRequestCallback {
    /**
     * AtomicReference lets setListener run on any thread; a later call replaces the earlier
     * listener.
     */
    private final AtomicReference<AdListener> listenerRef = new AtomicReference<>();

    public final void setListener(AdListener listener) {
        this.listenerRef.set(listener);
    }

    @Override // unnamed.AdRequestCallback
    public final void onRequest(zzs data) {
        // Builds a new event on every call; ReferenceUtils.applyIfSet decides what reaches the
        // listener.
        ReferenceUtils.applyIfSet(this.listenerRef, new AdRequestEvent(data));
    }
}
