// Stand-in for the old EaseUI 3.x module (com.hyphenate.easeui.utils): storage check and message digests.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.os.Environment;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The one-line text of a message: its text, or "[图片]" for an image. */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getType() == EMMessage.Type.IMAGE)
            return "[图片]";
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }
}
