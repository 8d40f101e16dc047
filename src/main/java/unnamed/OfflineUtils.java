/*
 * Declares a Binder interface with three remote calls: send an Intent, handle a URL event with a
 * wrapped object and two strings, and ping.
 */
package unnamed;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

public interface OfflineUtils extends IInterface {
    void sendIntent(Intent intent) throws RemoteException;

    void handleUrlEvent(ObjectWrapper objectWrapper, String firstValue, String secondValue) throws RemoteException;

    void ping() throws RemoteException;
}
