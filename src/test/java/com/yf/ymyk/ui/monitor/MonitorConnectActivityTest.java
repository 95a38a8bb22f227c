package com.yf.ymyk.ui.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.BraceletManager;
import unnamed.HeartRatePressure;

/** A measurement on the connection screen. */
@RunWith(RobolectricTestRunner.class)
public class MonitorConnectActivityTest {
    private static MonitorConnectActivity bloodPressureOnZl03(HealthServer server, Store.User user, String address) {
        Object bracelet = HealthTestSupport.bind(server, user, 2, address);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorConnectActivity.class).putExtra("type", 3)
                .putExtra("monitorsID", (String) HealthTestSupport.field(bracelet, "id")).putExtra("address", address)
                .putExtra("name", "ZL03智能手环");
        return Robolectric.buildActivity(MonitorConnectActivity.class, intent).setup().get();
    }

    @Test
    public void aBraceletBloodPressureIsShownAndStored() {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13613000003");
        MonitorConnectActivity connect = bloodPressureOnZl03(server, user, "AA:BB:CC:36:13:03");
        BraceletManager.dataListener.onResponseHeartInfo(new HeartRatePressure(72, 131, 87));
        TestBackend.waitFor(() -> {
            synchronized (server.store) {
                for (Object reading : (List<?>) HealthTestSupport.field(HealthTestSupport.health(server), "readings")) {
                    if (HealthTestSupport.field(reading, "user") == user && "131/87".equals(HealthTestSupport.field(reading, "value"))) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertEquals("131/87", ((TextView) connect.findViewById(R.id.dataTxt)).getText().toString());
    }

    @Test
    public void aFailedBraceletBloodPressureShowsItsFailureAndStoresNothing() throws InterruptedException {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13613000002");
        MonitorConnectActivity connect = bloodPressureOnZl03(server, user, "AA:BB:CC:36:13:02");
        BraceletManager.dataListener.onResponseHeartInfo(new HeartRatePressure(0, 0, 0));
        TestBackend.waitFor(() -> "测量失败".equals(((TextView) connect.findViewById(R.id.dataTxt)).getText().toString()));
        Thread.sleep(300); // time for an upload, had one been sent, to be answered
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        synchronized (server.store) {
            for (Object reading : (List<?>) HealthTestSupport.field(HealthTestSupport.health(server), "readings")) {
                assertNotSame(user, HealthTestSupport.field(reading, "user"));
            }
        }
    }
}
