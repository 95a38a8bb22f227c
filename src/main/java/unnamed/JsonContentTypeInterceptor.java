/*
 * Adds an application/json UTF-8 Content-type to each request. addHeader appends, and OkHttp
 * matches names case-insensitively, so an existing Content-Type stays alongside it.
 */
package unnamed;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class JsonContentTypeInterceptor implements Interceptor {

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().addHeader("Content-type", "application/json; charset=utf-8").build());
    }
}
