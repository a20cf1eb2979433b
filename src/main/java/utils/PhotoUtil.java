/*
 * Launches the system crop activity on an image Uri and writes bitmaps out as JPEG files. Both
 * crop methods build the same square request in createCropIntent and differ only in where the
 * cropper leaves its result. After cropImage the caller reads the bitmap from the result extras;
 * after startCrop it reads the file named by cropFile. saveBitmap can then turn a returned bitmap
 * into a file.
 */
package utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.welbebex.doctor.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import util.FileUriPolicy;
import util.Logger;

/**
 * 头像照片: 拍照地址(cameraUri/photoUri, DialogUtil 拍照时写入), 系统裁剪, 保存裁剪结果
 */
public final class PhotoUtil {

    public static Uri cameraUri;
    public static Uri photoUri;
    public static File cropFile;

    private static final int CROP_SIZE = 300;

    private PhotoUtil() {
    }

    /** 裁成正方形, 裁好的图片以 Bitmap 放在返回结果的 extras "data" 里 */
    public static void cropImage(Activity activity, Uri uri, int requestCode, boolean fromCamera) {
        Intent intent = createCropIntent(uri);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 裁成正方形, 裁好的图片存到 cropFile */
    public static void startCrop(Activity activity, Uri uri, int requestCode, boolean fromCamera) {
        // The timestamp gives each crop its own file name. cropFile is replaced on every call, so
        // only the latest crop can be found through it.
        cropFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "CROP_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileUriPolicy.INSTANCE.getUri(activity, cropFile);
        Intent intent = createCropIntent(uri);
        intent.putExtra("return-data", false);
        intent.putExtra("output", output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The output Uri is also set as ClipData because the grant flags apply to an intent's data
        // and clip data, not its extras. Without it the cropper could not write to the file.
        intent.setClipData(ClipData.newRawUri("output", output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 存成 jpg, 返回文件路径; 存不了时为 null */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(MyApplication.getInstance().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The image is written as JPEG at quality 90 out of 100. An IOException from opening
            // or closing the stream is logged and gives null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.e("PhotoUtil", e);
            return null;
        }
    }

    private static Intent createCropIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // An aspect of 1:1 with a 300 by 300 output gives a square crop scaled to that size.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        return intent;
    }
}
