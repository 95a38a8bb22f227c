/*
 * Defines a Binder interface whose one call, sendBundle, carries an optional Bundle across
 * processes. The stub unpacks incoming transactions and calls its own sendBundle. The proxy packs
 * the Bundle into a Parcel for the remote IBinder, and falls back to a process-wide default
 * implementation when the remote does not handle the call.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
    void sendBundle(Bundle bundle) throws RemoteException;

    public static abstract class McsSdkServiceStub extends Binder implements McsSdkService {
        public static final String DESCRIPTOR = "com.mcs.aidl.IMcsSdkService";
        public static final int TRANSACTION_sendBundle = 1;

        public McsSdkServiceStub() {
            attachInterface(this, "com.mcs.aidl.IMcsSdkService");
        }

        public static McsSdkService getDefaultImpl() {
            return McsSdkServiceProxy.sDefaultImpl;
        }

        /**
         * The fallback can be set only once; a second call or a null argument leaves the current
         * value and returns false.
         */
        public static boolean setDefaultImpl(McsSdkService impl) {
            if (McsSdkServiceProxy.sDefaultImpl == null && impl != null) {
                McsSdkServiceProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * A binder from the same process yields its local object, so calls skip parceling; any
         * other binder is wrapped in a new proxy, and a null binder gives null.
         */
        public static McsSdkService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.mcs.aidl.IMcsSdkService");
            if (iin == null || !(iin instanceof McsSdkService)) {
                return new McsSdkServiceProxy(obj);
            }
            return (McsSdkService) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is sendBundle; 1598968902 is Binder's interface-descriptor query and is
            // answered with the descriptor; all other codes go to Binder's default handling.
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.mcs.aidl.IMcsSdkService");
                return true;
            }
            data.enforceInterface("com.mcs.aidl.IMcsSdkService");
            // The leading int is the proxy's presence flag: 0 means a null Bundle, and any other
            // value means a parcelled Bundle follows.
            Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            sendBundle(bundle);
            reply.writeNoException();
            return true;
        }

        public static class McsSdkServiceProxy implements McsSdkService {
            public static McsSdkService sDefaultImpl;
            public IBinder mRemote;

            public McsSdkServiceProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.mcs.aidl.IMcsSdkService";
            }

            @Override
            public void sendBundle(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
                    // The write order must match onTransact: interface token, then the flag, then
                    // the Bundle.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    // A false status means the remote did not handle code 1; only then, and only
                    // if a default implementation is set, is the call passed to it instead of
                    // reading the reply.
                    if (_status || McsSdkServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    McsSdkServiceStub.getDefaultImpl().sendBundle(bundle);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Returns a null binder and discards every Bundle sent to it.
     */
    public static class McsSdkServiceNoOp implements McsSdkService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void sendBundle(Bundle bundle) {
        }
    }
}
