/*
 * Base class for one queued Bluetooth LE operation. It registers itself with EventBus and arms a
 * main-looper timeout. Its execute method runs a runtime check, then a connection-status check,
 * and only then calls the subclass's perform. Every failure goes through onError, which calls
 * finishRequest to cancel the timeout, unregister and leave the queue before the callback is told.
 * The connect master, context and queue must be injected through their setters before execute,
 * because the getters and finishRequest dereference them.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.CallSuper;

import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.BleConnectMaster;
import com.brirotro.sdk.common.ble.model.BleGattProfile;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;

import java.util.Map;
import java.util.UUID;

public abstract class BleRequest extends Request2 implements Handler.Callback, Executable, Cancelable {
    /**
     * startTimeout, cancelTimeout and handleMessage all use the literal 32 rather than this
     * constant, so all three must keep the same value.
     */
    public static final int MSG_TIMEOUT = 32;
    /**
     * Default of 30,000 ms; the constructor replaces it with the options' timeout whenever options
     * is non-null.
     */
    public long timeout = 30 * 1000L;
    public String name;
    public RequestCallback2 callback;
    public RequestQueue requestQueue;
    public BleConnectMaster connectMaster;
    public Handler handler;
    public BleConnection2 options;
    public Context context;

    public BleRequest(String name, RequestCallback2 callback, BleConnection2 options) {
        this.name = name;
        this.callback = callback;
        this.options = options;
        if (options != null) {
            timeout = options.getTimeout();
        }
        // The handler runs on the main looper with this object as its callback, so timeout
        // messages reach handleMessage on the main thread.
        handler = new Handler(Looper.getMainLooper(), this);
        // Registration happens at construction; finishRequest is the place that unregisters, so
        // every path that ends a request must reach it.
        EventBusHelper.register(this);
    }

    @Override
    public void cancel() {
        // Clearing the callback first means that any later error or completion raised by the
        // subclass finds no callback and reports nothing.
        this.callback = null;
        this.finishRequest();
    }

    @Override
    @CallSuper
    public void finishRequest() {
        this.cancelTimeout();
        EventBusHelper.unregister(this);
        // requestQueue must have been set through setRequestQueue, otherwise finishing throws a
        // NullPointerException.
        this.requestQueue.remove(this);
    }

    @Override
    @CallSuper
    public void onStart() {
        if (this.callback != null) {
            this.callback.onStart();
        }

    }

    @Override
    @CallSuper
    public void onError(int errorCode, String msg) {
        // The request is finished before the callback runs, and the callback is then dropped so
        // that a second error, such as a late timeout, is not delivered twice.
        this.finishRequest();
        if (this.callback != null) {
            this.callback.onError(errorCode, msg);
            this.callback = null;
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // A timeout becomes error 3202. Returning false tells the Handler that the message was not
        // fully consumed.
        if (msg.what == 32) {
            this.onError(3202, "REQUEST_TIMEOUT");
        }

        return false;
    }

    @Subscribe
    public void onBluetoothStateChange(Integer newState) {
    }

    public BleGattProfile getGattProfile() {
        return this.connectMaster.getBleGattProfile();
    }

    public BluetoothDevice getDevice() {
        return this.connectMaster.getBluetoothDevice();
    }

    public BluetoothGatt getGatt() {
        return this.connectMaster.getBluetoothGatt();
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID serviceUuid, UUID characterUuid) {
        return this.connectMaster.getCharacter(serviceUuid, characterUuid);
    }

    public int getConnectStatus() {
        // A missing connect master reports 0, which checkConnectAndRun treats as disconnected. The
        // other getters dereference connectMaster directly and throw if it was never set.
        return this.connectMaster == null ? 0 : this.connectMaster.getConnectStatus();
    }

    public Map<UUID, Map<UUID, BluetoothGattCharacteristic>> getDeviceProfile() {
        return this.connectMaster.getDeviceProfile();
    }

    public String getName2() {
        return this.name;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public void checkConnectAndRun() {
        // Only status 2 runs the operation. Status 0 gives error 3206 and status 3 gives 3204; any
        // other value, for example 1, also gives 3204 with the status included in the message.
        int connectStatus = this.getConnectStatus();
        switch(connectStatus) {
            case 0:
                this.onError(3206, "REQUEST_FAILED_DEVICE_DISCONNECTED");
                break;
            case 2:
                this.perform();
                break;
            case 3:
                this.onError(3204, "STATUS_DEVICE_DISCONNECTING");
                break;
            default:
                this.onError(3204, "REQUEST_FAILED, current connect status: " + this.getConnectStatus());
        }

    }

    public void setConnectMaster(BleConnection connectMaster) {
        // Only BleConnectMaster instances are stored; any other BleConnection leaves the field
        // unchanged, with no error.
        if (connectMaster instanceof BleConnectMaster) {
            this.connectMaster = (BleConnectMaster)connectMaster;
        }

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public void startTimeout() {
        // With the default timeout, the timeout message fires 30,000 ms after this call unless
        // cancelTimeout or finishRequest removes it first.
        this.handler.sendEmptyMessageDelayed(32, this.getTimeout());
    }

    public void cancelTimeout() {
        this.handler.removeMessages(32);
    }

    public abstract String getTypeName();

    public abstract void perform();

    @Override
    public void execute(RequestQueue queue) {
        // onStart is called before any checks, so the callback sees onStart even for requests that
        // fail immediately.
        this.onStart();
        int runtimeFlag = BleRuntimeChecker.checkBleRuntime(this.context);
        if (this.options != null && this.options.isDebug()) {
            BleLogger.logInfo(String.format("Process %s, status %d", this.getClass().getName(), runtimeFlag));
        }

        // A non-zero runtime flag is passed through unchanged as the error code.
        if (runtimeFlag != 0) {
            this.onError(runtimeFlag, "runtime checking not pass, code = " + runtimeFlag);
        } else {

            // Any Throwable from perform, reached through checkConnectAndRun, is turned into error
            // 3200 carrying its message.
            try {
                this.checkConnectAndRun();
            } catch (Throwable e) {
                if (this.options != null && this.options.isDebug()) {
                    BleLogger.logError(e);
                }
                this.onError(3200, "request exception: " + e.getMessage());
            }

        }
    }
}
