/*
 * Tests the network layer against the local backend: captcha login, the stored token sent with
 * later requests, the token-failure envelope, presenter error handling, and the mapping of
 * exceptions to messages. Each request is subscribed with a callback that stores the result in an
 * AtomicReference, and TestBackend.waitFor holds the test until that result is set before any
 * assertion runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.TestBackend;
import com.yf.ymyk.api.HttpResult;
import com.yf.ymyk.bean.InfoInitialBean;
import com.yf.ymyk.bean.LoginBean;
import com.yf.ymyk.ui.login.presenter.LoginPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network layer against the backend stand-in: headers, envelopes, errors. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /**
     * Logs in as the app does. It asks for a captcha, reads the issued code from the server's
     * store, and logs in with it; an error code of 0 marks success.
     */
    private LoginBean login(String phone) {
        AtomicReference<HttpResult<Object>> sent = new AtomicReference<>();
        new LoginApi().sendCaptcha(phone).subscribe(sent::set);
        TestBackend.waitFor(() -> sent.get() != null);
        AtomicReference<HttpResult<LoginBean>> result = new AtomicReference<>();
        new LoginApi().loginWithPhone(phone, server.store.captchaOf(phone)).subscribe(result::set);
        TestBackend.waitFor(() -> result.get() != null);
        assertEquals(0, result.get().getErrCode());
        return result.get().getData();
    }

    private static void storeToken(String token) {
        // Writes the token preference through a PreferenceDelegate for the token key, with
        // RetrofitHelper's first delegated property as the property argument and null as the
        // receiver.
        new PreferenceDelegate<>("token", "").setValue(null, RetrofitHelper.delegatedProperties[0], token);
    }

    @Test
    public void storedTokenGoesOutInTheTokenHeader() {
        LoginBean bean = login("13800000001");
        // A fresh account must still fill in its user info, which is what the next request does.
        assertTrue(bean.isUpdateUserInfo());

        storeToken(bean.getToken());
        AtomicReference<HttpResult<InfoInitialBean>> saved = new AtomicReference<>();
        new InfoInitialApi().submitUserInfo("张三", 1, "1990-01-01", null, "170", "60").subscribe(saved::set);
        TestBackend.waitFor(() -> saved.get() != null);

        assertEquals(0, saved.get().getErrCode());
        // The server maps the token back to its user, showing that the request carried this token
        // and saved the name on that account.
        Store.User user = server.store.userOfToken(bean.getToken());
        assertEquals("张三", user.name);
        // The response returns the user's chat username as the server stored it.
        assertEquals(user.imUsername, saved.get().getData().getUsername());
    }

    @Test
    public void requestWithoutAKnownTokenIsRefused() {
        storeToken("no-such-token");
        AtomicReference<HttpResult<InfoInitialBean>> saved = new AtomicReference<>();
        new InfoInitialApi().submitUserInfo("李四", 0, "1990-01-01", null, "160", "50").subscribe(saved::set);
        TestBackend.waitFor(() -> saved.get() != null);

        // An unknown token is answered with the API's token-failure code and message in the normal
        // envelope.
        assertEquals(HealthApi.tokenFailCode, saved.get().getErrCode());
        assertEquals(HealthApi.tokenFailMessage, saved.get().getMsg());
    }

    /** A view that records what the presenter shows. */
    static final class RecordingLoginView implements LoginContract.LoginView {
        /**
         * Each error the presenter shows is appended, so the test can check both that one came and
         * what it said.
         */
        final List<String> errors = new ArrayList<>();
        String captchaMessage;
        LoginBean loggedIn;
        /**
         * Tracks whether the loading indicator is currently shown; hideLoading resets it.
         */
        boolean loading;

        @Override public void onCaptchaSent(String message) { captchaMessage = message; }
        @Override public void updateCountdown(int remainingTime) { }
        @Override public void onLoginSuccess(LoginBean loginBean) { loggedIn = loginBean; }
        @Override public void showLoading() { loading = true; }
        @Override public void hideLoading() { loading = false; }
        @Override public void showError(String errorMsg) { errors.add(errorMsg); }
    }

    @Test
    public void wrongCaptchaReachesTheViewAsTheServersMessage() {
        RecordingLoginView view = new RecordingLoginView();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(view);

        presenter.sendCaptcha("13800000002");
        TestBackend.waitFor(() -> view.captchaMessage != null);
        String issued = server.store.captchaOf("13800000002");
        // Any code other than the issued one is wrong. The test uses 000000 unless that was
        // issued, and then 111111, so the guess never matches.
        String wrong = issued.equals("000000") ? "111111" : "000000";

        presenter.loginWithPhone("13800000002", wrong);
        TestBackend.waitFor(() -> !view.errors.isEmpty());
        assertEquals("验证码错误", view.errors.get(0));
        // The failed login must hide the loading indicator again and report no logged-in user.
        assertFalse(view.loading);
        assertEquals(null, view.loggedIn);

        // The same presenter, given the correct code, now logs in and returns a non-empty token.
        presenter.loginWithPhone("13800000002", issued);
        TestBackend.waitFor(() -> view.loggedIn != null);
        assertNotEquals("", view.loggedIn.getToken());
    }

    @Test
    public void failedConnectionBecomesAMessage() {
        // A refused connection maps to the fixed connection-failed message.
        assertEquals("网络连接失败，请检查网络", ErrorHandler.handle(new java.net.ConnectException("refused")));
        // An HTTP 500 with an empty plain-text body still yields a non-null message, whatever its
        // wording.
        assertNotNull(ErrorHandler.handle(new retrofit2.HttpException(retrofit2.Response.error(500,
                okhttp3.ResponseBody.create("", okhttp3.MediaType.parse("text/plain"))))));
    }
}
