/*
 * Carries one callback, onResponse(requestId, Bundle), across a Binder boundary. Stub is the
 * receiving side. asInterface returns the local object when the binder is in the same process, and
 * otherwise wraps it in Proxy. Proxy writes the interface token, the id and an optional Bundle
 * into a Parcel and transacts. Stub.onTransact reads them back in the same order, calls
 * onResponse, then writes the Bundle into the reply so the caller's copy can take on changes. Both
 * sides must keep this field order, since the Parcel carries no field names.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResponse extends IInterface {

    void onResponse(int requestId, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IResponse {

        public static final String DESCRIPTOR = "com.inuker.bluetooth.library.IResponse";
        public static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this
            // object, so a same-process caller skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IResponse asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IResponse))) {
                return ((IResponse) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            // Codes other than the descriptor query and onResponse fall through to Binder's
            // default handling.
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onResponse:
                    // Rejects a Parcel whose leading token is not DESCRIPTOR; this pairs with
                    // writeInterfaceToken in Proxy.
                    data.enforceInterface(DESCRIPTOR);

                    int requestId = data.readInt();
                    Bundle bundle = null;
                    // A leading int of 0 marks a null Bundle, and any other value means a Bundle
                    // follows.
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    this.onResponse(requestId, bundle);
                    reply.writeNoException();
                    if (bundle != null) {
                        reply.writeInt(1);
                        // Flag 1 writes the Bundle as a return value, and Proxy reads it back into
                        // the Bundle it sent.
                        bundle.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IResponse {
            public IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResponse(int requestId, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestId);
                    if ((data != null)) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a blocking two-way call, so the reply can be read as soon
                    // as transact returns.
                    remote.transact(Stub.TRANSACTION_onResponse, _data, _reply, 0);
                    // Rethrows any exception the Stub side reported in place of writeNoException.
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        data.readFromParcel(_reply);
                    }
                } finally {
                    // Both Parcels go back to the pool even if transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
