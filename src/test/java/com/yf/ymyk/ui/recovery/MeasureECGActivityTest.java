/*
 * Drives MeasureECGActivity end to end, with Robolectric's Bluetooth shadows playing a VV330 ECG
 * patch and TestBackend acting as the server. The test signs in, fakes a BLE-capable phone, feeds
 * a scan result and taps the found device, then brings the link up. offerServices must run before
 * the app discovers services, and answerCommands replies to command frames until a ConnectEvent of
 * type ON_DEVICE_READY arrives through the EventBus subscriber. After that, samples and frame
 * build packets that notifyBytes delivers through the GATT callback, and the test checks the
 * uploaded records and the heart-rate label. The gatt and notify fields are shared by these
 * helpers and are set only once the connection exists.
 */
package com.yf.ymyk.ui.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.EcgNormalList;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConnectEvent;
import unnamed.GattUuids;
import unnamed.RetrofitHelper;

/** The ECG patch (VV330) played by the Bluetooth shadows: scan, connect, samples to the wave and the server. */
@RunWith(RobolectricTestRunner.class)
public class MeasureECGActivityTest {
    private static final String MAC = "C0:13:62:40:00:01";

    /**
     * Holds the type of every ConnectEvent posted while the test is registered. answerCommands
     * stops once it contains ON_DEVICE_READY, and the readiness assertion prints the whole list
     * when it doesn't.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * These are the connection the app opened to the patch and the notify characteristic offered
     * on it. Both stay null until the test reaches the connection step, so every helper that uses
     * them must run after it.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    @Subscribe
    public void onConnectEvent(ConnectEvent event) {
        events.add(event.type);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives the test, so without this the instance would keep
        // receiving events in later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aPatchThatConnectsSendsItsSamplesToTheWaveAndTheServer() throws InterruptedException {
        TestBackend.signIn("13624000001");
        EventBus.getDefault().register(this);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // A phone with BLE and storage, whose user allowed Bluetooth and location.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION);
        BleRuntimeChecker.RuntimeCheckerHolder.checker = null; // the SDK keeps the first check's phone
        MeasureECGActivity screen = Robolectric.buildActivity(MeasureECGActivity.class).setup().get();

        // The title bar's right button starts the scan, so the shadow scanner then holds the app's
        // callbacks. Each callback gets the patch as a match with RSSI -60.
        screen.findViewById(R.id.simple_right).performClick();
        BluetoothDevice patch = adapter.getRemoteDevice(MAC);
        shadowOf(patch).setName("VV330");
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(patch, null, -60, 0L));
        }
        // Runs the posted list update so that position 0 exists before the click.
        ShadowLooper.idleMainLooper();
        click((RecyclerView) screen.findViewById(R.id.list_device), 0);
        // Gives the app's connect call a second of looper time, so that a BluetoothGatt exists on
        // the shadow device.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The link comes up as Android reports it: the GATT connection, then the ACL broadcast.
        gatt = shadowOf(patch).getBluetoothGatts().get(0);
        // Services are added before the app runs discovery so the shadow can return them.
        offerServices();
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, patch);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, patch));

        answerCommands();
        assertTrue(events.toString(), events.contains("ON_DEVICE_READY"));

        // Three seconds of a 75 bpm trace, a beat every 102 samples: the second one holds a single
        // beat, so its rate counts the second before it. A second is uploaded when the next arrives.
        long second = System.currentTimeMillis() / 1000 + 1;
        // second is the next whole epoch second, so the three packets carry consecutive
        // timestamps. The spikes land at samples 10 and 112, then 86+128=214, then 60+256=316,
        // each 102 apart across the seconds.
        notifyBytes(samples(second, 10));
        notifyBytes(samples(second + 1, 86));
        // Only the first second is uploaded at this point, because a second's record waits for the
        // next packet.
        TestBackend.waitFor(() -> ecgRecords().size() == 1);
        notifyBytes(samples(second + 2, 60));

        // The third second is never followed by another packet, so exactly two records exist.
        TestBackend.waitFor(() -> ecgRecords().size() == 2);
        for (EcgNormalList record : ecgRecords()) {
            assertEquals("75", record.getHrAvg());
        }
        assertEquals("HR: 75", ((TextView) screen.findViewById(R.id.tvHR)).getText().toString());
    }

    /**
     * Reads back from TestBackend what the app uploaded, calling getEcgNormalList with 1 and 10
     * and blocking on the first emission.
     */
    private static List<EcgNormalList> ecgRecords() {
        return RetrofitHelper.getApiService().getEcgNormalList(1, 10).blockingFirst().getData().getList();
    }

