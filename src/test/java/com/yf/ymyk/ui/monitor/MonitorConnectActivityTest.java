package com.yf.ymyk.ui.monitor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.monitor.connect.MonitorConnectActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BraceletManager;
import unnamed.HeartRatePressure;

/** A measurement on the connection screen. */
@RunWith(RobolectricTestRunner.class)
public class MonitorConnectActivityTest {
    @Test
    public void aFailedBraceletBloodPressureShowsItsFailureAndStoresNothing() {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13613000002");
        Object bracelet = HealthTestSupport.bind(server, user, 2, "AA:BB:CC:36:13:02");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorConnectActivity.class).putExtra("type", 3)
                .putExtra("monitorsID", (String) HealthTestSupport.field(bracelet, "id")).putExtra("address", "AA:BB:CC:36:13:02")
                .putExtra("name", "ZL03智能手环");
        MonitorConnectActivity connect = Robolectric.buildActivity(MonitorConnectActivity.class, intent).setup().get();
        BraceletManager.dataListener.onResponseHeartInfo(new HeartRatePressure(0, 0, 0));
        TestBackend.waitFor(() -> "测量失败".equals(((TextView) connect.findViewById(R.id.dataTxt)).getText().toString()));
        for (Object reading : (List<?>) HealthTestSupport.field(HealthTestSupport.health(server), "readings")) {
            assertEquals(false, HealthTestSupport.field(reading, "user") == user);
        }
    }
}
