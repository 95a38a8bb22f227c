package com.yf.ymyk.ui.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;

import com.yf.ymyk.R;
import com.yf.ymyk.ui.device.search.BLESearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The Bluetooth search: with the location permission, a switched-off Bluetooth is asked to be turned on first. */
@RunWith(RobolectricTestRunner.class)
public class BLESearchActivityTest {
    @Test
    public void searchingWithBluetoothOffAsksTheSystemToSwitchItOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BLESearchActivity search = Robolectric.buildActivity(BLESearchActivity.class).setup().get();
        search.findViewById(R.id.searchDevice).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
    }
}
