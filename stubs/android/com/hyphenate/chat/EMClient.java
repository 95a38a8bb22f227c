/*
 * Stand-in for the Easemob/Hyphenate chat SDK (com.hyphenate.chat), a JNI client of a remote chat
 * service. There is no server: the signed-in user is kept in the app's preferences, so it
 * survives a restart as the real SDK's auto-login does, and conversations are kept in memory.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMClientListener;

import java.util.ArrayList;
import java.util.List;

public class EMClient {

    private static final EMClient instance = new EMClient();
    private static final String PREFS = "hyphenate_client";
    private static final String KEY_USER = "current_user";

    private Context context;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMClientListener> clientListeners = new ArrayList<>();

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public synchronized void addClientListener(EMClientListener listener) {
        if (listener != null && !clientListeners.contains(listener)) {
            clientListeners.add(listener);
        }
    }

    public synchronized void removeClientListener(EMClientListener listener) {
        clientListeners.remove(listener);
    }

    public boolean isLoggedInBefore() {
        return getCurrentUser() != null;
    }

    public String getCurrentUser() {
        return context == null ? null : prefs().getString(KEY_USER, null);
    }

    void setCurrentUser(String user) {
        prefs().edit().putString(KEY_USER, user).commit();
    }

    /** Signs the user out; returns 0 (EMError.EM_NO_ERROR). */
    public int logout(boolean unbindToken) {
        if (context != null) {
            prefs().edit().remove(KEY_USER).commit();
        }
        chatManager.clear();
        return 0;
    }

    private SharedPreferences prefs() {
        if (context == null) {
            throw new IllegalStateException("EMClient is not initialized");
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
