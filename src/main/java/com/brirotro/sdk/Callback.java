/*
 * Only onComplete has to be implemented; onStart, onError and onCancel default to doing nothing.
 */
package com.brirotro.sdk;

import java.util.Map;

/**
 * Result of a command or request: onStart first, then exactly one of onComplete, onError or
 * onCancel.
 */
public interface Callback {
    default void onStart() {
    }

    void onComplete(Map<String, Object> data);

    default void onError(int code, String msg) {
    }

    default void onCancel() {
    }
}
