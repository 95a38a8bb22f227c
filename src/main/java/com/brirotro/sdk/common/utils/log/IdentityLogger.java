/*
 * Default methods add an instance tag to log calls for any implementing class.
 */
package com.brirotro.sdk.common.utils.log;

/**
 * Log lines prefixed with the logging object's identity, so lines of several connections can be
 * told apart.
 */
public interface IdentityLogger {
    default String identity(String tag) {
        // For example, "Conn(123456)". Identity hash codes are not guaranteed unique, so two live
        // objects can share a tag.
        return tag + "(" + System.identityHashCode(this) + ")";
    }

    default void logD(String tag, String msg) {
        LogUtils.d(identity(tag), msg);
    }

    default void logV(String tag, String msg) {
        LogUtils.v(identity(tag), msg);
    }

}
