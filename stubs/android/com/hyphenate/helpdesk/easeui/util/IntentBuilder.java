/*
 * Stand-in for the Easemob helpdesk (kefu) EaseUI IntentBuilder: builds the intent that opens the
 * SDK's customer-service chat screen for one service account.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {

    /** The SDK's chat screen, which the intent names. */
    public static final String CHAT_ACTIVITY = "com.hyphenate.helpdesk.easeui.ui.ChatActivity";
    public static final String EXTRA_SERVICE_IM_NUMBER = "im_number";

    private final Context context;
    private String serviceIMNumber;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent();
        intent.setClassName(context, CHAT_ACTIVITY);
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        return intent;
    }
}
