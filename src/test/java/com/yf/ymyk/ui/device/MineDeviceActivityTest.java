/*
 * Tests the my-devices list and the device detail screen under Robolectric, against the in-process
 * HealthServer. Each test signs in its own number, so bindings from one test never show in
 * another, and binds a device through HealthTestSupport when it needs one. It then builds the
 * activity, waits for the screen to reach the expected state, and checks either the intent it
 * started or what the server now holds. next() reads launches from the application shadow, so it
 * sees screens started by any activity, one per call, oldest first.
 */
package com.yf.ymyk.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.detail.DeviceDetailActivity;
import com.yf.ymyk.ui.device.my.MineDeviceActivity;
import com.yf.ymyk.ui.device.tab.DeviceTabActivity;
import com.yf.ymyk.ui.share.share.DeviceShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My devices and a device's detail: the list, opening one, unbinding it. */
@RunWith(RobolectricTestRunner.class)
public class MineDeviceActivityTest {
    /**
     * Taken fresh in setUp and handed to HealthTestSupport both to bind devices and to look a
     * binding up again by its code.
     */
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /**
     * Removes and returns the oldest started-activity intent not yet read, or null when none is
     * left, so each call sees the next launch in order.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsTheBoundDevicesAndOpensOnesDetail() {
        Store.User user = TestBackend.signIn("13610000101");
        Object device = HealthTestSupport.bind(server, user, 3, "AA:BB:CC:00:01:01");
        MineDeviceActivity mine = Robolectric.buildActivity(MineDeviceActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.mRecycleView);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2); // the device and the add footer
        // Row 0 is the bound device, ahead of the footer; its hint must carry the model name for
        // the bound kind.
        assertEquals("指夹式血氧仪", ((TextView) HealthTestSupport.row(list, 0).findViewById(R.id.deviceHint)).getText().toString());

        // Clicking the row has to pass both the server's device id and this user's binding id,
        // read back from the bound object by reflection, so the detail screen can address the
        // device and the binding separately.
        HealthTestSupport.row(list, 0).performClick();
        Intent detail = next();
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(HealthTestSupport.field(device, "id"), detail.getStringExtra("monitorsID"));
        assertEquals(HealthTestSupport.field(device, "relationId"), detail.getStringExtra("monitorsRelationID"));
        assertEquals(2, detail.getIntExtra("type", 0));
    }

    @Test
    public void noDeviceShowsTheEmptyViewWhoseButtonAddsOne() {
        TestBackend.signIn("13610000102");
        MineDeviceActivity mine = Robolectric.buildActivity(MineDeviceActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.mRecycleView);
        // With no binding the adapter shows an empty view instead of rows, so its appearing marks
        // the load as done. The cast to BaseQuickAdapter is needed because only that type exposes
        // getEmptyView.
        TestBackend.waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyView() != null);
        ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyView().findViewById(R.id.addDevice).performClick();
        assertEquals(DeviceTabActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void detailShowsTheModelAndUnbindDropsTheBinding() {
        Store.User user = TestBackend.signIn("13610000103");
        Object device = HealthTestSupport.bind(server, user, 1, "AA:BB:CC:00:01:03");
        // Opens the detail screen directly with the same three extras the list passes, here with
        // type 1, without going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class)
                .putExtra("monitorsID", (String) HealthTestSupport.field(device, "id"))
                .putExtra("monitorsRelationID", (String) HealthTestSupport.field(device, "relationId"))
                .putExtra("type", 1);
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.simple_title);
        // The title is filled only once the detail has loaded, so this wait also guards the check
        // on the introduction text below.
        TestBackend.waitFor(() -> "V19智能手环".equals(title.getText().toString()));
        assertEquals("心率、血氧、血压与步数的全天监测", ((TextView) detail.findViewById(R.id.deviceIntroduce)).getText().toString());

        // The share launch is read off the queue here, before the unbind, so later checks don't
        // pick it up by mistake.
        detail.findViewById(R.id.simple_right_img).performClick();
        assertEquals(DeviceShareActivity.class.getName(), next().getComponent().getClassName());

        // A successful unbind finishes the screen with RESULT_OK and removes the binding, which
        // the server then no longer finds by its code.
        detail.findViewById(R.id.unBind).performClick();
        TestBackend.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertNull(HealthTestSupport.deviceOfCode(server, "AA:BB:CC:00:01:03"));
    }

    @Test
    public void unbindOfADeviceGoneElsewhereShowsTheServersMessageAndStays() {
        Store.User user = TestBackend.signIn("13610000104");
        Object device = HealthTestSupport.bind(server, user, 3, "AA:BB:CC:00:01:04");
        // The device id is real but the relation id matches no binding, so the detail still loads
        // while the unbind is refused by the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class)
                .putExtra("monitorsID", (String) HealthTestSupport.field(device, "id"))
                .putExtra("monitorsRelationID", "R-none")
                .putExtra("type", 2);
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
        // Any non-empty title means the detail has loaded; the unbind is only clicked after that.
        TestBackend.waitFor(() -> !((TextView) detail.findViewById(R.id.simple_title)).getText().toString().isEmpty());
        detail.findViewById(R.id.unBind).performClick();
        // On refusal the server's own message is shown as a toast, and the screen must stay open
        // rather than finish.
        TestBackend.waitFor(() -> "没有该设备".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!detail.isFinishing());
    }
}
