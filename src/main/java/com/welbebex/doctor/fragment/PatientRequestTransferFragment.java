/*
 * Shows one patient transfer request to a doctor and, while the request is still open, lets the
 * doctor sign it, name a destination hospital, write a disease summary and submit. initView reads
 * the request and its id from the arguments that Companion.newInstance packs. bindTransferInfo
 * then fills the patient fields and chooses either the editable or the read-only layout from the
 * use status. In the editable layout, typing in the department field queries hospitals and opens a
 * picker, and the signature screen returns a local image path through onActivityResult. Submitting
 * runs a fixed chain: validate, upload the signature image, store the returned path in doctorSign,
 * post the form, then close the host activity on success.
 */
package com.welbebex.doctor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.SignatureActivity;
import com.welbebex.doctor.base.BaseFragment;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.model.TransferTreatmentInfo;
import com.welbebex.doctor.model.UserPersonalFile;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.ImageLoader;
import utils.ImageUploader;
import util.Logger;
import util.ToastUtil;

import dialog.LoadingDialog;

public final class PatientRequestTransferFragment extends BaseFragment {
    /**
     * Request being shown. It is set once in initView from the transferInfo argument and read by
     * every binding step, which assumes it is non-null.
     */
    private TransferTreatmentInfo transferTreatmentInfo;
    /**
     * Request id sent back as the id field on submit. If the argument is absent, String.valueOf
     * turns it into the text "null".
     */
    private String id;

    /**
     * View references bound in initView. Most uses check them for null before touching them.
     */
    private TextView patientNameView;
    private TextView patientAgeView;
    private TextView patientGenderView;
    private TextView idCardNumberView;
    private TextView contactPhoneView;
    private TextView costTypeView;
    private TextView transferHospitalView;
    private TextView transferReasonView;
    private ImageView signImageView;
    private ImageView userSignView;
    private EditText departmentEdit;
    private Button submitButton;
    private EditText diseaseAbstractEdit;
    private TextView signHintView;

    /**
     * Local file path of the signature image returned by SignatureActivity. validateAndSubmit
     * stops while it is null or empty, and uploadSignature sends this file.
     */
    private String signaturePath;

    /**
     * Disease summary captured from diseaseAbstractEdit at validation time, so submitRequest sends
     * the same text that passed the empty check.
     */
    private String diseaseInfo;

    // 医生签字
    private String doctorSign;

    /**
     * Shown from the start of the upload until the upload fails or submitRequest answers. Each of
     * those outcomes dismisses it.
     */
    private LoadingDialog uploadDialog;

    /**
     * Gate for hospital suggestions. It is cleared when a hospital is picked, and nothing in this
     * class sets it back, so later edits no longer search. onHospitalPicked clears it before
     * calling setText, and that setText fires the text watcher, so no second picker opens.
     */
    private boolean canPickHospital = true;

    public static final Companion Companion = new Companion();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient_request_transfer;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        patientNameView = rootView.findViewById(R.id.vPatientName);
        patientAgeView = rootView.findViewById(R.id.vPatientAge);
        patientGenderView = rootView.findViewById(R.id.vPatientGender);
        idCardNumberView = rootView.findViewById(R.id.vIdCardNumber);
        contactPhoneView = rootView.findViewById(R.id.vContactPhone);
        costTypeView = rootView.findViewById(R.id.vCostType);
        transferHospitalView = rootView.findViewById(R.id.vTransferHospital);
        transferReasonView = rootView.findViewById(R.id.vTransferReason);
        signImageView = rootView.findViewById(R.id.vSignImage);
        userSignView = rootView.findViewById(R.id.vUserSign);
        departmentEdit = rootView.findViewById(R.id.vDepartmentEdit);
        submitButton = rootView.findViewById(R.id.vSubmit);
        diseaseAbstractEdit = rootView.findViewById(R.id.vDiseaseAbstract);
        signHintView = rootView.findViewById(R.id.vSignHint);

        // These argument keys must match those written by Companion.newInstance. The check throws
        // at once if the request is missing.
        Parcelable requiredParcelable = requireArguments().getParcelable("transferInfo");
        Intrinsics.checkNotNull(requiredParcelable);
        transferTreatmentInfo = (TransferTreatmentInfo) requiredParcelable;
        id = String.valueOf(requireArguments().getString("id"));
        // Created once the fragment has a context and reused on every submit attempt.
        uploadDialog = new LoadingDialog(requireContext());

