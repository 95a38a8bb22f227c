/*
 * Robolectric tests of the Bluetooth search screen. Both tests grant coarse location first. With
 * Bluetooth switched off, the search button starts the system enable request for a result. With
 * Bluetooth on and a scan result already registered on the shadow LE scanner, the search dialog
 * opens. Cancelling that dialog starts the result list with the found device. The main looper is
 * idled after each click so posted work runs before the asserts.
 */
package com.yf.ymyk.ui.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.inuker.bluetooth.library.search.SearchResult;

import com.yf.ymyk.R;
import com.yf.ymyk.ui.device.searchresult.BLEResultListActivity;
import com.yf.ymyk.ui.device.search.BLESearchActivity;
import com.yf.ymyk.widget.SearchDialogFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.WatchController;

/** The Bluetooth search: with the location permission, a switched-off Bluetooth is asked to be turned on first. */
@RunWith(RobolectricTestRunner.class)
public class BLESearchActivityTest {
    @Before
    public void setUp() {
        WatchController.instance = null; // the watch SDK's singleton outlives a test, holding that test's application
    }

    @Test
    public void searchingWithBluetoothOffAsksTheSystemToSwitchItOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The adapter is switched off so the search must ask the system to enable it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BLESearchActivity search = Robolectric.buildActivity(BLESearchActivity.class).setup().get();
        search.findViewById(R.id.searchDevice).performClick();
        ShadowLooper.idleMainLooper();
        // The enable request is started for a result, so it is read from the activity's shadow.
        ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
    }

    @Test
    public void aFoundDeviceReachesTheResultListWhenTheSearchIsCancelled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BLESearchActivity search = Robolectric.buildActivity(BLESearchActivity.class,
                new Intent().putExtra("monitors_platefrom_ID", "2").putExtra("type", 1)).setup().get();
        BluetoothDevice device = adapter.getRemoteDevice("AA:BB:CC:36:13:05");
        shadowOf(device).setName("ZL03-1305");
        // A name is set on the shadow device so the scan reports it with a name.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, 0)); // in range when the scan starts
        search.findViewById(R.id.searchDevice).performClick();
        ShadowLooper.idleMainLooper();
        View dialog = null;
        // Keeps the view of the last SearchDialogFragment found. If none exists, dialog stays null
        // and the click below throws.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof SearchDialogFragment ? f.getView() : dialog;
        }
        // The negative button cancels the search. Devices found so far then go to the result list.
        dialog.findViewById(R.id.tv_dialog_negative).performClick();
        ShadowLooper.idleMainLooper();
        Intent results = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BLEResultListActivity.class.getName(), results.getComponent().getClassName());
        // The devices extra is a serialized list of SearchResult, and its first entry carries the
        // scanned address.
        assertEquals("AA:BB:CC:36:13:05", ((SearchResult) ((List<?>) results.getSerializableExtra("devices")).get(0)).getAddress());
    }
}
