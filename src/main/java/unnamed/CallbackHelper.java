/*
 * Logs, at debug level, the class name of a callback that started. The callback must not be null,
 * because its class is read; defaultOnStart does the same.
 */
package unnamed;

import com.brirotro.sdk.common.utils.log.LogUtils;

/**
 * Shared bodies of listener callbacks that only record that a request started.
 */
public class CallbackHelper {
    public static void notifyStart(Object callback) {
        LogUtils.d("CallbackHelper", "onStart: " + callback.getClass().getName());
    }

    public static void defaultOnStart(Object callback) {
        notifyStart(callback);
    }
}
