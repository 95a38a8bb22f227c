/*
 * Stand-in for the Easemob helpdesk (kefu) EaseUI UIProvider (com.hyphenate.helpdesk.easeui). It
 * keeps the application context the kit's screens use.
 */
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

public class UIProvider {

    private static final UIProvider instance = new UIProvider();

    private Context context;

    public static UIProvider getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
