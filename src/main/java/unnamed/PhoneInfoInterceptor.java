/*
 * Appends phoneSystem and phoneModel query parameters to every request URL, then proceeds with the
 * rewritten request. addEncodedQueryParameter adds without replacing, so a URL that already has
 * either name ends up with it twice.
 */
package unnamed;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class PhoneInfoInterceptor implements Interceptor {

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder()
                .addEncodedQueryParameter("phoneSystem", "")
                .addEncodedQueryParameter("phoneModel", "")
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
