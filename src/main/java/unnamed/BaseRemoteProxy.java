package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of a binder interface: each call is one transaction carrying the interface token. */
public class BaseRemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BaseRemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        // The token lets the receiving side check that the call is meant for this descriptor's
        // interface.
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /** Sends the data and recycles it; a remote exception in the reply is rethrown here. */
    protected final void sendTransaction(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a two-way call that blocks until the reply comes back.
            this.binder.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels return to the pool even on failure, so callers must not touch data
            // after sending it.
            data.recycle();
            reply.recycle();
        }
    }
}
