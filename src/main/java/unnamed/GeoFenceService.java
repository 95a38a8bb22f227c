/*
 * Defines a Binder remote interface for managing geofences and holds both ends of each call. A
 * client calls asInterface and gets either the service object itself, when it lives in the same
 * process, or a Proxy that writes the arguments into a Parcel and sends them with a numeric
 * transaction code. On the service side, Stub.onTransact reads that code, checks the interface
 * token, reads the arguments back in the same order and calls the abstract methods that a concrete
 * subclass supplies. Codes 1 to 9 and the field order are the contract between the two halves, so
 * changing one side without the other corrupts every later read.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Each method declares RemoteException because a Proxy call crosses a process boundary and
 * transact can fail.
 */
public interface GeoFenceService extends IInterface {
    /**
     * This argument order is also the wire order: Proxy writes two doubles, a float, a long and
     * then three strings, and onTransact reads them back in that order.
     */
    void addCircleFence(double paramDouble1, double paramDouble2, float paramFloat, long paramLong, String paramString1, String paramString2, String paramString3) throws RemoteException;

    /**
     * Takes the same leading four values as addCircleFence, then a PendingIntent that may be null,
     * then two strings.
     */
    void addCircleFenceIntent(double paramDouble1, double paramDouble2, float paramFloat, long paramLong, PendingIntent paramPendingIntent, String paramString1, String paramString2) throws RemoteException;

    int getCount() throws RemoteException;

    String getToken() throws RemoteException;

    List<String> queryFenceIds(String paramString) throws RemoteException;

    void removeFence(String paramString) throws RemoteException;

    void removeFenceByIntent(PendingIntent paramPendingIntent) throws RemoteException;

    void updateFence(String paramString1, String paramString2) throws RemoteException;

    /**
     * The list travels as a string list and is rebuilt on the service side as a new list by
     * createStringArrayList.
     */
    void registerFences(List<String> list, String str) throws RemoteException;


    /**
     * Concrete services extend this class and implement the interface methods. Binder delivers
     * each incoming call to onTransact, which unmarshals the arguments and calls those methods.
     */
    abstract class Stub extends Binder implements GeoFenceService {

        public static class Proxy implements GeoFenceService {
            /**
             * This is the service's binder. Every call goes through its transact, and asBinder
             * returns it.
             */
            public IBinder remote;

            public Proxy(IBinder paramIBinder) {
                this.remote = paramIBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void addCircleFence(double paramDouble1, double paramDouble2, float paramFloat, long paramLong, String paramString1, String paramString2, String paramString3)
                    throws RemoteException {
                // The Parcel is taken from the platform pool and recycled in finally, so it goes
                // back to the pool even when transact throws.
                Parcel parcel = Parcel.obtain();
                try {
                    // The token must be written first, because the receiving enforceInterface
                    // checks it before reading any argument and rejects data meant for another
                    // interface.
                    parcel.writeInterfaceToken("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    parcel.writeDouble(paramDouble1);
                    parcel.writeDouble(paramDouble2);
                    parcel.writeFloat(paramFloat);
                    parcel.writeLong(paramLong);
                    parcel.writeString(paramString1);
                    parcel.writeString(paramString2);
                    parcel.writeString(paramString3);
                    // FLAG_ONEWAY makes transact return without waiting for the service, so no
                    // reply Parcel is passed and a failure inside the service is not reported back
                    // to this caller.
                    this.remote.transact(6, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    parcel.recycle();
                }
            }

            @Override
            public void addCircleFenceIntent(double paramDouble1, double paramDouble2, float paramFloat, long paramLong, PendingIntent paramPendingIntent, String paramString1, String paramString2)
                    throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    parcel.writeDouble(paramDouble1);
                    parcel.writeDouble(paramDouble2);
                    parcel.writeFloat(paramFloat);
                    parcel.writeLong(paramLong);
                    // A PendingIntent is written with a presence flag: 1 followed by the parcelled
                    // object, or 0 alone for null. onTransact case 7 reads the flag before
                    // deciding whether to call CREATOR.
                    if (paramPendingIntent != null) {
                        parcel.writeInt(1);
                        paramPendingIntent.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    parcel.writeString(paramString1);
                    parcel.writeString(paramString2);
                    this.remote.transact(7, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    parcel.recycle();
                }
            }

            @Override
            public int getCount() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                // Two-way call: this second Parcel receives the service's reply.
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    this.remote.transact(5, parcel, parcel2, 0);
                    // readException must run before the result is read. It consumes the status
                    // header that writeNoException wrote, or rethrows the exception the service
                    // reported instead.
                    parcel2.readException();
                    int count = parcel2.readInt();
                    return count;
                } finally {
                    // The reply Parcel is recycled before the request Parcel, and both are
                    // released whether or not readException threw.
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public String getToken() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    this.remote.transact(3, parcel, parcel2, 0);
                    parcel2.readException();
                    String token = parcel2.readString();
                    return token;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public List<String> queryFenceIds(String paramString) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    parcel.writeString(paramString);
                    this.remote.transact(4, parcel, parcel2, 0);
                    parcel2.readException();
                    // createStringArrayList reads what writeStringList wrote on the service side,
                    // so a null list written there comes back as null.
                    List<String> list = parcel2.createStringArrayList();
                    return list;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void registerFences(List<String> paramList, String paramString) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    parcel.writeStringList(paramList);
                    parcel.writeString(paramString);
                    this.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    parcel.recycle();
                }
            }

            @Override
            public void removeFence(String paramString) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    parcel.writeString(paramString);
                    this.remote.transact(2, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    parcel.recycle();
                }
            }

