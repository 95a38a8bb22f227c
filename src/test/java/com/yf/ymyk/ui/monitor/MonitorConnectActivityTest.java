/*
 * Simulates Bluetooth bracelets with Robolectric's Bluetooth shadows and checks that the readings
 * they notify reach the screen and the test backend. The path runs in order: measure opens the
 * connection screen for a device bound on the server, and connect offers that device's GATT
 * service and reports it connected. send then pushes a frame through the app's own GATT callback,
 * and stored scans the server's readings for a user, type and value. For the ZL03, startWithZl03
 * must run first, because the bracelet service bound at start opens that connection.
 */
package com.yf.ymyk.ui.monitor;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import backend.HealthServer;
import backend.Store;

import com.caltenex.ble.conn.CRPBleConnection;
import com.yf.ymyk.App;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.monitor.connect.MonitorConnectActivity;
import com.yf.ymyk.ui.service.StepJobIntentService;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.BleConstants;
import unnamed.GattUuids2;

/** A measurement on the connection screen, and the ZL03's steps, from the bytes the bracelet sends. */
@RunWith(RobolectricTestRunner.class)
public class MonitorConnectActivityTest {
    /**
     * monitorsID is the id of the record bind created, read reflectively through
     * HealthTestSupport.field. type is the same number later passed to stored: 1 for heart rate
     * and 3 for blood pressure in these tests.
     */
    private static MonitorConnectActivity measure(Object bracelet, int type, String address, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorConnectActivity.class).putExtra("type", type)
                .putExtra("monitorsID", (String) HealthTestSupport.field(bracelet, "id")).putExtra("address", address)
                .putExtra("name", name);
        return Robolectric.buildActivity(MonitorConnectActivity.class, intent).setup().get();
    }

    /** The bracelet the app opened a connection to offers its service (a write and a notify characteristic) and connects. */
    static BluetoothGatt connect(String address, UUID service, UUID write, UUID notify) {
        BluetoothDevice bracelet = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // Takes the first GATT the app opened to that address. connect must therefore run after
        // the app has started connecting; with no GATT yet, get(0) throws.
        BluetoothGatt gatt = shadowOf(bracelet).getBluetoothGatts().get(0);
        BluetoothGattService offered = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        offered.addCharacteristic(new BluetoothGattCharacteristic(write,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notifying = new BluetoothGattCharacteristic(notify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The notify characteristic carries the client configuration descriptor so that the app
        // can write it when it turns on notifications.
        notifying.addDescriptor(new BluetoothGattDescriptor(BleConstants.CLIENT_CONFIG_DESCRIPTOR, BluetoothGattDescriptor.PERMISSION_WRITE));
        offered.addCharacteristic(notifying);
        shadowOf(gatt).addDiscoverableService(offered);
        // Lets the shadow accept the app's request to enable notification on this characteristic.
        shadowOf(gatt).allowCharacteristicNotification(notifying);
        // The service is in place before the connection is reported, so the app's discovery after
        // connecting finds it.
        shadowOf(bracelet).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return gatt;
    }

    static BluetoothGatt connectKs(String address) {
        return connect(address, CRPBleConnection.SERVICE_UUID, CRPBleConnection.WRITE_UUID, CRPBleConnection.NOTIFY_UUID);
    }

    /** The bracelet notifies the frame on that characteristic. */
    static void send(BluetoothGatt gatt, UUID notify, byte... frame) {
        // Looks up the characteristic in the first service, the only one connect offers.
        BluetoothGattCharacteristic characteristic = gatt.getServices().get(0).getCharacteristic(notify);
        characteristic.setValue(frame);
        // Calls the app's callback directly, so the frame is handled exactly as a notification
        // would be.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
    }

    static boolean stored(HealthServer server, Store.User user, int type, String value) {
        // Holds the store's lock while walking the readings, so the list is not read while it is
        // being changed under that lock.
        synchronized (server.store) {
            for (Object reading : (List<?>) HealthTestSupport.field(HealthTestSupport.health(server), "readings")) {
                // Users are compared by identity and types as ints. Values are compared as strings
                // such as "76" or "131/87".
                if (HealthTestSupport.field(reading, "user") == user && (int) HealthTestSupport.field(reading, "type") == type
                        && value.equals(HealthTestSupport.field(reading, "value"))) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The app starts with a ZL03 bound: StepJobIntentService binds the bracelet service, which connects to it. */
    private static BluetoothGatt startWithZl03(String address) {
        Application app = RuntimeEnvironment.getApplication();
        // The adapter must be enabled before the service can connect.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ZhBraceletService service = Robolectric.buildService(ZhBraceletService.class).create().get();
        // Binding to ZhBraceletService returns the instance created above, so the app and the test
        // share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZhBraceletService.class), service.onBind(null));
        Robolectric.buildService(StepJobIntentService.class).create();
        // Waits until the app has kept that instance as its bracelet service. Only then is the
        // delayed connection scheduled from it.
        TestBackend.waitFor(() -> App.Companion.getBraceletService() == service);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // it connects half a second after binding
        return connect(address, GattUuids2.SERVICE_UUID, GattUuids2.WRITE_CHARACTERISTIC_UUID, GattUuids2.NOTIFY_CHARACTERISTIC_UUID);
    }

    /** A ZH record (PacketCodec's layout): 0xAB, 0, the length after byte 7, 4 bytes; 3, 0, the type, 2 bytes; the values. */
    private static byte[] zhRecord(int type, int... values) {
        // With three values the frame is 16 bytes, and byte 3 holds 5 + 3 = 8, the count of bytes
        // 8 to 15. Bytes that are not set stay 0.
        byte[] frame = new byte[13 + values.length];
        frame[0] = (byte) 0xAB;
        frame[3] = (byte) (5 + values.length);
        frame[8] = 3;
        frame[10] = (byte) type;
        for (int i = 0; i < values.length; i++) {
            frame[13 + i] = (byte) values[i];
        }
        return frame;
    }

    /**
     * Text on the screen's reading label, which shows either the result or the failure message.
     */
    private static String shown(MonitorConnectActivity connect) {
        return ((TextView) connect.findViewById(R.id.dataTxt)).getText().toString();
    }

    @Test
    public void aKsHeartRateIsUploaded() {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13613000004");
        // bind registers the device on the server for the user and returns its record. The same
        // address goes to measure and to connectKs, so the GATT that connectKs finds is the one
        // the screen opened.
        measure(HealthTestSupport.bind(server, user, 1, "AA:BB:CC:36:13:04", "KS-1304"), 1, "AA:BB:CC:36:13:04", "KS-1304");
        BluetoothGatt gatt = connectKs("AA:BB:CC:36:13:04");
        // After connecting, the app must write the single byte 2 before any reading is sent.
        TestBackend.waitFor(() -> Arrays.equals(new byte[]{2}, shadowOf(gatt).getLatestWrittenBytes())); // measure the heart rate
        // The reply uses the same leading byte 2 and carries 76, which must be stored as type 1.
        send(gatt, CRPBleConnection.NOTIFY_UUID, (byte) 2, (byte) 76);
        TestBackend.waitFor(() -> stored(server, user, 1, "76"));
    }

    @Test
    public void aBraceletBloodPressureIsShownAndStored() {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13613000003");
        Object bracelet = HealthTestSupport.bind(server, user, 2, "AA:BB:CC:36:13:03", "ZL03");
        // The ZL03 connection is made before the screen opens, as for a bracelet that is already
        // bound when the app starts.
        BluetoothGatt gatt = startWithZl03("AA:BB:CC:36:13:03");
        MonitorConnectActivity connect = measure(bracelet, 3, "AA:BB:CC:36:13:03", "ZL03");
        // Record type 11 with 72, 131 and 87. The expected text uses only the last two values,
        // both on screen and in the store.
        send(gatt, GattUuids2.NOTIFY_CHARACTERISTIC_UUID, zhRecord(11, 72, 131, 87));
        TestBackend.waitFor(() -> "131/87".equals(shown(connect)) && stored(server, user, 3, "131/87"));
    }

    @Test
    public void aFailedBraceletBloodPressureShowsItsFailureAndStoresNothing() throws InterruptedException {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13613000002");
        Object bracelet = HealthTestSupport.bind(server, user, 2, "AA:BB:CC:36:13:02", "ZL03");
        BluetoothGatt gatt = startWithZl03("AA:BB:CC:36:13:02");
        MonitorConnectActivity connect = measure(bracelet, 3, "AA:BB:CC:36:13:02", "ZL03");
        // All-zero values must be reported as a failed measurement.
        send(gatt, GattUuids2.NOTIFY_CHARACTERISTIC_UUID, zhRecord(11, 0, 0, 0));
        TestBackend.waitFor(() -> "测量失败".equals(shown(connect)));
        Thread.sleep(300); // time for an upload, had one been sent, to be answered
        // Runs any pending main-thread work, so a toast from a late upload reply would be seen by
        // the check below.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        synchronized (server.store) {
            for (Object reading : (List<?>) HealthTestSupport.field(HealthTestSupport.health(server), "readings")) {
                // No stored reading may belong to this user.
                assertNotSame(user, HealthTestSupport.field(reading, "user"));
            }
        }
    }

    @Test
    public void aZl03sStepsAreUploaded() {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13613000005");
        HealthTestSupport.bind(server, user, 2, "AA:BB:CC:36:13:05", "ZL03");
        BluetoothGatt gatt = startWithZl03("AA:BB:CC:36:13:05");
        // 2026-01-15 packed as ProtocolUtils reads it (year - 2000, month, day: 6, 4 and 5 bits), then 5678 steps
        send(gatt, GattUuids2.NOTIFY_CHARACTERISTIC_UUID, zhRecord(2, 26 << 1, 1 << 5 | 15, 0, 0, 0x16, 0x2E));
        // Record type 2 is stored as type 4. The last two bytes read high byte first give 0x16 *
        // 256 + 0x2E = 22 * 256 + 46 = 5678. The date bytes are 26 << 1 = 52 and 1 << 5 | 15 = 47.
        TestBackend.waitFor(() -> stored(server, user, 4, "5678"));
    }
}
