/*
 * Starts the camera for a new timestamped photo in the app's external pictures folder. It records
 * the photo's absolute path in CapturePath.filePath before launching, and the result comes back to
 * the activity under requestCode, where the stored path locates the photo.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍一张照片: 照片存到 CapturePath.filePath, 结果按 requestCode 回到 activity
 */
public final class ResultLauncher {

    private ResultLauncher() {
    }

    public static void launch(Activity activity, int requestCode) {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        // Only the latest path is kept, so a second launch before the first result replaces it.
        CapturePath.filePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriPolicy.INSTANCE.getUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
