/*
 * Asks the camera app to save a JPEG into a timestamped file under the app's external Pictures
 * directory and reports that file's URI on success. createIntent must run before parseResult,
 * because parseResult returns the photoUri field that createIntent sets.
 */
package com.welbebex.doctor.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import com.hyphenate.easeui.ui.EaseChatFragment;

import kotlin.Unit;

import java.io.File;

import util.FileUriPolicy;

/**
 * 拍照
 */
public final class TakePhotoContract extends  ActivityResultContract<Unit, Uri> {

    /**
     * Null until createIntent runs; each launch overwrites it with the URI of a new file.
     */
    private Uri photoUri;

    @Override
    public Intent createIntent(Context context, Unit input) {
        Intent intent = new Intent();
        //设置系统相机拍照后的输出路径
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String photoName = "IMG_" + System.currentTimeMillis() + ".jpg";
        String path = (externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null) + File.separator + photoName;
        if (FileUriPolicy.INSTANCE.useFileProvider()) {
            photoUri = EaseChatFragment.getFileUri(context, new File(path));
        } else {
            photoUri = Uri.fromFile(new File(path));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        return intent;
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        // The returned intent is ignored; on cancel or failure the result is null.
        if (resultCode == Activity.RESULT_OK) {
            return photoUri;
        }
        return null;
    }
}
