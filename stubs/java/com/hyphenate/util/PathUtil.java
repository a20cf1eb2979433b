// Stand-in for the Hyphenate IM SDK 3.x (io.hyphenate:hyphenate-chat, com.hyphenate.util): where the SDK keeps the current user's files.
package com.hyphenate.util;

import android.os.Environment;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        return new File(Environment.getExternalStorageDirectory(), "hyphenate/" + EMClient.getInstance().getCurrentUser() + "/image");
    }
}
