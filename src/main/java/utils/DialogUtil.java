/*
 * Builds the photo picker dialog through PickDialogFactory. For a camera capture it stores the Uri
 * in PhotoUtil.cameraUri and PhotoUtil.photoUri for the result handler to read; the file path
 * itself is not kept.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;

import util.PickDialogFactory;

/**
 * 选头像的对话框: 拍照(结果按 cameraRequestCode 返回, 照片在 PhotoUtil.cameraUri)或从相册选(albumRequestCode)
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    public static Dialog createPhotoDialog(Activity activity, int cameraRequestCode, int albumRequestCode) {
        return PickDialogFactory.create(activity, cameraRequestCode, albumRequestCode, (file, uri) -> {
            PhotoUtil.cameraUri = uri;
            // Both fields end up holding the same Uri.
            PhotoUtil.photoUri = PhotoUtil.cameraUri;
        });
    }
}
