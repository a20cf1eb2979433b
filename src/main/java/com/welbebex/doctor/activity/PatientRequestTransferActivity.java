/*
 * Shows one transfer-treatment record identified by the int "id" extra. Companion.start puts the
 * id in the intent and parseIntent reads it back. initViews does nothing but request the record.
 * On success the title is set from useStatus, and the fragment container is filled with a
 * PatientRequestTransferFragment built from the record and the id as a string.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welbebex.doctor.R;
import com.welbebex.doctor.fragment.PatientRequestTransferFragment;
import com.welbebex.doctor.model.TransferTreatmentInfo;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

public final class PatientRequestTransferActivity extends BaseActivity {
    /**
     * The private Companion constructor makes this field the only Companion instance, so callers
     * use COMPANION.start.
     */
    public static final Companion COMPANION = new Companion();
    private int transferId;

    /**
     * A static bridge used by the network callback: it forwards the loaded record to the given
     * activity's showTransferFragment.
     */
    public static final void onTransferLoaded(PatientRequestTransferActivity activity, TransferTreatmentInfo info) {
        activity.showTransferFragment(info);
    }

    private final void showTransferFragment(TransferTreatmentInfo info) {
        PatientRequestTransferFragment fragment = PatientRequestTransferFragment.Companion.newInstance(info, String.valueOf(transferId));
        // replace swaps out whatever the container holds, so a repeated load shows a single
        // fragment rather than stacking them.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    private void requestTransferInfo() {
        ApiClient.getInstance()
                .getApiService()
                .getTransferTreatmentInfo(String.valueOf(transferId))
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(mActivity, true) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((TransferTreatmentInfo) o);
                    }

                    protected void handleResult(TransferTreatmentInfo result) {
                        // A useStatus of 0 sets the first title, and any other value sets the
                        // second; the fragment is shown either way.
                        if (result.getUseStatus() == 0) {
                            PatientRequestTransferActivity.this.setTitleText("双向转诊单");
                        } else {
                            PatientRequestTransferActivity.this.setTitleText("转诊详情");
                        }
                        onTransferLoaded(PatientRequestTransferActivity.this, result);
                    }
                });
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Defaults to 0 when no id was passed.
        transferId = intent.getIntExtra("id", 0);
    }

    @Override
    protected void initViews(Bundle bundle) {
        requestTransferInfo();
    }

    public static final class Companion {

        public final void start(Activity activity, int id) {
            Intent intent = new Intent(activity, PatientRequestTransferActivity.class);
            intent.putExtra("id", id);
            activity.startActivity(intent);
        }

        private Companion() {
        }
    }
}
