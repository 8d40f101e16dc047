/*
 * Receives the data of one ad request; AdRequestEvent delivers it.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzs;

public interface AdListener {
    void onAdRequest(zzs data);
}
