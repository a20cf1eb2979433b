/*
 * Returns a captured face image to the caller: it resolves the path, adds it as the
 * "faceImagePath" extra and finishes with RESULT_OK.
 */
package com.welbebex.doctor.activity.face;

import android.content.Intent;

public class FaceCollectActivity extends ImageCaptureActivity {

    @Override
    protected void onPathReady(String filePath) {
        String resolved = resolveImagePath(filePath);
        // The launching intent is reused as the result data, so its original extras go back to the
        // caller along with the path.
        Intent dataIntent = getIntent();
        dataIntent.putExtra("faceImagePath", resolved);
        setResult(RESULT_OK, dataIntent);
        finish();
    }
}
