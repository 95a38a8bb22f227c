/*
 * No-op Callback whose onStart, onError and onComplete do nothing and whose onCancel uses the
 * interface default, allowing selective overriding.
 */
package com.brirotro.sdk;

import java.util.Map;

public class DefaultCallback implements Callback{
    @Override
    public void onStart() {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onComplete(Map<String, Object> data) {

    }

    @Override
    public void onCancel() {
        Callback.super.onCancel();
    }
}
