/*
 * Stand-in for the Easemob EaseUI kit (com.hyphenate.easeui.utils): turns message text into a
 * Spannable. The real kit swaps emoji codes for its emoji images; this stand-in has no emoji set,
 * so the text stays as it is.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
