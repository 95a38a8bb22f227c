package com.yf.ymyk.ui.ecg.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.widget.SimpleSelectDialogFragment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Listener;

@RunWith(RobolectricTestRunner.class)
public class EcgStartActivityTest {
    private EcgStartActivity screen;

    @Before
    public void setUp() {
        TestBackend.signIn("13700000061");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        screen = Robolectric.buildActivity(EcgStartActivity.class).setup().get();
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
        screen.findViewById(R.id.ecgConnectRetry).performClick();
        assertEquals("正在搜索心电设备…", text(R.id.ecgConnectState));
    }

    @Test
    public void aRecordingIsUploadedAndItsReportSaved() throws IOException {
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
        screen.setListener(record);

        TestBackend.waitFor(() -> dialog() != null);
        assertEquals("报告正在生成中，需要等待0秒\n请在报告生成之后查看", dialog().content);
        assertEquals("数据测量结束，请等待", text(R.id.showTag10));
    }

    private SimpleSelectDialogFragment dialog() {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SimpleSelectDialogFragment) {
                return (SimpleSelectDialogFragment) f;
            }
        }
        return null;
    }
}
