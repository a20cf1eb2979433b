/*
 * Face verification screen that, on submit, finishes with RESULT_OK and returns no data.
 */
package com.welbebex.doctor.activity.face;

public class FaceLoginActivity extends FaceVerifyActivity {

    @Override
    protected void onSubmitClicked() {
        setResult(RESULT_OK);
        finish();
    }
}
