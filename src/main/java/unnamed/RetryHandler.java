/*
 * Decides whether a failed HTTP request should be retried, given the error and how many retries
 * have already run.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class RetryHandler {

    /**
     * 最大重试次数
     */
    public int maxRetries = 2;

    public RetryHandler(int maxRetry) {
        setMaxRetries(maxRetry);
    }

    public RetryType shouldRetry(HttpError error, int retryCount) {
        // With maxRetries 2, counts 0 and 1 may retry and count 2 stops.
        if (error == null || retryCount >= maxRetries) {
            return RetryType.RetryTypeShouldNotRetry;
        }
        if (error.canceled) {
            return RetryType.RetryTypeShouldNotRetry;
        }
        error.getErrorString();
        error.getErrorMessage();
        int code  = error.statusCode;
        // Any status of 500 or above retries, whatever the cause.
        if (code >= 500) {
            return RetryType.RetryTypeShouldRetry;
        }
        Exception cause = (Exception) error.getCause();
        // Interrupted I/O stops retries, except a socket timeout, which falls through and retries.
        // IllegalArgumentException stops, and any other cause retries.
        if (cause instanceof InterruptedIOException) {
            if (!(cause instanceof SocketTimeoutException)) {
                Logger6.log("[shouldRetry] - is interrupted!");
                return RetryType.RetryTypeShouldNotRetry;
            }
        }
        if (cause instanceof IllegalArgumentException) {
            return RetryType.RetryTypeShouldNotRetry;
        }

        return RetryType.RetryTypeShouldRetry;
    }

    public void setMaxRetries(int maxRetries){
        this.maxRetries = maxRetries;
    }
}
