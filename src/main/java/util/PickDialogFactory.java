/*
 * Builds a two-item dialog that starts either the camera or the gallery for a result in the
 * activity behind the given context. For the camera it makes a new timestamped file, turns it into
 * a Uri with FileUriPolicy, and passes both to a CameraFileListener before launching, so the
 * caller knows where the photo will be when the result arrives. The three-argument create records
 * them in ImagePicker's static fields.
 */
package util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

/**
 * 选图片的对话框: 拍照(结果按 cameraRequestCode 返回, 照片在 ImagePicker.defaultPath)或从相册选(albumRequestCode)
 */
public final class PickDialogFactory {

    private PickDialogFactory() {
    }

    public static Dialog create(Context context, int cameraRequestCode, int albumRequestCode) {
        return create(context, cameraRequestCode, albumRequestCode, (file, uri) -> {
            ImagePicker.defaultPath = file.getAbsolutePath();
            ImagePicker.cameraUri = uri;
        });
    }

    /** 同上, 拍照的文件和地址交给 cameraFileListener 记下 */
    public static Dialog create(Context context, int cameraRequestCode, int albumRequestCode, CameraFileListener cameraFileListener) {
        // The context must be an Activity or this cast throws ClassCastException; results come
        // back to that activity's onActivityResult.
        Activity activity = (Activity) context;
        return new AlertDialog.Builder(context)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    // which is the index of the tapped item: 0 is take photo and 1 is choose from
                    // album.
                    if (which == 0) {
                        // The millisecond timestamp gives each capture its own file name, such as
                        // IMG_<millis>.jpg.
                        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
                        Uri uri = FileUriPolicy.INSTANCE.getUri(activity, file);
                        // The listener runs before the camera starts, so the location is recorded
                        // before any result can arrive.
                        cameraFileListener.onCameraFile(file, uri);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivityForResult(intent, cameraRequestCode);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        // For a gallery pick, the chosen image's Uri comes back as the data of the
                        // result intent.
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(intent, albumRequestCode);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Receives the file and the Uri of a pending camera capture.
     */
    public interface CameraFileListener {
        void onCameraFile(File file, Uri uri);
    }
}
