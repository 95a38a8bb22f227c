/*
 * Stand-in for the Easemob/Hyphenate push helper (com.hyphenate.push): holds the listener that is
 * told about push channel errors. No push channel is registered here, so nothing reports one.
 */
package com.hyphenate.push;

public class EMPushHelper {

    private static final EMPushHelper instance = new EMPushHelper();

    private PushListener pushListener;

    public static EMPushHelper getInstance() {
        return instance;
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }

    public PushListener getPushListener() {
        return pushListener;
    }
}