        // Runs last, after all views and the request are in place.
        bindTransferInfo();
    }

    private void bindTransferInfo() {
        TextView textView = patientNameView;
        if (textView != null) {
            TransferTreatmentInfo transferTreatmentInfo = this.transferTreatmentInfo;
            // Each patient field reads the personal file again. When that file is null the field
            // is set to null, which shows empty text.
            UserPersonalFile personalFile = transferTreatmentInfo.getUsrPersonalFile();
            textView.setText(personalFile != null ? personalFile.getName() : null);
        }
        TextView textView2 = patientAgeView;
        if (textView2 != null) {
            TransferTreatmentInfo transferTreatmentInfo2 = this.transferTreatmentInfo;
            UserPersonalFile personalFile = transferTreatmentInfo2.getUsrPersonalFile();
            textView2.setText(personalFile != null ? personalFile.getAge() : null);
        }
        TextView textView3 = patientGenderView;
        if (textView3 != null) {
            TransferTreatmentInfo transferTreatmentInfo3 = this.transferTreatmentInfo;
            UserPersonalFile personalFile = transferTreatmentInfo3.getUsrPersonalFile();
            textView3.setText(personalFile != null ? personalFile.getSex() : null);
        }
        TextView textView4 = idCardNumberView;
        if (textView4 != null) {
            TransferTreatmentInfo transferTreatmentInfo4 = this.transferTreatmentInfo;
            UserPersonalFile personalFile = transferTreatmentInfo4.getUsrPersonalFile();
            textView4.setText(personalFile != null ? personalFile.getIdentity() : null);
        }
        TextView textView5 = contactPhoneView;
        if (textView5 != null) {
            TransferTreatmentInfo transferTreatmentInfo5 = this.transferTreatmentInfo;
            UserPersonalFile personalFile = transferTreatmentInfo5.getUsrPersonalFile();
            textView5.setText(personalFile != null ? personalFile.getMobile() : null);
        }
        TextView textView6 = costTypeView;
        if (textView6 != null) {
            TransferTreatmentInfo transferTreatmentInfo6 = this.transferTreatmentInfo;
            // getCostTypeName turns the cost type code into a label. The next step strips the
            // field's compound drawables so it shows as plain text.
            textView6.setText(getCostTypeName(transferTreatmentInfo6.getCostTypeEnum()));
        }
        TextView textView7 = costTypeView;
        if (textView7 != null) {
            textView7.setCompoundDrawables(null, null, null, null);
        }
        TextView textView8 = transferHospitalView;
        if (textView8 != null) {
            TransferTreatmentInfo transferTreatmentInfo7 = this.transferTreatmentInfo;
            // Only the first entry of getHspHospitals is shown, so the list must hold at least one
            // entry or get(0) throws.
            textView8.setText(((NameIdModel) transferTreatmentInfo7.getHspHospitals().get(0)).getName());
        }
        TextView textView9 = transferHospitalView;
        if (textView9 != null) {
            textView9.setCompoundDrawables(null, null, null, null);
        }
        Context requireContext = requireContext();
        TransferTreatmentInfo transferTreatmentInfo8 = this.transferTreatmentInfo;
        // The patient's signature is loaded in both branches. The doctor's slot is filled later,
        // either by signing or, in the read-only branch, from the stored request.
        ImageLoader.loadImage(requireContext, transferTreatmentInfo8.getUserSign(), userSignView);
        TextView textView10 = transferReasonView;
        if (textView10 != null) {
            // The transfer reason is shown but disabled, whatever the use status.
            textView10.setEnabled(false);
        }
        TextView textView11 = transferReasonView;
        if (textView11 != null) {
            TransferTreatmentInfo transferTreatmentInfo9 = this.transferTreatmentInfo;
            textView11.setText(transferTreatmentInfo9.getReferralResult());
        }
        TransferTreatmentInfo transferTreatmentInfo10 = this.transferTreatmentInfo;
        // Status 1 means the request is still editable by the doctor
        if (transferTreatmentInfo10.getUseStatus() == 1) {
            ImageView imageView = signImageView;
            if (imageView != null) {
                // Tapping the signature image opens SignatureActivity with request code 1, the
                // code onActivityResult matches.
                imageView.setOnClickListener(view -> openSignature(this, view));
            }
            EditText editText = departmentEdit;
            if (editText != null) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String text = String.valueOf(s);
                        // Empty text, such as after clearing the field, sends no search. Each
                        // non-empty change sends its own search with the full current text,
                        // subject to canPickHospital.
                        if (text.length() > 0) {
                            requestHospitalSuggestions(text);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
            Button button = submitButton;
            if (button != null) {
                button.setOnClickListener(view -> onSubmitClicked(this, view));
            }
        } else {
            // Read-only branch: the inputs are disabled and filled from values already stored on
            // the request, the signing hint is hidden, and the doctor signature comes from the
            // request instead of a new drawing.
            EditText editText2 = diseaseAbstractEdit;
            if (editText2 != null) {
                editText2.setEnabled(false);
            }
            EditText editText3 = diseaseAbstractEdit;
            if (editText3 != null) {
                TransferTreatmentInfo transferTreatmentInfo11 = this.transferTreatmentInfo;
                editText3.setText(transferTreatmentInfo11.getDiseaseInfo());
            }
            EditText editText4 = departmentEdit;
            if (editText4 != null) {
                editText4.setEnabled(false);
            }
            EditText editText5 = departmentEdit;
            if (editText5 != null) {
                TransferTreatmentInfo transferTreatmentInfo12 = this.transferTreatmentInfo;
                editText5.setText(transferTreatmentInfo12.getToHspHospitalName());
            }
            TextView textView12 = signHintView;
            if (textView12 != null) {
                textView12.setVisibility(View.GONE);
            }
            Context requireContext2 = requireContext();
            TransferTreatmentInfo transferTreatmentInfo13 = this.transferTreatmentInfo;
            ImageLoader.loadImage(requireContext2, transferTreatmentInfo13.getDoctorSign(), signImageView);
            Button button2 = submitButton;
            if (button2 != null) {
                button2.setEnabled(false);
            }
            Button button3 = submitButton;
            if (button3 != null) {
                // The button stays visible as a disabled label showing the agreed state.
                button3.setText("已同意");
            }
        }
    }

    /**
     * Opens the signature screen. startType 0 is passed through unchanged and is read by
     * SignatureActivity.
     */
    private static final void openSignature(PatientRequestTransferFragment this$0, View it) {
        Intent intent = new Intent(this$0.requireContext(), SignatureActivity.class);
        intent.putExtra("startType", 0);
        this$0.startActivityForResult(intent, 1);
    }

    private static final void onSubmitClicked(PatientRequestTransferFragment this$0, View it) {
        this$0.validateAndSubmit();
    }

    /**
     * Searches hospitals matching the typed text and opens the picker only when the result list is
     * non-empty. Once a hospital has been picked, the method returns at once.
     */
    private void requestHospitalSuggestions(String query) {
        if (!canPickHospital) {
            return;
        }
        Observable observable = ApiClient.getInstance().getApiService().searchHospitals(query)
                .compose(RxSchedulers.applySchedulers()).compose(bindToLifecycle());
        Context requireContext = requireContext();
        observable.subscribe(new ApiObserver(requireContext, true) {
            @Override
            public void handleSuccess(Object data) {
                handleHospitals((ArrayList<NameIdModel>) data);
            }

            protected void handleHospitals(ArrayList<NameIdModel> result) {
                if (!result.isEmpty())
                    showHospitalPicker(result);
            }
        });
    }

    private void showHospitalPicker(ArrayList<NameIdModel> result) {
        // Names are copied in result order, so the index the dialog reports points straight back
        // into items. Because result is a collection, its size is used as the capacity instead of
        // 10.
        List<String> items = new ArrayList(CollectionsKt.collectionSizeOrDefault(result, 10));
        for (NameIdModel item : result) {
            items.add(item.getName());
        }
        AlertDialog create = new AlertDialog.Builder(requireContext()).setItems(
                items.toArray(new String[0]),
                (dialog, which) -> onHospitalPicked(this, items, dialog, which)
        ).create();
        create.show();
    }

    /**
     * Puts the chosen name into the department field and closes the dialog. which is the tapped
     * row, so 2 selects the third name.
     */
    private static final void onHospitalPicked(PatientRequestTransferFragment this$0, List items, DialogInterface dialog, int which) {
        this$0.canPickHospital = false;
        EditText departmentEdit = this$0.departmentEdit;
        if (departmentEdit != null) {
            departmentEdit.setText((CharSequence) items.get(which));
        }
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String signaturePath;
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave any earlier signature in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 1 is the signature screen. A missing or empty signatureImgPath is ignored,
        // so any earlier signature stays.
        if (requestCode == 1 && (signaturePath = data != null ? data.getStringExtra("signatureImgPath") : null) != null) {
            if (!(signaturePath == null || signaturePath.length() == 0)) {
                this.signaturePath = signaturePath;
                TextView textView = signHintView;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                // Skips Glide's memory and disk caches so the file is read fresh, even if a later
                // signature reuses the same path.
                RequestBuilder<Drawable> request = Glide.with(requireContext())
                        .load(signaturePath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Intrinsics.checkNotNull(signImageView);
                request.into(signImageView);
            }
        }
    }

    /**
     * First step of submitting. It requires a disease summary and then a signature, in that order,
     * before showing the dialog and starting the upload.
     */
    private final void validateAndSubmit() {
        EditText editText = diseaseAbstractEdit;
        CharSequence text = editText != null ? editText.getText() : null;
        diseaseInfo = String.valueOf(text);
        if (diseaseInfo.length() == 0) {
            // The field's hint doubles as the error message, and focus moves to the empty field.
            ToastUtil.showText(String.valueOf(diseaseAbstractEdit != null ? diseaseAbstractEdit.getHint() : null));
            EditText editText2 = diseaseAbstractEdit;
            if (editText2 != null) {
                editText2.requestFocus();
            }
            return;
        }
        if (signaturePath == null || (signaturePath != null && signaturePath.length() == 0)) {
            ToastUtil.showText("请签名");
            return;
        }
        // The dialog is shown before the upload starts and stays up through the whole chain.
        LoadingDialog loadingDialog = uploadDialog;
        loadingDialog.show();
        uploadSignature();
    }

    /**
     * Uploads the local signature file. Both outcomes are posted to the UI thread through the host
     * activity; if the fragment has no activity by then, nothing further runs.
     */
    private final void uploadSignature() {
        ImageUploader.Companion.uploadImage(this.signaturePath, new ImageUploader.UploadListener() {
            @Override
            public void onProgress(int progress) {
                // Progress is only logged; the loading dialog shows no percentage.
                Logger.debug("PatientRequestTransferFragment", "uploadImage progress is " + progress);
            }

            @Override
            public void onSuccess(String ossImagePath) {
                Logger.debug("PatientRequestTransferFragment", ossImagePath);
                FragmentActivity activity = PatientRequestTransferFragment.this.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> onUploadSucceeded(PatientRequestTransferFragment.this, ossImagePath));
                }
            }

            @Override
            public void onFailure() {
                FragmentActivity activity = PatientRequestTransferFragment.this.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> onUploadFailed(PatientRequestTransferFragment.this));
                }
            }
        });
    }

    /**
     * The uploaded path becomes doctorSign and is submitted straight away, so the form is posted
     * only after a successful upload.
     */
    private static final void onUploadSucceeded(PatientRequestTransferFragment this$0, String ossImagePath) {
        this$0.doctorSign = ossImagePath;
        this$0.submitRequest();
    }

    private static final void onUploadFailed(PatientRequestTransferFragment this$0) {
        LoadingDialog loadingDialog = this$0.uploadDialog;
        // signaturePath is kept, so pressing submit again repeats the upload with the same file.
        loadingDialog.dismiss();
        ToastUtil.showText("签名上传失败请稍后再试");
    }

    private final void submitRequest() {
        // choose is always 0 here. diseaseInfo is the text validated earlier, toHspHospitalName is
        // the department field as it stands at submit time, and doctorSign is the uploaded path.
        Map hashMap = MapsKt.mapOf(
                TuplesKt.to("id", id),
                TuplesKt.to("choose", 0),
                TuplesKt.to("diseaseInfo", diseaseInfo),
                TuplesKt.to("toHspHospitalName", String.valueOf(departmentEdit != null ? departmentEdit.getText() : null)),
                TuplesKt.to("doctorSign", doctorSign)
        );
        Observable observable = ApiClient.getInstance().getApiService().submitTransferRequest(hashMap)
                .compose(RxSchedulers.applySchedulers()).compose(bindToLifecycle());
        FragmentActivity requireActivity = requireActivity();
        // On success the dialog closes, a success toast shows and the host activity finishes. On
        // failure the dialog closes before the base observer handles the message.
        observable.subscribe(new ApiObserver(requireActivity, true) {
            @Override
            protected void handleSuccess(Object data) {
                LoadingDialog loadingDialog = uploadDialog;
                loadingDialog.dismiss();
                ToastUtil.showTextRes(R.string.submit_success);
                PatientRequestTransferFragment.this.requireActivity().finish();
            }

            @Override
            protected void onFailure(String msg) {
                uploadDialog.dismiss();
                super.onFailure(msg);
            }
        });
    }

    /**
     * Maps the code to a label: 1 is self-pay, 2 employee medical insurance and 3 new rural
     * cooperative insurance. Any other value, such as 0 or 4, falls through to resident medical
     * insurance.
     */
    private final String getCostTypeName(int costType) {
        if (costType != 1) {
            if (costType != 2) {
                if (costType == 3) {
                    return "新农合医保";
                }
                return "居民医保";
            }
            return "职工医保";
        }
        return "自费";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Both arguments must be non-null. They are stored under the keys transferInfo and id,
         * which initView reads back.
         */
        public final PatientRequestTransferFragment newInstance(
                TransferTreatmentInfo transferTreatmentInfo,
                String id
        ) {
            Intrinsics.checkNotNull(transferTreatmentInfo);
            Intrinsics.checkNotNull(id);
            PatientRequestTransferFragment fragment = new PatientRequestTransferFragment();
            fragment.setArguments(BundleKt.bundleOf(
                    TuplesKt.to("transferInfo", transferTreatmentInfo),
                    TuplesKt.to("id", id)
            ));
            return fragment;
        }
    }
}
