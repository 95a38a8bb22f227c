package com.yf.ymyk.ui.ecg.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.EcgDeviceManager;
import unnamed.Prefs;
import unnamed.Uuids;

@RunWith(RobolectricTestRunner.class)
public class Ecg24StartActivityTest {
    @After
    public void tearDown() {
        EcgDeviceManager.getInstance().disconnect2();
    }

    @Test
    public void theFoundRecorderRecordsUntilStopAndNothingRecordedIsNotUploaded() {
        TestBackend.signIn("13624000001");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Ecg24StartActivity screen = Robolectric.buildActivity(Ecg24StartActivity.class).setup().get();
        EcgDeviceManager.getInstance().setMacAddress(""); // no recorder kept yet (the saved address outlives a test)
        assertEquals("正在搜索心电设备…", ((TextView) screen.findViewById(R.id.ecgConnectState)).getText().toString());

        BluetoothDevice recorder = adapter.getRemoteDevice("C0:13:62:40:00:24");
        shadowOf(recorder).setName("ECG-136240");
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(recorder, null, -60, 0L));
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        BluetoothGatt gatt = shadowOf(recorder).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(Uuids.fromShort(0xBF01), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic wave = new BluetoothGattCharacteristic(Uuids.fromShort(0xBF02),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        wave.addDescriptor(new BluetoothGattDescriptor(Uuids.fromShort(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(wave);
        service.addCharacteristic(new BluetoothGattCharacteristic(Uuids.fromShort(0xBF03),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(wave);
        shadowOf(recorder).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        TestBackend.waitFor(() -> screen.json != null); // connected: the long recording has begun
        assertEquals(View.GONE, screen.findViewById(R.id.layoutFirst).getVisibility());
        assertEquals("监测时长：00分03秒", ((TextView) screen.findViewById(R.id.timeLength)).getText().toString());

        screen.findViewById(R.id.stop).performClick();
        TestBackend.waitFor(screen::isFinishing); // no samples came: nothing to upload
        assertEquals("采集数据异常,请重新采集", ShadowToast.getTextOfLatestToast());
        assertTrue(Prefs.getInstance().getBoolean("shared_key_ecg_first"));
    }
}
