/*
 * Drives the ECG start screen through its Bluetooth flow using Robolectric's shadow adapter and
 * GATT. Setup signs in, turns Bluetooth on and builds the screen, which is already searching.
 * connectRecorder() then plays the device side: it feeds a scan result to every registered LE
 * callback, lets the looper run the connect, offers a service with wave and command
 * characteristics, and reports the link as connected. The tests read the screen's search state,
 * the bytes the app writes to the recorder, and the report dialog shown after a recording is
 * handed over.
 */
package com.yf.ymyk.ui.ecg.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.widget.SimpleSelectDialogFragment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EcgDeviceManager;
import unnamed.Listener;
import com.inuker.bluetooth.library.utils.UUIDUtils;

@RunWith(RobolectricTestRunner.class)
public class EcgStartActivityTest {
    private EcgStartActivity screen;

    @Before
    public void setUp() {
        TestBackend.signIn("13700000061");
        // Bluetooth is enabled before the build, because the first checks already expect a search
        // in progress.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        screen = Robolectric.buildActivity(EcgStartActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // EcgDeviceManager is a single process-wide instance, so its connection is dropped after
        // every test.
        EcgDeviceManager.getInstance().disconnect2();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void searchesForTheDeviceAndOffersARetryWhenNoneAnswers() {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutFirst).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutSecond).getVisibility());
        assertEquals("正在搜索心电设备…", text(R.id.ecgConnectState));
        assertEquals(View.GONE, screen.findViewById(R.id.ecgConnectRetry).getVisibility());

        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS); // the 15 s scan ends with no device

        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutFirst).getVisibility());
        assertEquals("未找到心电设备，请确认设备已开机并靠近手机", text(R.id.ecgConnectState));
        // Retry starts a new search, and the state text returns to searching.
        screen.findViewById(R.id.ecgConnectRetry).performClick();
        assertEquals("正在搜索心电设备…", text(R.id.ecgConnectState));
    }

    @Test
    public void theFoundRecorderIsAskedForItsWave() {
        EcgDeviceManager.getInstance().setMacAddress(""); // no recorder kept yet (the saved address outlives a test)
        // The returned GATT is the one the app opened, so the test can read what the app writes to
        // it.
        BluetoothGatt gatt = connectRecorder(BluetoothAdapter.getDefaultAdapter(), "C0:13:62:40:00:02", "ECG-13624");

        // The exact frame the app is expected to write once the characteristics are found; the
        // poll compares it with the latest write.
        byte[] request = {(byte) 0xAA, (byte) 0xAA, 0x62, 0x00, 0x62};
        TestBackend.waitFor(() -> Arrays.equals(request, shadowOf(gatt).getLatestWrittenBytes()));
    }

    @Test
    public void aRecordingIsUploadedAndItsReportSaved() throws IOException {
        // A sample file in the app's files directory with a count line and three values,
        // referenced below through imagePath.
        File file = new File(screen.getFilesDir(), "ecg_test.txt");
        try (FileWriter out = new FileWriter(file)) {
            out.write("samples=3\n0.1\n0.5\n-0.2\n");
        }
        Listener record = new Listener();
        record.ecgId = "20260101120000";
        record.imagePath = file.getAbsolutePath();
        record.startTime = "2026-01-01 12:00:00";
        record.endTime = "2026-01-01 12:01:00";
        record.heartRate = "72";
        // Handing the record over starts the upload; the poll waits for the report dialog the
        // screen adds afterwards.
        screen.setListener(record);

        TestBackend.waitFor(() -> dialog() != null);
        // For this record, the wait stated in the dialog is expected to be 0 seconds.
        assertEquals("报告正在生成中，需要等待0秒\n请在报告生成之后查看", dialog().content);
        assertEquals("数据测量结束，请等待", text(R.id.showTag10));
    }

    private SimpleSelectDialogFragment dialog() {
        // Returns the first matching fragment, or null while none has been added, which lets
        // waitFor poll on it.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SimpleSelectDialogFragment) {
                return (SimpleSelectDialogFragment) f;
            }
        }
        return null;
    }

    /** A scan finds the recorder; it connects and offers its wave (BF02) and command (BF03) characteristics. */
    static BluetoothGatt connectRecorder(BluetoothAdapter adapter, String address, String name) {
        BluetoothDevice recorder = adapter.getRemoteDevice(address);
        // The name is set on the shadow device so the scan result carries it.
        shadowOf(recorder).setName(name);
        // Every callback the app registered with the LE scanner receives the result, so it does
        // not matter which one the screen uses.
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(recorder, null, -60, 0L));
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // found, connected a second later

        // By now the app has opened a GATT to the device; the first one recorded is that
        // connection.
        BluetoothGatt gatt = shadowOf(recorder).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUIDUtils.makeUUID(0xBF01), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic wave = new BluetoothGattCharacteristic(UUIDUtils.makeUUID(0xBF02),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // 0x2902 is the standard Client Characteristic Configuration descriptor, which
        // notification set-up writes to.
        wave.addDescriptor(new BluetoothGattDescriptor(UUIDUtils.makeUUID(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(wave);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUIDUtils.makeUUID(0xBF03),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service and the notification permission are in place before the connection change,
        // so they exist when the app's connect handling discovers services and enables
        // notifications.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(wave);
        // Reporting success and the connected state fires the app's GATT callback, which drives
        // the rest of the flow.
        shadowOf(recorder).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return gatt;
    }
}
