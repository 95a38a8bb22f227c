/*
 * Builds the login requests. Captcha sending is delegated to UserApi. Both login calls post a JSON
 * body to the API service and compose the result with SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.LoginBean
import io.reactivex.Observable

class LoginApi {
    /**
     * Getter, so the service is fetched from RetrofitHelper on every access instead of being
     * cached.
     */
    private val api get() = RetrofitHelper.getApiService()

    fun sendCaptcha(phone: String): Observable<HttpResult<Any>> = UserApi().sendCaptcha(phone)

    /**
     * The body is a JSON object with phone and captcha; mapOf keeps insertion order, so the keys
     * appear in that order.
     */
    fun loginWithPhone(phone: String, captcha: String): Observable<HttpResult<LoginBean>> =
        api.login(RetrofitHelper.createRequestBody(mapOf("phone" to phone, "captcha" to captcha).toJson()))
            .compose(SchedulerUtils.ioToMain())

    fun loginWithToken(token: String): Observable<HttpResult<LoginBean>> =
        api.loginWithKey(RetrofitHelper.createRequestBody(mapOf("token" to token).toJson()))
            .compose(SchedulerUtils.ioToMain())
}
