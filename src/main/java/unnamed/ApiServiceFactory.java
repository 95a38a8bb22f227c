/*
 * Supplies the HealthApi for RetrofitHelper's lazy apiService: each invoke builds or reuses the
 * shared Retrofit and asks it for a HealthApi implementation.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;

public final class ApiServiceFactory extends Lambda<HealthApi> implements Function0<HealthApi> {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    @Override
    public final HealthApi invoke() {
        Retrofit retrofit = RetrofitHelper.access$buildRetrofit(RetrofitHelper.INSTANCE);
        return retrofit.create(HealthApi.class);
    }

    public ApiServiceFactory() {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
    }
}
