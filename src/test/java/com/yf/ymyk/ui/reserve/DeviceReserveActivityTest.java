/*
 * Checks that the device reservation form refuses to start when a name and phone are filled but no
 * region is chosen, and asks for the province, city and district in a toast.
 */
package com.yf.ymyk.ui.reserve;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceReserveActivityTest {
    @Test
    public void aReservationWithoutRegionIsAskedForIt() {
        TestBackend.signIn("13612000002");
        DeviceReserveActivity reserve = Robolectric.buildActivity(DeviceReserveActivity.class).setup().get();
        ((EditText) reserve.findViewById(R.id.name)).setText("李华");
        ((EditText) reserve.findViewById(R.id.phone)).setText("13612000002");
        // The region picker is never touched, so this click has to stop at the region check before
        // anything is sent.
        reserve.findViewById(R.id.start).performClick();
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
    }
}
