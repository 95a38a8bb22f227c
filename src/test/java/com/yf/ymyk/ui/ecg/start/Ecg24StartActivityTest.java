/*
 * Runs the 24-hour recording screen through a simulated recorder connection, then a stop with no
 * samples. It reuses EcgStartActivityTest.connectRecorder for the scan and GATT set-up. Afterwards
 * it disconnects the shared EcgDeviceManager so a live connection does not carry into the next
 * test.
 */
package com.yf.ymyk.ui.ecg.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TextView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.EcgDeviceManager;
import unnamed.Prefs;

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

        EcgStartActivityTest.connectRecorder(adapter, "C0:13:62:40:00:24", "ECG-136240");

        // The connection completes over later looper turns, so the test polls on json, which is
        // set once the recording has begun.
        TestBackend.waitFor(() -> screen.json != null); // connected: the long recording has begun
        assertEquals(View.GONE, screen.findViewById(R.id.layoutFirst).getVisibility());
        assertEquals("监测时长：00分03秒", ((TextView) screen.findViewById(R.id.timeLength)).getText().toString());

        // Stopping with no wave samples is expected to end the screen with the collection-failed
        // toast and leave the first-use preference true.
        screen.findViewById(R.id.stop).performClick();
        TestBackend.waitFor(screen::isFinishing); // no samples came: nothing to upload
        assertEquals("采集数据异常,请重新采集", ShadowToast.getTextOfLatestToast());
        assertTrue(Prefs.getInstance().getBoolean("shared_key_ecg_first"));
    }
}
