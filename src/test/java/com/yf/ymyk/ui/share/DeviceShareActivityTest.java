/*
 * Tests the add-share screen. The number entered there is sent as a share invite, the done button
 * depends on the input, and a share to one's own number is refused. The share helper opens
 * DeviceShareActivity for whoever is signed in, types the number and presses done. Results are
 * read from toasts, from whether the screen finishes, and from the server's share records through
 * HealthTestSupport.
 */
package com.yf.ymyk.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.share.share.DeviceShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Add a share: the other side's phone number, sent as a share invite. */
@RunWith(RobolectricTestRunner.class)
public class DeviceShareActivityTest {
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /** Shares the signed-in user's data with the phone through the screen, as the user does. */
    static DeviceShareActivity share(String phone) {
        // The sharing user is whoever TestBackend signed in last, so callers sign in before
        // calling this.
        DeviceShareActivity screen = Robolectric.buildActivity(DeviceShareActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        screen.findViewById(R.id.simple_right).performClick();
        return screen;
    }

    @Test
    public void aPhoneNumberIsSentAsAShareInvite() {
        Store.User owner = TestBackend.signIn("13610000401");
        DeviceShareActivity screen = share(" 13610000402 ");
        TestBackend.waitFor(screen::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The share is found by comparing its owner by reference with the object the sign-in
        // returned. The number is stored without the typed spaces, and the share has type 2.
        Object share = HealthTestSupport.shares(server).stream().filter(s -> HealthTestSupport.field(s, "owner") == owner).findFirst().get();
        assertEquals("13610000402", HealthTestSupport.field(share, "phone"));
        assertEquals(2, HealthTestSupport.field(share, "type"));
    }

    @Test
    public void doneStaysDisabledUntilANumberIsEntered() {
        TestBackend.signIn("13610000403");
        DeviceShareActivity screen = Robolectric.buildActivity(DeviceShareActivity.class).setup().get();
        assertFalse(screen.findViewById(R.id.simple_right).isEnabled());
        ((EditText) screen.findViewById(R.id.phone)).setText("1");
        assertTrue(screen.findViewById(R.id.simple_right).isEnabled());
    }

    @Test
    public void sharingWithOneselfShowsTheServersMessageAndStays() {
        TestBackend.signIn("13610000404");
        DeviceShareActivity screen = share("13610000404");
        TestBackend.waitFor(() -> "不能分享给自己".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
