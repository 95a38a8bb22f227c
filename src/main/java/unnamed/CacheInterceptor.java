/*
 * Adjusts caching around connectivity. When offline, the request is forced to come from the cache.
 * When online, the response is stamped max-age=0, so a cached copy counts as stale at once and
 * later online calls go to the network.
 */
package unnamed;

import com.yf.ymyk.App;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CacheInterceptor implements Interceptor {

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        //这个是是声明是否要读取缓存数据的，当网络可用时，从网络获取数据，当网络不可用时，从缓存获取数据
        if (!NetworkUtil.Companion.isConnected(App.Companion.getInstance())) {
            // FORCE_CACHE lets OkHttp answer only from its cache, and OkHttp reports a 504 when
            // nothing suitable is stored.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        // Connectivity is checked again after the call, so the branch taken can differ from the
        // check made before proceeding.
        if (NetworkUtil.Companion.isConnected(App.Companion.getInstance())) {
            int maxAge = 0;
            //maxAge=0，不使用缓存
            response = response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .removeHeader("Retrofit")
                    .build();
        } else {
            //无网络状态时的缓存时间为4周，以秒为单位
            int maxStale = 60 * 60 * 24 * 28;
            response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale).removeHeader("nyn")
                    .build();
        }
        return response;
    }
}
