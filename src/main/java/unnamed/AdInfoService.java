/*
 * Binder remote interface (IInterface) with five no-argument getters returning a List, a zzu, a
 * Bundle and two strings; any call can throw RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzu;

import java.util.List;

public interface AdInfoService extends IInterface {
    List getEntries() throws RemoteException;

    zzu getDetails() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    String getName() throws RemoteException;

    String getId() throws RemoteException;
}
