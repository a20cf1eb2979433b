package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import util.FileUriPolicy;

/**
 * 选头像的对话框: 拍照(结果按 cameraRequestCode 返回, 照片在 PhotoUtil.cameraUri)或从相册选(albumRequestCode)
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    public static Dialog createPhotoDialog(Activity activity, int cameraRequestCode, int albumRequestCode) {
        return new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
                        PhotoUtil.cameraUri = FileUriPolicy.INSTANCE.getUri(activity, file);
                        PhotoUtil.photoUri = PhotoUtil.cameraUri;
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUtil.cameraUri);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivityForResult(intent, cameraRequestCode);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(intent, albumRequestCode);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create();
    }
}