            @Override
            public void removeFenceByIntent(PendingIntent paramPendingIntent) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    // Uses the same 1/0 presence flag as addCircleFenceIntent, and case 9 of
                    // onTransact reads it back.
                    if (paramPendingIntent != null) {
                        parcel.writeInt(1);
                        paramPendingIntent.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    this.remote.transact(9, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    parcel.recycle();
                }
            }

            @Override
            public void updateFence(String paramString1, String paramString2) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    parcel.writeString(paramString1);
                    parcel.writeString(paramString2);
                    this.remote.transact(8, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    parcel.recycle();
                }
            }
        }

        /**
         * Returns the local object directly when the binder belongs to this process and implements
         * GeoFenceService, which skips marshalling. Otherwise it wraps the binder in a new Proxy,
         * and a null binder yields null.
         */
        public static GeoFenceService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface localIInterface = binder.queryLocalInterface("com.xiaomi.metoknlp.geofencing.IGeoFencing");
            if (localIInterface != null && localIInterface instanceof GeoFenceService)
                return (GeoFenceService) localIInterface;
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) throws RemoteException {
            // Dispatches on the transaction code. Each case first calls enforceInterface, which
            // throws if the caller's token differs, and then reads the arguments in exactly the
            // order Proxy wrote them.
            switch (paramInt1) {
                default:
                    // Unrecognised codes are passed to Binder's own handling.
                    return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
                // A descriptor query is answered by writing the interface name string into the
                // reply.
                case INTERFACE_TRANSACTION:
                    paramParcel2.writeString("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    return true;
                case 1:
                    paramParcel1.enforceInterface("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    // Java evaluates arguments left to right, so the list is read before the
                    // string, which matches Proxy.registerFences.
                    registerFences(paramParcel1.createStringArrayList(), paramParcel1.readString());
                    return true;
                case 2:
                    paramParcel1.enforceInterface("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    removeFence(paramParcel1.readString());
                    // break falls through to the trailing return true, which gives the same result
                    // as the other cases.
                    break;
                case 3:
                    paramParcel1.enforceInterface("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    String token = getToken();
                    // writeNoException must come before the result so that Proxy's readException
                    // finds the status header. The one-way cases skip it because the caller reads
                    // no reply.
                    paramParcel2.writeNoException();
                    paramParcel2.writeString(token);
                    return true;
                case 4:
                    paramParcel1.enforceInterface("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    List<String> localList = queryFenceIds(paramParcel1.readString());
                    paramParcel2.writeNoException();
                    paramParcel2.writeStringList(localList);
                    return true;
                case 5:
                    paramParcel1.enforceInterface("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    int i = getCount();
                    paramParcel2.writeNoException();
                    paramParcel2.writeInt(i);
                    return true;
                case 6:
                    paramParcel1.enforceInterface("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    // The seven reads run left to right, consuming two doubles, a float, a long
                    // and three strings in the order Proxy.addCircleFence wrote them.
                    addCircleFence(paramParcel1.readDouble(), paramParcel1.readDouble(), paramParcel1.readFloat(), paramParcel1.readLong(), paramParcel1.readString(), paramParcel1.readString(), paramParcel1.readString());
                    return true;
                case 7: {
                    paramParcel1.enforceInterface("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    PendingIntent localIntent = null;
                    // The values are read into locals first because the PendingIntent sits between
                    // the long and the strings and has to be decoded between them.
                    double  d1 = paramParcel1.readDouble();
                    double  d2 = paramParcel1.readDouble();
                    float f = paramParcel1.readFloat();
                    long l = paramParcel1.readLong();
                    // A nonzero flag means a PendingIntent follows. With 0 the intent stays null
                    // and the next reads are the two strings.
                    if (paramParcel1.readInt() != 0)
                        localIntent = PendingIntent.CREATOR.createFromParcel(paramParcel1);
                    addCircleFenceIntent(d1, d2, f, l, localIntent, paramParcel1.readString(), paramParcel1.readString());
                    return true;
                }
                case 8:
                    paramParcel1.enforceInterface("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    updateFence(paramParcel1.readString(), paramParcel1.readString());
                    return true;
                case 9: {
                    paramParcel1.enforceInterface("com.xiaomi.metoknlp.geofencing.IGeoFencing");
                    PendingIntent localIntent = null;
                    if (paramParcel1.readInt() != 0)
                        localIntent = PendingIntent.CREATOR.createFromParcel(paramParcel1);
                    removeFenceByIntent(localIntent);
                    return true;
                }
            }
            return true;
        }
    }

}
