/*
 * Stand-in for the Easemob/Hyphenate push helper (com.hyphenate.push): told when a push channel
 * fails.
 */
package com.hyphenate.push;

public abstract class PushListener {
    public abstract void onError(EMPushType pushType, long errorCode);
}