    private static void click(RecyclerView list, int position) {
        // RecyclerView creates no view holders until it is measured and laid out, and without them
        // findViewHolderForAdapterPosition would return null. The list is measured 1080 wide
        // exactly and at most 4000 tall.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The patch's command service and its Device Information strings. */
    private void offerServices() {
        BluetoothGattService service = new BluetoothGattService(GattUuids.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(GattUuids.CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // This is the standard Client Characteristic Configuration descriptor, which the app
        // writes to turn notifications on.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(GattUuids.COMMAND_WRITE_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattService info = new BluetoothGattService(GattUuids.INFO_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(text(GattUuids.DEVICE_INFO_CHARACTERISTIC, "VV330;128Hz;25Hz;2048;BRIROTRO;59*64;HR;UNENC"));
        info.addCharacteristic(text(GattUuids.FW_VERSION_CHARACTERISTIC, "1.4.0.0010"));
        info.addCharacteristic(text(GattUuids.HW_VERSION_CHARACTERISTIC, "1.0"));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).addDiscoverableService(info);
        // Lets the shadow accept the app's request to enable notifications on this characteristic.
        shadowOf(gatt).allowCharacteristicNotification(notify);
    }

    /**
     * Builds a read-only characteristic whose value is the UTF-8 bytes of the text.
     */
    private static BluetoothGattCharacteristic text(UUID uuid, String value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(value.getBytes(StandardCharsets.UTF_8));
        return c;
    }

    /** Answers each command frame ({@code FF FE op ...}) until the patch is ready: serial number, status, else the ack. */
    private void answerCommands() throws InterruptedException {
        byte[] answered = null;
        // Runs at most 300 rounds of 100 ms looper time plus a 20 ms sleep each, and stops as soon
        // as the device is ready.
        for (int step = 0; step < 300 && !events.contains("ON_DEVICE_READY"); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20); // the SDK's ack thread runs in real time
            byte[] written = shadowOf(gatt).getLatestWrittenBytes();
            // Writes are compared by reference, so a write that was already answered is skipped
            // and each command gets one reply.
            if (written == null || written == answered) {
                continue;
            }
            answered = written;
            // The byte at index 2 of the written frame selects the reply.
            int op = written[2] & 0xFF;
            if (op == 0x1F) {
                notifyBytes(frame(0x09, 0x1F, "SN1362400001".getBytes(StandardCharsets.UTF_8)));
            } else if (op == 0x21) {
                // not charging, level 1, 3.90 V, sampling and lead on
                notifyBytes(frame(0x09, 0x21, new byte[]{2, 1, 0x0F, 0x3C, 0x03}));
            } else {
                // Any other command gets frame(0x0A, 0x35, {0}). Its checksum is
                // 0xFF+0xFE+0x0A+0x35+0 = 572 = 0x023C, written as the bytes 02 3C.
                notifyBytes(frame(0x0A, 0x35, new byte[]{0}));
            }
        }
        // Gives the app's handling of the ready state a second to finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** One second of samples at 75 bpm: a spike every 102 samples from {@code first}. */
    private static byte[] samples(long second, int first) {
        int spacing = 102;
        // The payload is 8 header bytes plus 128 two-byte samples. Bytes 0 to 3 hold the second
        // high byte first, byte 6 is set to 1, and byte 7 carries the rate, round(60*128/102) =
        // round(75.29) = 75.
        byte[] payload = new byte[8 + 256];
        for (int i = 0; i < 4; i++) {
            payload[i] = (byte) (second >> (24 - 8 * i));
        }
        payload[6] = 1;
        payload[7] = (byte) Math.round(60.0 * 128 / spacing);
        // With first = 10 the spikes sit at 10 and 112; with 86 or 60 only one fits below 128.
        // Each spike fills its sample's two bytes, starting at 8+2i.
        for (int i = first; i < 128; i += spacing) {
            payload[8 + 2 * i] = 0x03;
            payload[8 + 2 * i + 1] = (byte) 0xE8;
        }
        return frame(0x00, 0x00, payload);
    }

    /**
     * A frame is FF FE, then category, op and the payload, then a two-byte sum of all preceding
     * bytes, high byte first. It is therefore always 6 bytes longer than the payload.
     */
    private static byte[] frame(int category, int op, byte[] payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFE;
        frame[2] = (byte) category;
        frame[3] = (byte) op;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        int sum = 0;
        for (int i = 0; i < frame.length - 2; i++) {
            sum += frame[i] & 0xFF;
        }
        // Only the low 16 bits of the sum survive.
        frame[frame.length - 2] = (byte) (sum >> 8);
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    /**
     * Plays one notification: the value is set on the shared characteristic, the app's GATT
     * callback is called directly, and the looper runs what the app posted. gatt and notify must
     * already be set.
     */
    private void notifyBytes(byte[] value) {
        notify.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        ShadowLooper.idleMainLooper();
    }
}
