/*
 * Wraps the system image picker as an Activity Result contract: the launch takes no input, and the
 * result is the picked image's Uri.
 */
package com.welbebex.doctor.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.Unit;

/**
 * 相册选择单张
 */
public final class AlbumSinglePickContract extends ActivityResultContract<Unit, Uri> {
    @Override
    public Intent createIntent(Context context, Unit input) {
        return new Intent(Intent.ACTION_PICK).setType("image/*");
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        // A cancelled pick and a missing result Intent both give null, so callers must null-check
        // the Uri.
        return intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
    }
}
