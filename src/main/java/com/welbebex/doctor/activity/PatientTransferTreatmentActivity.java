/*
 * Shows the transfer-treatment form for one patient. The id comes from the intent, and readIntent
 * starts the request for the transfer info at once. When the answer arrives, the title is picked
 * from the info's use status and a NewTransferTreatmentFragment built from the info and the id
 * fills the container. The Starter singleton is the entry point that puts the id into the intent.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.welbebex.doctor.R;
import com.welbebex.doctor.fragment.NewTransferTreatmentFragment;
import com.welbebex.doctor.model.TransferTreatmentInfo;

import java.util.Objects;

import network.ApiObserver;
import network.ApiClient;
import network.ApiService;
import network.RxSchedulers;

public final class PatientTransferTreatmentActivity extends BaseActivity {
    public static final Starter starter = new Starter();
    /**
     * Set in readIntent before loadTransferInfo runs, so both the request and the fragment factory
     * read a non-null id.
     */
    private String patientId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void readIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("id");
        // A missing "id" extra fails here with NullPointerException rather than sending a request
        // with no id.
        Objects.requireNonNull(stringExtra);
        this.patientId = stringExtra;
        loadTransferInfo();
    }

    @Override
    protected void initView(Bundle bundle) {
    }

    /**
     * Replaces rather than adds, so if the info ever arrives more than once, the container holds
     * only the latest fragment.
     */
    private final void showTransferFragment(TransferTreatmentInfo info) {
        NewTransferTreatmentFragment.Factory directions = NewTransferTreatmentFragment.factory;
        String id = this.patientId;
        NewTransferTreatmentFragment fragment = directions.newInstance(info, id);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    private void loadTransferInfo() {
        ApiService apiService = ApiClient.getInstance().getApiService();
        String id = this.patientId;
        apiService.getTransferTreatmentInfo(id).compose(RxSchedulers.applySchedulers()).compose(bindToLifecycle()).subscribe(new ApiObserver(this.act, true) {
            @Override
            public void onSuccess(Object data) {
                handleResult((TransferTreatmentInfo) data);
            }

            protected void handleResult(TransferTreatmentInfo result) {
                // A use status of 0 selects the form title; any other value selects the details
                // title.
                if (result.getUseStatus() == 0) {
                    PatientTransferTreatmentActivity.this.setTitleText("双向转诊单");
                } else {
                    PatientTransferTreatmentActivity.this.setTitleText("转诊详情");
                }
                PatientTransferTreatmentActivity.this.showTransferFragment(result);
            }
        });
    }

    /**
     * The constructor is private, so the only instance is the static starter field, used as
     * PatientTransferTreatmentActivity.starter.start(activity, id).
     */
    public static final class Starter {
        private Starter() {
        }

        public final void start(BaseActivity activity, String id) {
            Intent intent = new Intent(activity, PatientTransferTreatmentActivity.class);
            intent.putExtra("id", id);
            activity.startActivity(intent);
        }
    }
}
