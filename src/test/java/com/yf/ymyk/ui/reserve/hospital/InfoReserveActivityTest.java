/*
 * Drives the hospital appointment form in Robolectric against the HealthServer that TestBackend
 * provides. Each test signs in a phone and opens the form with fixed hospital, department and
 * doctor ids and a register type. It then fills the fields and clicks start. Results are read from
 * toasts, from whether the activity finishes, and from the server's own registration list, which
 * is reached by reflection. A valid SMS code exists only after the form's send button has been
 * pressed, so sendCode must run before a submit that is meant to succeed.
 */
package com.yf.ymyk.ui.reserve.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.HealthServer;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The appointment form: name, ID card, phone with an SMS code, and for a dated booking the day. */
@RunWith(RobolectricTestRunner.class)
public class InfoReserveActivityTest {
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /**
     * With registerType 1 the form shows the day picker and requires a day. With 0 the booking
     * goes through without one, as the first test shows.
     */
    private InfoReserveActivity open(String phone, int registerType) {
        TestBackend.signIn(phone);
        Intent intent = new Intent().putExtra("hospital_ID", 1).putExtra("dept_ID", 1)
                .putExtra("register_type", registerType).putExtra("doctor_ID", 101);
        return Robolectric.buildActivity(InfoReserveActivity.class, intent).setup().get();
    }

    private static void fill(InfoReserveActivity a, String name, String idCard, String phone, String code) {
        ((EditText) a.findViewById(R.id.name)).setText(name);
        ((EditText) a.findViewById(R.id.idCard)).setText(idCard);
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        ((EditText) a.findViewById(R.id.verifyCode)).setText(code);
    }

    /**
     * captchaOf stays null until the server has handled the send request, so reading it straight
     * after the click could return null; the wait guards against that.
     */
    private String sendCode(InfoReserveActivity a, String phone) {
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        a.findViewById(R.id.verifyButton).performClick();
        TestBackend.waitFor(() -> server.store.captchaOf(phone) != null);
        return server.store.captchaOf(phone);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> registrations() {
        try {
            // getDeclaredField sees only the fields declared on the object's own class, so both
            // names must exist on the concrete server and service classes. A missing name becomes
            // an AssertionError, which fails the test instead of forcing a checked exception on
            // every caller.
            Object service = field(server, "service");
            return (List<Map<String, Object>>) field(service, "registrations");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void anSmsCodeBooksTheExpert() {
        InfoReserveActivity a = open("13610003001", 0);
        String code = sendCode(a, "13610003101");
        TestBackend.waitFor(() -> !a.findViewById(R.id.verifyButton).isEnabled());
        assertTrue(((TextView) a.findViewById(R.id.verifyButton)).getText().toString().startsWith("重新发送("));
        fill(a, "李雷", "11010119900307123X", "13610003101", code);
        a.findViewById(R.id.start).performClick();
        TestBackend.waitFor(a::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The newest registration is the last entry in the list, so it has to be the one this
        // submit created.
        Map<String, Object> reg = registrations().get(registrations().size() - 1);
        assertEquals("李雷", reg.get("cust_name"));
        assertEquals(101, reg.get("doctor_ID"));
        assertEquals(1, reg.get("dept_ID"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndBooksNothing() {
        InfoReserveActivity a = open("13610003002", 0);
        String code = sendCode(a, "13610003102");
        int before = registrations().size();
        // Picks a code that is sure to differ from the real one. If the server sent 111111 the
        // form gets 222222; otherwise it gets 111111.
        fill(a, "韩梅梅", "110101199003071234", "13610003102", code.equals("111111") ? "222222" : "111111");
        a.findViewById(R.id.start).performClick();
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(before, registrations().size());
    }

    @Test
    public void aDatedBookingAsksForTheDayFirst() {
        InfoReserveActivity a = open("13610003003", 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.dateLayout).getVisibility());
        fill(a, "李雷", "11010119900307123X", "13610003103", "123456");
        int before = registrations().size();
        a.findViewById(R.id.start).performClick();
        // The toast is read without any wait, and the registration count does not change, so the
        // missing-day check runs before any request is made.
        assertEquals("请选择您要就诊的时间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, registrations().size());
    }

    @Test
    public void anEmptyFieldIsNamedBeforeAnyRequest() {
        InfoReserveActivity a = open("13610003004", 0);
        fill(a, "李雷", "", "13610003104", "123456");
        a.findViewById(R.id.start).performClick();
        assertEquals("请输入您的身份证号", ShadowToast.getTextOfLatestToast());
    }
}
