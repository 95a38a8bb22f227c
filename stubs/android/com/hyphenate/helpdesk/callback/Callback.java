/*
 * Stand-in for the Easemob helpdesk (kefu) SDK (com.hyphenate.helpdesk): the result callback of
 * its asynchronous calls.
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
