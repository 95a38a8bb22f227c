/*
 * Exercises SMS login against the test backend. Each test asks the server for a code, reads the
 * issued captcha from the backend store and types it (or a wrong one) with the agreement box set.
 * Outcomes are read from toasts, from the next started activity and from the store's token table.
 */
package com.yf.ymyk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import backend.HealthServer;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private HealthServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        // The store is read directly to learn the captcha the server issued.
        server = TestBackend.get();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Types all three inputs and taps login. Tests that only need a code call sendCode first,
     * because login checks the typed code against the one the server issued.
     */
    private void enter(String phone, String code, boolean agree) {
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.verifyEdit)).setText(code);
        ((CompoundButton) login.findViewById(R.id.rb_agree)).setChecked(agree);
        login.findViewById(R.id.login).performClick();
    }

    /**
     * Taps send-code, then polls the store until a captcha exists for this phone and returns it.
     */
    private String sendCode(String phone) {
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        login.findViewById(R.id.verifyTxt).performClick();
        TestBackend.waitFor(() -> server.store.captchaOf(phone) != null);
        return server.store.captchaOf(phone);
    }

    @Test
    public void smsCodeSignsANewUserInToTheProfileForm() {
        enter("13700000001", sendCode("13700000001"), true);
        // A successful login finishes the activity and starts the profile form for a new user.
        TestBackend.waitFor(() -> login.isFinishing());
        assertEquals(InfoInitialActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Resolving the activity's token in the store confirms that the session belongs to the
        // typed phone.
        assertEquals("13700000001", server.store.userOfToken(login.getToken()).phone);
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() {
        String code = sendCode("13700000002");
        // Chooses a code that is certain to differ from the issued one, whatever the server
        // picked.
        enter("13700000002", code.equals("123456") ? "654321" : "123456", true);
        // The wrong-code text arrives in the server's response, so the test polls for the toast.
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Null means the failed login started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginWithoutAgreementIsRefusedBeforeAnyRequest() {
        String code = sendCode("13700000003");
        enter("13700000003", code, false);
        // The refusal is checked at once, because it happens before any request is made.
        assertEquals("请阅读并勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // The store still holds the same captcha after the refused login.
        assertTrue(code.equals(server.store.captchaOf("13700000003")));
    }
}
