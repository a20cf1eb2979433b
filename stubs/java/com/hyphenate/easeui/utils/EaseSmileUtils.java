// Stand-in for the old EaseUI 3.x module (com.hyphenate.easeui.utils): emoji text.
// The emoji images are not here, so the text comes back as it is.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
