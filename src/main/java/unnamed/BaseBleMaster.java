/*
 * Each public operation wraps one GATT action in a request object, named after the action and the
 * device's MAC, and hands it to the RequestQueue. While a request runs, it is held in
 * currentRequest, and each GATT callback overridden here is forwarded to it alone. A callback that
 * arrives while no request is set is dropped. Subclasses supply the rest of BleConnection and any
 * callbacks not overridden here, such as connection state changes.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * GATT callback of one device connection: queues the GATT requests (one at a time) and hands each
 * GATT answer to the request that is running. Characteristic notifications are handed on in order
 * on one background thread (subject).
 */
public abstract class BaseBleMaster extends BluetoothGattCallback implements BleConnection {
    public final Context mContext;
    public final String mac;
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread whichever thread posts
     * it.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built with a reference to this master. Every public operation below goes through its
     * dispatch.
     */
    public final RequestQueue dispatcher;
    /**
     * volatile so that a request set on one thread is seen by the GATT callbacks, which Android
     * delivers on a binder thread.
     */
    public volatile BleRequest currentRequest;
    /**
     * toSerialized makes onNext safe to call from several threads at once. A PublishSubject keeps
     * nothing for later subscribers, so the constructor subscribes immediately.
     */
    public final Subject<Runnable> subject = PublishSubject.<Runnable>create().toSerialized();

    public BaseBleMaster(Context context, String mac) {
        // Keeps the application context when there is one, so the master does not hold an activity
        // alive. Otherwise it keeps the context it was given.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mac = mac;
        this.dispatcher = new RequestQueue(this);
        // Schedulers.single() is one thread shared with every other user of that scheduler, so
        // Runnables run one after another in posting order. If a Runnable throws, the error
        // consumer prints the exception and the subscription ends, so later posts are not run.
        subject.observeOn(Schedulers.single()).subscribe(Runnable::run, Throwable::printStackTrace);
    }

    /**
     * Every request gets the default timeout; only the debug flag changes from call to call.
     */
    private BleConnection2 options(boolean debug) {
        return new BleConnection2(BleConnection2.DEFAULT_TIMEOUT, debug);
    }

    /**
     * For a MAC M, name("write") gives "write-M", which tells requests to different devices apart.
     */
    private String name(String what) {
        return what + "-" + mac;
    }

    /**
     * These methods return at once. The result reaches the listener later, after the requests
     * queued ahead of this one have run.
     */
    public void writeCharacteristic(UUID service, UUID character, byte[] data,
                                    WriteCharacterCallback.WriteCharacterListener listener, boolean debug) {
        dispatcher.dispatch(new WriteCharacterCallback(name("write"), options(debug), listener, service, character, data));
    }

    public void writeCharacteristicReliable(UUID service, UUID character, byte[] data,
                                            WriteCharacterReliableCallback.WriteCharacterReliableListener listener, boolean debug) {
        dispatcher.dispatch(new WriteCharacterReliableCallback(name("writeReliable"), options(debug), listener, service, character, data));
    }

    public void readCharacteristic(UUID service, UUID character,
                                   ReadCharacterCallback.ReadCharacterListener listener, boolean debug) {
        dispatcher.dispatch(new ReadCharacterCallback(name("read"), options(debug), listener, service, character));
    }

    public void notify(UUID service, UUID character, NotifyCallback.NotificationCallback listener, boolean debug) {
        // notify and unnotify build the same NotifyCallback and differ only in the final flag:
        // true enables notifications and false disables them. openIndicate and closeIndicate use
        // the same flag in the same way.
        dispatcher.dispatch(new NotifyCallback(name("notify"), options(debug), listener, service, character, true));
    }

    public void unnotify(UUID service, UUID character, NotifyCallback.NotificationCallback listener, boolean debug) {
        dispatcher.dispatch(new NotifyCallback(name("unnotify"), options(debug), listener, service, character, false));
    }

    public void openIndicate(IndicateCallback.IndicateListener listener, UUID service, UUID character, boolean debug) {
        dispatcher.dispatch(new IndicateCallback(name("indicate"), options(debug), listener, service, character, true));
    }

    public void closeIndicate(IndicateCallback.IndicateListener listener, UUID service, UUID character, boolean debug) {
        dispatcher.dispatch(new IndicateCallback(name("unindicate"), options(debug), listener, service, character, false));
    }

    public void readDescriptor(UUID service, UUID character, UUID descriptor,
                               ReadDescriptorCallback.ReadDescriptorListener listener, boolean debug) {
        dispatcher.dispatch(new ReadDescriptorCallback(name("readDescriptor"), options(debug), listener, service, character, descriptor));
    }

    public void writeDescriptor(UUID service, UUID character, UUID descriptor, byte[] data,
                                WriteDescriptorCallback.WriteDescriptorListener listener, boolean debug) {
        dispatcher.dispatch(new WriteDescriptorCallback(name("writeDescriptor"), options(debug), listener, service, character, descriptor, data));
    }

    public void readRemoteRssi(ReadRssiCallback.RssiCallback callback, boolean debug) {
        dispatcher.dispatch(new ReadRssiCallback(name("rssi"), options(debug), callback));
    }

    public void requestMtu(int mtu, MtuCallback.MtuListener callback, boolean debug) {
        dispatcher.dispatch(new MtuCallback(name("mtu"), options(debug), callback, mtu));
    }

    public void refreshDeviceCache(RefreshCacheCallback.RefreshCacheListener listener) {
        // Runs with debug off, unlike the other operations, which take the flag from the caller.
        dispatcher.dispatch(new RefreshCacheCallback(name("refresh"), options(false), listener));
    }

    public void clearAllRequest() {
        dispatcher.clear();
    }

    // ------------------------------------------------------------- GATT answers to the running request

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Read once into a local, so a request that is replaced or cleared on another thread
        // between the check and the call cannot cause a NullPointerException. The answer goes to
        // the request seen at that moment.
        BleRequest r = currentRequest;
        if (r != null) r.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BleRequest r = currentRequest;
        if (r != null) r.onCharacteristicRead(gatt, characteristic, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BleRequest r = currentRequest;
        // The answer is not matched against the characteristic here; whichever request is current
        // receives it.
        if (r != null) r.onCharacteristicWrite(gatt, characteristic, status);
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BleRequest r = currentRequest;
        if (r != null) r.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BleRequest r = currentRequest;
        if (r != null) r.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        BleRequest r = currentRequest;
        if (r != null) r.onReliableWriteCompleted(gatt, status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        BleRequest r = currentRequest;
        // The RSSI value and status are passed on unchanged for the running ReadRssiCallback to
        // judge.
        if (r != null) r.onReadRemoteRssi(gatt, rssi, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        BleRequest r = currentRequest;
        // The mtu given here is the value the stack agreed to, which can differ from the one
        // passed to requestMtu.
        if (r != null) r.onMtuChanged(gatt, mtu, status);
    }
}
