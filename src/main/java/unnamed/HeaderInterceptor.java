/*
 * Adds app, device and session headers to every outgoing request, then passes it down the chain.
 * RetrofitHelper installs this interceptor before its logging interceptor, so the logger sees
 * these headers.
 */
package unnamed;

import android.os.Build;

import com.yf.ymyk.App;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        // Each header() call below replaces any same-named header already on the request. The
        // later addHeader for Content-Type appends a value instead.
        Request original = chain.request();

        // Request customization: add request headers
        Request.Builder requestBuilder =
                original.newBuilder().header("version",
                        String.valueOf(VersionUtil.Companion.getVersionCode(App.Companion.getInstance())))
                        .header("platefrom", "android")
                        .header("deviceCode", DeviceUtil.Companion.getDeviceCode());
        String manufacturer = Build.MANUFACTURER;
        // With manufacturer "M" and model "X", deviceModel becomes "M_X". With release "10",
        // deviceSystem becomes "Android_10". The appName test is on a literal that contains "yyb",
        // so it always yields "yyb". The token is read from RetrofitHelper's preference on every
        // request.
        Request request = requestBuilder
                .header("deviceBrand", manufacturer)
                .header("deviceModel", Build.MANUFACTURER + "_" + Build.MODEL)
                .header("deviceSystem", "Android_" + Build.VERSION.RELEASE)
                .header("appName", "com.yf.yyb".contains("yyb") ? "yyb" : "lcyk")
                .header("appType", "patient")
                .header("evn", "test")
                .header("token", RetrofitHelper.access$getToken(RetrofitHelper.INSTANCE))
                .header("pushCode", RetrofitHelper.access$getToken(RetrofitHelper.INSTANCE))
                .addHeader("Content-Type", "application/json")
                .method(original.method(), original.body())
                .build();
        // Repeating the original method and body keeps the verb and payload unchanged.
        return chain.proceed(request);
    }
}
