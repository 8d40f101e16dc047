/*
 * Holds one ad request's data; as a Consumer, it hands that data to the onAdRequest of each
 * listener it is applied to.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzs;

public final class AdRequestEvent implements java.util.function.Consumer<AdListener> {
    private final zzs data;

    public AdRequestEvent(zzs data) {
        this.data = data;
    }

    @Override
    public void accept(AdListener listener) {
        listener.onAdRequest(this.data);
    }
}
