/*
 * Logging callback that RetrofitHelper passes to its HttpLoggingInterceptor. The level NONE set
 * there means it receives nothing.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(@NotNull String message) {
        String retrofitBack = "retrofitBack = " + message;
    }
}
