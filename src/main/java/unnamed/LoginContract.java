/*
 * Login screen contract. The presenter sends captchas, logs in by phone and captcha or by token,
 * and runs a countdown. The view receives the captcha message, each remaining time and the login
 * result.
 */
package unnamed;

import com.yf.ymyk.bean.LoginBean;

public interface LoginContract {
    interface LoginView extends BaseView {
        void onCaptchaSent(String message);

        void updateCountdown(int remainingTime);

        void onLoginSuccess(LoginBean loginBean);
    }

    interface LoginPresenterInterface extends IPresenter<LoginView> {
        void sendCaptcha(String phone);

        void loginWithPhone(String phone, String captcha);

        void loginWithToken(String token);

        void startCountdown();
    }
}
