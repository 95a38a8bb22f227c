/*
 * Stand-in for the Easemob helpdesk (kefu) SDK's client (com.hyphenate.chat.ChatClient), a JNI
 * client of a remote customer-service chat. There is no server: a login with a user name and a
 * password or token signs that user in on this device (kept by EMClient), and the callback is told
 * at once. As in the SDK, a login while a user is signed in fails with USER_ALREADY_LOGIN.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    /** EMError.INVALID_USER_NAME */
    public static final int ERROR_INVALID_USER_NAME = 101;
    /** EMError.INVALID_PASSWORD */
    public static final int ERROR_INVALID_PASSWORD = 102;
    /** EMError.USER_ALREADY_LOGIN */
    public static final int ERROR_USER_ALREADY_LOGIN = 200;

    public static class Options {
        private String appkey;
        private String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public String getAppkey() {
            return appkey;
        }

        public String getTenantId() {
            return tenantId;
        }
    }

    private static final ChatClient instance = new ChatClient();

    private Options options;

    public static ChatClient getInstance() {
        return instance;
    }

    /**
     * The options are only stored: the app key and tenant id reach no service, unlike the SDK,
     * which uses them to set up its connection.
     */
    public synchronized boolean init(Context context, Options options) {
        this.options = options;
        EMClient.getInstance().init(context);
        return true;
    }

    public boolean isLoggedInBefore() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public String currentUserName() {
        return EMClient.getInstance().getCurrentUser();
    }

    public void login(String userName, String password, Callback callback) {
        signIn(userName, password, callback);
    }

    public void loginWithToken(String userName, String token, Callback callback) {
        signIn(userName, token, callback);
    }

    private void signIn(String userName, String secret, Callback callback) {
        if (TextUtils.isEmpty(userName)) {
            callback.onError(ERROR_INVALID_USER_NAME, "username is empty");
            return;
        }
        if (TextUtils.isEmpty(secret)) {
            callback.onError(ERROR_INVALID_PASSWORD, "password is empty");
            return;
        }
        if (EMClient.getInstance().isLoggedInBefore()) {
            callback.onError(ERROR_USER_ALREADY_LOGIN, "The user is already logged in");
            return;
        }
        EMClient.getInstance().setCurrentUser(userName);
        callback.onSuccess();
    }

    /**
     * unbindToken is ignored and onSuccess runs at once on the caller's thread, unlike the SDK,
     * which logs out with the server before calling back.
     */
    public void logout(boolean unbindToken, Callback callback) {
        EMClient.getInstance().logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
