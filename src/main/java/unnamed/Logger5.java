/*
 * Forwards static verbose, debug, info, warning and error calls to the Logger library, one method
 * per level.
 */
package unnamed;

import com.orhanobut.logger.Logger;

/**
 * Static log calls, handed on to the Logger library. The message is passed as an argument so that
 * a '%' in it is not read as a format.
 */
public final class Logger5 {

    public static void v(String message) {
        // With the "%s" pattern, a message such as "50% done" prints unchanged instead of being
        // parsed as a format string.
        Logger.v("%s", message);
    }

    public static void d(String message) {
        Logger.d("%s", message);
    }

    public static void i(String message) {
        Logger.i("%s", message);
    }

    public static void w(String message) {
        Logger.w("%s", message);
    }

    public static void e(String message) {
        Logger.e("%s", message);
    }
}
