/*
 * Turns the device SDK's connection and sample callbacks into EventBus posts from one eagerly
 * created instance. Each connection step becomes a new ConnectEvent tagged with a type string.
 * Sample delivery is switched on or off per device by handleConnectEvent, depending on whether the
 * SDK reports the device ready. The remaining methods pass straight through to VitalClient.
 */
package unnamed;

import android.content.Context;

import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.model.Device;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * The app's side of the Vital device SDK. register sets the SDK up once for the application;
 * connectListener posts every connection step as a ConnectEvent; once a screen hands a finished
 * attempt back through handleConnectEvent, a ready device's samples are posted as the SDK's
 * SampleData, which the measuring screens subscribe to.
 */
public class PushManager2 {

    /**
     * Created when the class loads, and getInstance always returns this object.
     */
    private static final PushManager2 instance = new PushManager2();

    public static PushManager2 getInstance() {
        return instance;
    }

    /** A sample as a map of named fields, for the screens that read values by name. */
    public static class SampleData {
        /**
         * The sample poster posts the SDK's own SampleData class, never this wrapper, so
         * subscribers to samples must take the SDK type.
         */
        public final Map<String, Object> fields;

        public SampleData(Map<String, Object> fields) {
            this.fields = fields;
        }
    }

    /**
     * One static listener is shared by every device. It posts the SDK's sample object as is, and
     * the device and realTime arguments are not forwarded.
     */
    private static final SampleDataReceiveListener sampleDataPoster = new SampleDataReceiveListener() {
        @Override
        public void onReceiveSampleData(Device device, boolean realTime, com.brirotro.sdk.model.SampleData sampleData) {
            EventBus.getDefault().post(sampleData);
        }
    };

    /**
     * Give this to the SDK as the connect listener. Each step posts a fresh ConnectEvent with only
     * device and type set, and errors are the exception.
     */
    public final BluetoothConnectListener connectListener = new BluetoothConnectListener() {
        @Override
        public void onStart(Device device) {
            post(device, "ON_START");
        }

        @Override
        public void onConnecting(Device device) {
            post(device, "ON_CONNECTING");
        }

        @Override
        public void onConnected(Device device) {
            post(device, "ON_CONNECTED");
        }

        @Override
        public void onError(Device device, int errorCode, String errorMsg) {
            // Unlike the other steps, an error also carries the SDK's code and message.
            ConnectEvent event = new ConnectEvent();
            event.device = device;
            event.type = "ON_ERROR";
            event.code = errorCode;
            event.message = errorMsg;
            EventBus.getDefault().post(event);
        }

        @Override
        public void onDisConnecting(Device device, boolean isActive) {
            // isActive is dropped, so active and passive disconnects post the same event.
            post(device, "ON_DISCONNECTING");
        }

        @Override
        public void onDisconnected(Device device, boolean isActive) {
            post(device, "ON_DISCONNECTED");
        }

        @Override
        public void onServiceReady(Device device) {
            post(device, "ON_SERVICE_READY");
        }

        @Override
        public void onEnableNotify(Device device) {
            post(device, "ON_ENABLE_NOTIFY");
        }

        @Override
        public void onDeviceReady(Device device) {
            post(device, "ON_DEVICE_READY");
        }

        @Override
        public void onRetryConnect(Device device, int retryCount, int retryTotalCount, long retryDelayTime) {
            // The retry count, total and delay are not forwarded, so subscribers see only the
            // type.
            post(device, "ON_RETRY_CONNECT");
        }

        @Override
        public void onTryRescanning(Device device) {
            post(device, "ON_TRY_RESCANNING");
        }

        @Override
        public void onStartScan(Device device) {
            post(device, "ON_START_SCAN");
        }

        @Override
        public void onStopScan(Device device) {
            post(device, "ON_STOP_SCAN");
        }

        @Override
        public void onTryReconnect(Device device) {
            post(device, "ON_TRY_RECONNECT");
        }

        /** Lets the SDK resume a dropped connection. */
        @Override
        public boolean onResume(Device device) {
            return true;
        }
    };

    /**
     * The type string is the only thing that tells one posted step from another.
     */
    private static void post(Device device, String type) {
        ConnectEvent event = new ConnectEvent();
        event.device = device;
        event.type = type;
        EventBus.getDefault().post(event);
    }

    public void register(Context context) {
        // Passes the application context, whatever context the caller supplies.
        VitalClient.getInstance().init(context.getApplicationContext());
    }

    /** Ends a connection attempt: a ready device's samples go out on the EventBus, others' stop. */
    public void handleConnectEvent(Device device) {
        // A null device is ignored, and any existing registration is left unchanged.
        if (device == null) {
            return;
        }
        // A ready device gets the shared poster registered, and any other device is unregistered.
        // A device the SDK no longer reports ready therefore stops posting samples the next time
        // this runs.
        if (VitalClient.getInstance().isDeviceReady(device)) {
            VitalClient.getInstance().registSampleDataReceiver(device, sampleDataPoster);
        } else {
            VitalClient.getInstance().unregistSampleDataReceiver(device);
        }
    }

    public boolean isConnected(Device device) {
        // A null device counts as not connected, and the SDK is not asked.
        return device != null && VitalClient.getInstance().isConnected(device);
    }

    public void disconnect(Device device) {
        VitalClient.getInstance().disconnect(device);
    }

    public void disconnectAll() {
        VitalClient.getInstance().disconnectAll();
    }

    public void stopScan() {
        VitalClient.getInstance().stopScan();
    }
}
