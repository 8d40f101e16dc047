/*
 * Client-side Binder proxy for the IOfflineUtils descriptor. Each method fills a Parcel from
 * obtainParcel and sends it through BaseRemoteProxy with its own transaction code: 1, 2 or 3.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OfflineUtilsProxy extends BaseRemoteProxy implements OfflineUtils {
    @Override // unnamed.OfflineUtils
    public final void sendIntent(Intent intent) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeParcelable(data, intent);
        sendTransaction(1, data);
    }

    @Override // unnamed.OfflineUtils
    public final void handleUrlEvent(ObjectWrapper objectWrapper, String firstValue, String secondValue) throws RemoteException {
        Parcel data = obtainParcel();
        // Writes the arguments in this order, binder then two strings, and the receiving side must
        // read them in the same order.
        ParcelUtils.writeStrongInterface(data, objectWrapper);
        data.writeString(firstValue);
        data.writeString(secondValue);
        sendTransaction(2, data);
    }

    @Override // unnamed.OfflineUtils
    public final void ping() throws RemoteException {
        // Takes no arguments, so it sends an empty parcel with code 3.
        sendTransaction(3, obtainParcel());
    }

    OfflineUtilsProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.offline.IOfflineUtils");
    }
}
