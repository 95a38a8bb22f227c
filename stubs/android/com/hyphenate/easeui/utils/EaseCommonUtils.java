/*
 * Stand-in for the Easemob EaseUI kit (com.hyphenate.easeui.utils): the digest a conversation
 * list shows for a message. Messages here carry text only.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {

    public static String getMessageDigest(EMMessage message, Context context) {
        return message.getText() == null ? "" : message.getText();
    }
}
