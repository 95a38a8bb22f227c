/*
 * The reservation contract: sendCaptcha answers in onCaptchaSent, register answers in
 * onRegisterSuccess, and startCountdown ticks through onCountdown.
 */
package unnamed;

public interface InfoReserveContract {
    interface View extends BaseView {
        void onCaptchaSent(String msg);

        void onRegisterSuccess(String msg);

        void onCountdown(int seconds);
    }

    interface Presenter extends IPresenter<View> {
        void sendCaptcha(String phone);

        void startCountdown();

        /**
         * doctorId is a boxed Integer, so it may be null, while hospitalId and deptId are plain
         * ints.
         */
        void register(int type, int hospitalId, int deptId, String cust_name, String idcard, String phone,
                      String captcha, String captcha_type, Integer doctorId, String notice, String timePeriod);
    }
}
