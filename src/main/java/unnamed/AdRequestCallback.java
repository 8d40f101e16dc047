/*
 * Receives the data of one ad request through onRequest.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzs;

public interface AdRequestCallback {
    void onRequest(zzs data);
}
