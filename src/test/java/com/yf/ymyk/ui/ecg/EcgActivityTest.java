/*
 * Checks the ECG home screen against the in-process test backend. Each test seeds a signed-in
 * user's records and bound devices through HealthTestSupport, builds the activity, and waits on
 * the asynchronous load before reading views or the next started activity. pickFirstDevice() is
 * the shared path into the 24-hour entry: it taps the entry, polls until the device-choice dialog
 * has a view, and clicks its first row. Because next() reads the application-wide list of started
 * activities, each test consumes the launches in the order the screen fires them.
 */
package com.yf.ymyk.ui.ecg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;
import backend.Store;

import com.inuker.bluetooth.library.search.SearchResult;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.device.my.MineDeviceActivity;
import com.yf.ymyk.ui.device.searchresult.BLEResultListActivity;
import com.yf.ymyk.ui.ecg.detail.EcgHolterActivity;
import com.yf.ymyk.ui.ecg.detail.EcgQuickActivity;
import com.yf.ymyk.ui.ecg.ecgclothes.ECGClothesActivity;
import com.yf.ymyk.ui.recovery.MeasureECGActivity;
import com.yf.ymyk.widget.SimpleEchCenterDialogFragment;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The ECG home: the last record's heart rates, the quick report, the 24-hour recording by the bound ECG device. */
@RunWith(RobolectricTestRunner.class)
public class EcgActivityTest {
    private HealthServer server;

    @Before
    public void setUp() {
        // This is the shared server that the tests seed and the app's requests reach.
        server = TestBackend.get();
    }

    private static Intent next() {
        // Removes and returns the next recorded launch, so every call consumes one started intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(EcgActivity ecg, int id) {
        return ((TextView) ecg.findViewById(id)).getText().toString();
    }

    /** Taps the first device the 24-hour recording offers. */
    private static void pickFirstDevice(EcgActivity ecg) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the repeat-tap filter
        ecg.findViewById(R.id.hotlerLayout).performClick();
        // A one-slot array lets the polling lambda hand back the view, since a lambda can capture
        // only effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : ecg.getSupportFragmentManager().getFragments()) {
                // The dialog appears asynchronously, so its fragment may be added before its view
                // exists; only a fragment that already has a view counts.
                if (f instanceof SimpleEchCenterDialogFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null;
        });
        HealthTestSupport.row(list[0], 0).performClick();
    }

    @Test
    public void showsTheLastRecordAndOpensTheQuickReport() {
        Store.User user = TestBackend.signIn("13610001301");
        // One record averaging 118, with a high of 135 and a low of 104; the screen is expected to
        // show 118 and 135 and mark the record abnormal.
        HealthTestSupport.addEcg(server, user, LocalDateTime.now().withNano(0), 118, 135, 104);
        EcgActivity ecg = Robolectric.buildActivity(EcgActivity.class).setup().get();
        // The record arrives over the network after setup(), so the test polls until the average
        // shows before making the other checks.
        TestBackend.waitFor(() -> "118".equals(text(ecg, R.id.avNum)));
        assertEquals("135", text(ecg, R.id.highNum));
        assertEquals("心电异常", text(ecg, R.id.healthyStatusTxt));
        ecg.findViewById(R.id.quickLayout).performClick();
        assertEquals(EcgQuickActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aTPatchOpensThe24HourRecording() {
        Store.User user = TestBackend.signIn("13610001302");
        // The first binding's name has 14 characters, one short of the 15 noted below, and the
        // second has 15. The list offers the first binding first.
        Object patch = HealthTestSupport.bind(server, user, 4, "AA:BB:CC:13:02:01", "T1000000001302");
        HealthTestSupport.bind(server, user, 4, "AA:BB:CC:13:02:02", "T10000000013022");
        EcgActivity ecg = Robolectric.buildActivity(EcgActivity.class).setup().get();
        pickFirstDevice(ecg);
        assertEquals("此设备暂不支持这类型监测", ShadowToast.getTextOfLatestToast()); // not a 15-character T name

        ShadowToast.reset();
        // The removal is made under the store's lock, so it is ordered with any other code that
        // synchronizes on the store.
        synchronized (server.store) {
            HealthTestSupport.devices(server).remove(patch);
        }
        // With the 14-character patch gone, the 15-character one is first and opens the holter
        // screen, carrying its address and name as extras.
        pickFirstDevice(ecg);
        Intent holter = next();
        assertEquals(EcgHolterActivity.class.getName(), holter.getComponent().getClassName());
        assertEquals("AA:BB:CC:13:02:02", holter.getStringExtra("monitorsCode"));
        assertEquals("T10000000013022", holter.getStringExtra("name"));
    }

    @Test
    public void ecgClothesOpenTheirScreenAndNoDeviceAsksToBindOne() {
        TestBackend.signIn("13610001303");
        EcgActivity ecg = Robolectric.buildActivity(EcgActivity.class).setup().get();
        // pickFirstDevice is not used here because with nothing bound there is no dialog; the
        // bind-first toast comes after the device fetch, and then the device list screen is
        // launched.
        ecg.findViewById(R.id.hotlerLayout).performClick();
        TestBackend.waitFor(() -> "请先绑定可以监测此类型的设备".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MineDeviceActivity.class.getName(), next().getComponent().getClassName());

        // A second sign-in in the same test switches the user, and a new activity is built so it
        // loads that user's devices.
        Store.User user = TestBackend.signIn("13610001304");
        HealthTestSupport.bind(server, user, 6, "C0:FF:EE:13:04:01", "C0:FF:EE:13:04:01");
        EcgActivity second = Robolectric.buildActivity(EcgActivity.class).setup().get();
        pickFirstDevice(second);
        assertEquals(ECGClothesActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anEcgRecorderBoundFromTheSearchOpensItsMeasuring() {
        TestBackend.signIn("13613000003");
        // A search result built by hand with a name and address, handed to the result list as its
        // only device.
        SearchResult found = new SearchResult(null, -60, new byte[0]);
        found.name = "ECGRec 1303";
        found.address = "C0:FF:EE:36:13:03";
        Intent results = new Intent(RuntimeEnvironment.getApplication(), BLEResultListActivity.class)
                .putExtra("monitors_platefrom_ID", "10").putExtra("type", 3).putExtra("devices", new ArrayList<>(List.of(found)));
        BLEResultListActivity list = Robolectric.buildActivity(BLEResultListActivity.class, results).setup().get();
        // Tapping the row binds the device on the server. The poll waits until the server holds a
        // device with that code before the ECG home is built.
        HealthTestSupport.row(list.findViewById(R.id.mRecycleView), 0).performClick();
        TestBackend.waitFor(() -> HealthTestSupport.deviceOfCode(server, "C0:FF:EE:36:13:03") != null);
        EcgActivity ecg = Robolectric.buildActivity(EcgActivity.class).setup().get();
        pickFirstDevice(ecg);
        assertEquals(MeasureECGActivity.class.getName(), next().getComponent().getClassName());
    }
}
