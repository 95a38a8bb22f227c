/*
 * Static logging helpers for the debug, error, info, verbose and warn levels of LogUtils. Each
 * helper prefixes the message with the logger's simple class name and identity hash code, e.g.
 * "Foo(12345), started". Every level has four overloads: with or without a tag, and with or
 * without a showLog flag. When that flag is false the call does nothing. Tagged overloads pass an
 * empty Object array as the format arguments.
 */
package unnamed;

import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.common.utils.log.LogUtils;

public final class IdentityLoggerDefaults {
    /**
     * The identity hash code, not hashCode, tells instances apart even when the class overrides
     * hashCode, so lines from two loggers of the same class can be distinguished.
     */
    public static void $default$logD(IdentityLogger logger, String message, boolean showLog) {
        if (showLog) {
            // The prefix string is built only inside the check, so a disabled call also skips the
            // concatenation.
            LogUtils.d(logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message);
        }
    }

    public static void $default$logD(IdentityLogger logger, String tag, String message, boolean showLog) {
        if (showLog) {
            // The tag goes to LogUtils as its own argument; the identity prefix still goes into
            // the message text.
            LogUtils.d(tag, logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message, new Object[0]);
        }
    }

    /**
     * Without showLog this overload always logs.
     */
    public static void $default$logD(IdentityLogger logger, String tag, String message) {
        LogUtils.d(tag, logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message, new Object[0]);
    }

    public static void $default$logD(IdentityLogger logger, String message) {
        LogUtils.d(logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message);
    }

    /**
     * The error-level overloads mirror the debug ones, and only the LogUtils method differs.
     */
    public static void $default$logE(IdentityLogger logger, String message, boolean showLog) {
        if (showLog) {
            LogUtils.e(logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message);
        }
    }

    public static void $default$logE(IdentityLogger logger, String tag, String message, boolean showLog) {
        if (showLog) {
            LogUtils.e(tag, logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message, new Object[0]);
        }
    }

    public static void $default$logE(IdentityLogger logger, String tag, String message) {
        LogUtils.e(tag, logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message, new Object[0]);
    }

    public static void $default$logE(IdentityLogger logger, String message) {
        LogUtils.e(logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message);
    }

    /**
     * The info-level overloads follow the same pattern.
     */
    public static void $default$logI(IdentityLogger logger, String message, boolean showLog) {
        if (showLog) {
            LogUtils.i(logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message);
        }
    }

    public static void $default$logI(IdentityLogger logger, String tag, String message, boolean showLog) {
        if (showLog) {
            LogUtils.i(tag, logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message, new Object[0]);
        }
    }

    public static void $default$logI(IdentityLogger logger, String tag, String message) {
        LogUtils.i(tag, logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message, new Object[0]);
    }

    public static void $default$logI(IdentityLogger logger, String message) {
        LogUtils.i(logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message);
    }

    /**
     * The verbose-level overloads follow the same pattern.
     */
    public static void $default$logV(IdentityLogger logger, String message, boolean showLog) {
        if (showLog) {
            LogUtils.v(logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message);
        }
    }

    public static void $default$logV(IdentityLogger logger, String tag, String message, boolean showLog) {
        if (showLog) {
            LogUtils.v(tag, logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message, new Object[0]);
        }
    }

    public static void $default$logV(IdentityLogger logger, String tag, String message) {
        LogUtils.v(tag, logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message, new Object[0]);
    }

    public static void $default$logV(IdentityLogger logger, String message) {
        LogUtils.v(logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message);
    }

    /**
     * The warn-level overloads follow the same pattern.
     */
    public static void $default$logW(IdentityLogger logger, String message, boolean showLog) {
        if (showLog) {
            LogUtils.w(logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message);
        }
    }

    public static void $default$logW(IdentityLogger logger, String tag, String message, boolean showLog) {
        if (showLog) {
            LogUtils.w(tag, logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message, new Object[0]);
        }
    }

    public static void $default$logW(IdentityLogger logger, String tag, String message) {
        LogUtils.w(tag, logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message, new Object[0]);
    }

    public static void $default$logW(IdentityLogger logger, String message) {
        LogUtils.w(logger.getClass().getSimpleName() + "(" + System.identityHashCode(logger) + "), " + message);
    }
}
