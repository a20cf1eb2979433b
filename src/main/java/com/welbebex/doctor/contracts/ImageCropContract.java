/*
 * Asks an external crop activity to cut the input image to a 300x300 square JPEG and write it to a
 * new file under the app's external Pictures directory. The output Uri is chosen in createIntent
 * and kept in a field, so parseResult works only on the same contract instance that built the
 * Intent.
 */
package com.welbebex.doctor.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.File;

import util.FileUriPolicy;

/**
 * 裁剪图片（头像，1:1）
 */
public final class ImageCropContract extends ActivityResultContract<Uri, Uri> {

    /**
     * Set by createIntent and returned by parseResult; the result Intent is not read for it.
     */
    private Uri cropUri;

    @Override
    public Intent createIntent(Context context, Uri input) {
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp gives each crop its own file, as in CROP_<millis>.jpg.
        String cropName = "CROP_" + System.currentTimeMillis() + ".jpg";
        String path = (externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null) + File.separator + cropName;
        cropUri = FileUriPolicy.INSTANCE.getUri(context, new File(path));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data false the cropped image is not sent back as a bitmap extra; it is only
        // written to EXTRA_OUTPUT.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // These flags let the crop activity read the input Uri and write to the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            // The file written at cropUri is the result, so the returned Intent is ignored.
            return cropUri;
        }
        return null;
    }
}
