/*
 * Turns a file into a Uri that another app can open. On Android 7.0 (API 24) and later it uses a
 * FileProvider content Uri under the authority of the package name plus ".fileProvider"; earlier
 * it uses a plain file Uri. useFileProvider holds the version test that getUri branches on.
 */
package util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 交给相机/裁剪等其他应用的文件地址: Android 7.0 起要经 FileProvider(${applicationId}.fileProvider)
 */
public final class FileUriPolicy {

    public static final FileUriPolicy INSTANCE = new FileUriPolicy();

    private FileUriPolicy() {
    }

    public boolean useFileProvider() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public Uri getUri(Context context, File file) {
        if (useFileProvider()) {
            // The authority must match a provider declared with exactly this name, and the file
            // must lie in its configured paths, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }
}
