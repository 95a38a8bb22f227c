/*
 * Builds and holds the single network stack: an OkHttp client with headers, logging, a disk cache
 * and timeouts, inside a Retrofit that uses a lenient Gson converter and an RxJava2 call adapter.
 * The first getApi, getApiService or getService call runs apiService's lazy initializer. That
 * calls buildRetrofit, which builds the client and Gson, and the resulting HealthApi is shared
 * from then on. Also builds JSON bodies and multipart parts for uploads, and reads the token that
 * HeaderInterceptor sends.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cynovex.basemvp.http.convert.ArrayServurityAdapter;
import com.cynovex.basemvp.http.convert.IntDefaultAdapter;
import com.yf.ymyk.App;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RetrofitHelper {
    /**
     * Applied separately to connect, read and write, so one call may take longer than 15 seconds
     * overall.
     */
    public static final long TIMEOUT_SECONDS = 15L;
    /**
     * Created on the first getGson call and reused after that.
     */
    public static Gson gson;
    /**
     * Set once by buildRetrofit and shared by every HealthApi call.
     */
    public static Retrofit retrofit;
    //属性委托读写时使用的属性：token、spUrl、spDomain
    public static final KProperty<?>[] delegatedProperties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(RetrofitHelper.class, "token", "getToken()Ljava/lang/String;", 0)),
            Reflection.mutableProperty0(new MutablePropertyReference0Impl(RetrofitHelper.class, "spUrl", "<v#0>", 0)),
            Reflection.mutableProperty0(new MutablePropertyReference0Impl(RetrofitHelper.class, "spDomain", "<v#1>", 0))};
    /**
     * instance and service point to this same object.
     */
    public static final RetrofitHelper INSTANCE = new RetrofitHelper();
    public static final RetrofitHelper instance = INSTANCE;
    public static final RetrofitHelper service = INSTANCE;
    /** The server's address; a run or test points it elsewhere with -Dymyk.api.base=http://host:port/ */
    public static final String BASE_URL = System.getProperty("ymyk.api.base", "http://203.0.113.10:8050/");
    /**
     * getToken reads through this delegate on every call, so each request sends whatever value it
     * returns at that moment.
     */
    public static final PreferenceDelegate<String> tokenPref = new PreferenceDelegate<>("token", "");
    @NotNull
    public static final Lazy<HealthApi> apiService = LazyKt.lazy(ApiServiceFactory.INSTANCE);

    /**
     * These accessors let ApiServiceFactory and HeaderInterceptor reach private members.
     */
    public static final Retrofit access$buildRetrofit(RetrofitHelper helper) {
        return helper.buildRetrofit();
    }

    public static final String access$getToken(RetrofitHelper helper) {
        return helper.getToken();
    }

    private final Interceptor createCacheInterceptor() {
        return new CacheInterceptor();
    }

    private final Interceptor createHeaderInterceptor() {
        return new HeaderInterceptor();
    }

    private final Interceptor createContentTypeInterceptor() {
        return new JsonContentTypeInterceptor();
    }

    private final Interceptor createPhoneInfoInterceptor() {
        return new PhoneInfoInterceptor();
    }

    private final Gson getGson() {
        if (gson == null) {
            // registerTypeAdapter for int.class covers only primitive int fields, not Integer. The
            // List hierarchy adapter also covers subtypes such as ArrayList. setLenient lets Gson
            // accept JSON that the strict parser would reject.
            gson = new GsonBuilder().registerTypeAdapter(int.class, new IntDefaultAdapter())
                    .registerTypeAdapter(String.class, new StringDefaultAdapter())
                    .registerTypeHierarchyAdapter(List.class, new ArrayServurityAdapter())
                    .setLenient().create();
        }
        return gson;
    }

    private final OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new RetrofitLogger());
        // At level NONE the logger passes traffic through unlogged. A higher level would send
        // lines to RetrofitLogger.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        //50MB缓存文件
        File cacheFile = new File(App.Companion.getInstance().getCacheDir(), "cache");
        // 1024 * 1024 * 50 = 52,428,800 bytes, kept in a cache folder under the app's cache
        // directory.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50L);
        //设置请求的缓存的大小跟位置
        builder.addInterceptor(INSTANCE.createHeaderInterceptor());
        builder.addInterceptor(loggingInterceptor);
        builder.cache(cache);
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.hostnameVerifier(new HttpsServiceVerifier());
        return builder.build();
    }


    private final Retrofit buildRetrofit() {

        // The outer check avoids taking the lock once built. The inner check stops a second build
        // when two threads pass the first check together.
        if (retrofit == null) {
            synchronized (RetrofitHelper.class) {
                if (retrofit == null) {
                    // Retrofit rejects a base URL whose path lacks a trailing slash, so an
                    // override of BASE_URL must keep the final /.
                    retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(INSTANCE.createOkHttpClient())
                            .addConverterFactory(BaseGsonFactory.Companion.create(INSTANCE.getGson())).addCallAdapterFactory(
                                    RxJava2CallAdapterFactory.create()
                            ).build();
                }
            }
        }
        return retrofit;
    }

    private final void saveUrlAndDomain(String name, String domain, String value) {
        if (name != null) {
            new PreferenceDelegate<>(name, value).setValue(null, delegatedProperties[1], value);
            if (domain != null) {
                new PreferenceDelegate<>(domain, value).setValue(null, delegatedProperties[2], value);
            }
        }
    }


    @NotNull
    public final RequestBody createJsonBody(@NotNull String bodyString) {
        return RequestBody.Companion.create(bodyString, MediaType.Companion.parse("application/json"));
    }

    /**
     * Wraps a file as one form part named file. An empty file name is replaced by the current
     * millisecond time plus .ecg. The part is taken as element 0 of a one-part MultipartBody,
     * where addFormDataPart has set its name and filename.
     */
    @NotNull
    public final MultipartBody.Part createFilePart(@NotNull File file) {
        //创建RequestBody，其中file是要上传的数据，multipart/form-data是一个标准的表单类型，
        // 通过源码我们也可以知道它的类型，它的置为"multipart/form-data"
        String fileNameTemp = TextUtils.isEmpty(file.getName())
                ? System.currentTimeMillis() + ".ecg"
                : file.getName();
        RequestBody requestBody =
                RequestBody.Companion.create(file, MediaType.Companion.parse("multipart/form-data"));
        //创建MultipartBody.Part，并且命名为image文件名
        return new MultipartBody.Builder().addFormDataPart(
                "file",
                fileNameTemp, requestBody
        )
                .setType(MultipartBody.FORM).build().parts()
                .get(0);
    }

    /**
     * Same as createFilePart except that the filename sent is always IMG.jpg, whatever the real
     * name.
     */
    @NotNull
    public final MultipartBody.Part createImagePart(@NotNull File file) {
        //创建RequestBody，其中file是要上传的数据，multipart/form-data是一个标准的表单类型，
        // 通过源码我们也可以知道它的类型，它的置为"multipart/form-data"
        String fileNameTemp = "IMG.jpg";
        RequestBody requestBody =
                RequestBody.Companion.create(file, MediaType.Companion.parse("multipart/form-data"));
        //创建MultipartBody.Part，并且命名为image文件名
        return new MultipartBody.Builder().addFormDataPart(
                "file",
                fileNameTemp, requestBody
        )
                .setType(MultipartBody.FORM).build().parts()
                .get(0);
    }

    /**
     * 多图片上传 map
     */
    @NotNull
    public final Map<String, RequestBody> createImageParts(@NotNull List<? extends File> files) {
        // LinkedHashMap keeps the files in list order. Two files both named a.jpg give the same
        // key, so only the later one survives.
        Map<String, RequestBody> requestMap = new LinkedHashMap<>();
        int size = files.size();
        for (int i = 0; i < size; i++) {
            requestMap.put("files; filename=" + files.get(i).getName(),
                    RequestBody.Companion.create(files.get(i), MediaType.Companion.parse("image/jpg")));
        }
        return requestMap;
    }

    @NotNull
    public final List<MultipartBody.Part> createFileParts(@NotNull List<? extends File> files) {
        // Every file becomes its own part named files, so same-named files are all kept here.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            //创建RequestBody，其中file是要上传的数据，multipart/form-data是一个标准的表单类型，
            // 通过源码我们也可以知道它的类型，它的置为"multipart/form-data"
            RequestBody requestBody =
                    RequestBody.Companion.create(file, MediaType.Companion.parse("multipart/form-data"));
            //创建MultipartBody.Part，并且命名为image文件名
            MultipartBody.Part part =
                    MultipartBody.Part.Companion.createFormData("files", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    private final String getToken() {
        // Passes the token property reference to the delegate, which supplies the value.
        return tokenPref.getValue(this, delegatedProperties[0]);
    }

    @NotNull
    public final HealthApi getApi() {
        // getApi, getApiService and getService all return the same lazily built HealthApi.
        return apiService.getValue();
    }

    @NotNull
    public static HealthApi getApiService() {
        return apiService.getValue();
    }

    @NotNull
    public static HealthApi getService() {
        return apiService.getValue();
    }

    @NotNull
    public static RequestBody createRequestBody(@NotNull String bodyString) {
        // createRequestBody and toRequestBody are static shortcuts to the same JSON body builder.
        return INSTANCE.createJsonBody(bodyString);
    }

    @NotNull
    public static RequestBody toRequestBody(@NotNull String bodyString) {
        return INSTANCE.createJsonBody(bodyString);
    }
}
