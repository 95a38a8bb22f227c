/*
 * Robolectric tests of the Bluetooth search result list. Each test builds one found device, starts
 * the list with the platform id, the type and that device, and taps its row. A supported model
 * sends a binding to the server, and the test checks the stored device's owner, name and model. A
 * device already bound elsewhere shows the server's message. An unrecognised name is refused
 * locally. When a binding succeeds a dialog fragment appears, and its positive button moves on to
 * device sharing.
 */
package com.yf.ymyk.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;
import backend.Store;

import com.inuker.bluetooth.library.search.SearchResult;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.searchresult.BLEResultListActivity;
import com.yf.ymyk.ui.share.share.DeviceShareActivity;
import com.yf.ymyk.widget.DeviceBindDialogFragment;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The devices a Bluetooth search found: tapping one the app binds without a connection sends the binding. */
@RunWith(RobolectricTestRunner.class)
public class BLEResultListActivityTest {
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    private static BLEResultListActivity open(String platformId, int type, String name, String address) {
        // The search result has no BluetoothDevice, a signal strength of -60 and an empty scan
        // record. Only its name and address fields are set, which is what the list reads here.
        SearchResult found = new SearchResult(null, -60, new byte[0]);
        found.name = name;
        found.address = address;
        ArrayList<SearchResult> devices = new ArrayList<>();
        devices.add(found);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BLEResultListActivity.class)
                .putExtra("monitors_platefrom_ID", platformId).putExtra("type", type).putExtra("devices", devices);
        return Robolectric.buildActivity(BLEResultListActivity.class, intent).setup().get();
    }

    private static DeviceBindDialogFragment bindDialog(BLEResultListActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // A dialog counts only once its view exists, so waitFor keeps polling until it is
            // shown, not merely added.
            if (f instanceof DeviceBindDialogFragment && f.getView() != null) {
                return (DeviceBindDialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void anOximeterBindsByItsAddressAndTheDialogLeadsToSharing() {
        Store.User user = TestBackend.signIn("13610000301");
        BLEResultListActivity screen = open("3", 2, "O2 Ring 0301", "C0:FF:EE:03:01:01");
        // The row exists at once, since the devices arrive in the intent and no load is needed.
        HealthTestSupport.row(screen.findViewById(R.id.mRecycleView), 0).performClick();
        TestBackend.waitFor(() -> bindDialog(screen) != null);
        Object device = HealthTestSupport.deviceOfCode(server, "C0:FF:EE:03:01:01");
        assertNotNull(device);
        assertSame(user, HealthTestSupport.field(device, "owner"));
        // The advertised name "O2 Ring 0301" is stored with its spaces removed.
        assertEquals("O2Ring0301", HealthTestSupport.field(device, "name"));
        // Platform id "3" binds the device to model 3.
        assertEquals(3, HealthTestSupport.field(HealthTestSupport.field(device, "model"), "id"));

        bindDialog(screen).getView().findViewById(R.id.tv_dialog_positive).performClick();
        assertEquals(DeviceShareActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Choosing to share also finishes the result list.
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void aDeviceBoundToSomeoneElseShowsTheServersMessage() {
        // Binds the address to another user directly on the server, then signs in a second user
        // who finds the same device.
        HealthTestSupport.bind(server, TestBackend.signIn("13610000302"), 3, "C0:FF:EE:03:02:01");
        TestBackend.signIn("13610000303");
        BLEResultListActivity screen = open("3", 2, "KS-O2", "C0:FF:EE:03:02:01");
        HealthTestSupport.row(screen.findViewById(R.id.mRecycleView), 0).performClick();
        TestBackend.waitFor(() -> "该设备已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        // The failed binding shows no dialog.
        assertNull(bindDialog(screen));
    }

    @Test
    public void anUnknownDeviceIsRefusedWithoutARequest() {
        TestBackend.signIn("13610000304");
        BLEResultListActivity screen = open("3", 2, "Mystery", "C0:FF:EE:03:04:01");
        HealthTestSupport.row(screen.findViewById(R.id.mRecycleView), 0).performClick();
        // Read without waiting: the refusal toast is shown synchronously during the click.
        assertEquals("暂时不支持此设备", ShadowToast.getTextOfLatestToast());
        // No device was stored under the address, so no binding was sent.
        assertNull(HealthTestSupport.deviceOfCode(server, "C0:FF:EE:03:04:01"));
    }
}
