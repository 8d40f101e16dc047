/*
 * Binder remote interface for four kinds of ad load: one by URL and three taking a zzbzv request.
 * Each call also passes an AdLoadCallback.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbzv;

public interface AdRequestService extends IInterface {
    void loadAdForUrl(String url, AdLoadCallback adLoadCallback) throws RemoteException;

    void loadAppOpenAd(zzbzv request, AdLoadCallback adLoadCallback) throws RemoteException;

    void loadInterstitialAd(zzbzv request, AdLoadCallback adLoadCallback) throws RemoteException;

    void loadRewardedAd(zzbzv request, AdLoadCallback adLoadCallback) throws RemoteException;
}
