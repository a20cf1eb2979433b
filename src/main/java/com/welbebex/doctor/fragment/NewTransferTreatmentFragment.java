/*
 * Shows a referral form for one patient, built from a TransferTreatmentInfo and an id that
 * Factory.newInstance places in the arguments. When useStatus is 0 the form can be edited: dialogs
 * choose the hospital and cost type, and SignatureActivity returns the path of a signature image.
 * Submit validates the form, uploads the signature, then posts the data with the uploaded URL and
 * closes the activity. For any other status the form only shows the stored progress, hospital,
 * cost type, signature and texts. Fields such as selectedHospital, costType, signaturePath,
 * ossSignPath, diseaseText and referralText carry state from one step to the next.
 */
package com.welbebex.doctor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.os.BundleKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.SignatureActivity;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.model.TransferTreatmentInfo;
import com.welbebex.doctor.model.UserPersonalFile;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.ImageLoader;
import utils.ImageUploader;
import util.Logger;
import util.ToastUtil;

import dialog.LoadingDialog;

public final class NewTransferTreatmentFragment extends com.welbebex.doctor.base.BaseFragment {
    /**
     * Factory's constructor is private, so this shared instance is the only way to call
     * newInstance.
     */
    public static final Factory factory = new Factory();
    private TransferTreatmentInfo transferInfo;
    private String docId;
    private TextView patientNameView, patientAgeView, patientGenderView, idCardView, phoneView;
    private TextView hospitalView;
    private TextView costTypeView;
    private TextView submitView;
    private ImageView signImageView;
    private CardView progressCard;
    private TextView currentProgressView;
    private TextView signHintView;
    private TextView diseaseView;
    private TextView reasonView;
    private NameIdModel selectedHospital;
    private int costType;
    private String signaturePath;
    private String ossSignPath;
    private String diseaseText;
    private String referralText;
    private LoadingDialog uploadDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_transfer_treatment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        patientNameView = (TextView) view.findViewById(R.id.vPatientName);
        patientAgeView = (TextView) view.findViewById(R.id.vPatientAge);
        patientGenderView = (TextView) view.findViewById(R.id.vPatientGender);
        idCardView = (TextView) view.findViewById(R.id.vIdCardNumber);
        phoneView = (TextView) view.findViewById(R.id.vContactPhone);
        hospitalView = (TextView) view.findViewById(R.id.vTransferHospital);
        costTypeView = (TextView) view.findViewById(R.id.vCostType);
        submitView = (TextView) view.findViewById(R.id.vSubmit);
        signImageView = (ImageView) view.findViewById(R.id.vSignImage);
        progressCard = (CardView) view.findViewById(R.id.vProgress);
        currentProgressView = (TextView) view.findViewById(R.id.vCurrentProgress);
        signHintView = (TextView) view.findViewById(R.id.vSignHint);
        diseaseView = (TextView) view.findViewById(R.id.vDiseaseAbstract);
        reasonView = (TextView) view.findViewById(R.id.vTransferReason);
        // requireArguments throws when no arguments were set, and requireNonNull fails early when
        // transferInfo is missing, so the fragment must be created through Factory.newInstance.
        Parcelable parcelable = requireArguments().getParcelable("transferInfo");
        Objects.requireNonNull(parcelable);
        this.transferInfo = (TransferTreatmentInfo) parcelable;
        // String.valueOf turns a missing id into the text "null" instead of a null reference.
        this.docId = String.valueOf(requireArguments().getString("id"));
        // Shown when submission starts and dismissed when the upload fails, when the submit
        // request errors, or when it succeeds.
        this.uploadDialog = new LoadingDialog(this.requireContext());
        this.bindViews();
    }

    /**
     * Each view is null-checked, and a missing personal file leaves the patient fields with null
     * text.
     */
    private void bindViews() {
        if (patientNameView != null) {
            UserPersonalFile file = this.transferInfo.getUsrPersonalFile();
            patientNameView.setText(file != null ? file.getName() : null);
        }
        if (patientAgeView != null) {
            UserPersonalFile file = this.transferInfo.getUsrPersonalFile();
            patientAgeView.setText(file != null ? file.getAge() : null);
        }
        if (patientGenderView != null) {
            UserPersonalFile file = this.transferInfo.getUsrPersonalFile();
            patientGenderView.setText(file != null ? file.getSex() : null);
        }
        if (idCardView != null) {
            UserPersonalFile file = this.transferInfo.getUsrPersonalFile();
            idCardView.setText(file != null ? file.getIdentity() : null);
        }
        if (phoneView != null) {
            UserPersonalFile file = this.transferInfo.getUsrPersonalFile();
            phoneView.setText(file != null ? file.getMobile() : null);
        }
        // 未提交时可编辑，否则只展示转诊进度
        if (this.transferInfo.getUseStatus() == 0) {
            // Click listeners are attached only in this branch, so a form that was already
            // submitted never opens the dialogs or the signature screen.
            if (hospitalView != null) {
                hospitalView.setOnClickListener(v -> onHospitalClick(this, v));
            }
            if (costTypeView != null) {
                costTypeView.setOnClickListener(v -> onCostTypeClick(this, v));
            }
            if (submitView != null) {
                submitView.setOnClickListener(v -> onSubmitClick(this, v));
            }
            if (signImageView != null) {
                signImageView.setOnClickListener(v -> onSignClick(this, v));
            }
        } else {
            if (this.progressCard != null) {
                this.progressCard.setVisibility(View.VISIBLE);
            }
            if (this.currentProgressView != null) {
                this.currentProgressView.setText(statusName(this.transferInfo.getUseStatus()));
            }
            if (this.signHintView != null) {
                this.signHintView.setVisibility(View.GONE);
            }
            if (this.costTypeView != null) {
                this.costTypeView.setText(costTypeName(this.transferInfo.getCostTypeEnum()));
            }
            if (this.costTypeView != null) {
                this.costTypeView.setCompoundDrawables(null, null, null, null);
            }
            if (this.hospitalView != null) {
                // Shows the first hospital in the list as the stored choice; get(0) requires the
                // list to hold at least one entry.
                this.hospitalView.setText(((NameIdModel) this.transferInfo.getHspHospitals().get(0)).getName());
            }
            if (this.hospitalView != null) {
                this.hospitalView.setCompoundDrawables(null, null, null, null);
            }
            if (this.submitView != null) {
                this.submitView.setVisibility(View.GONE);
            }
            // Loads the stored doctor signature into the image view instead of a newly drawn one.
            ImageLoader.load(requireContext(), this.transferInfo.getDoctorSign(), this.signImageView);
            if (this.diseaseView != null) {
                this.diseaseView.setText(this.transferInfo.getDiseaseInfo());
            }
            if (this.diseaseView != null) {
                // Disabling both text views keeps the stored disease and reason texts from being
                // edited.
                this.diseaseView.setEnabled(false);
            }
            if (this.reasonView != null) {
                this.reasonView.setEnabled(false);
            }
            if (this.reasonView != null) {
                this.reasonView.setText(this.transferInfo.getReferralResult());
            }
        }
    }

    /**
     * These static helpers receive the fragment explicitly and forward each click from bindViews
     * to the instance method.
     */
    private static void onHospitalClick(NewTransferTreatmentFragment fragment, View view) {
        fragment.showHospitalDialog();
    }

    private static void onCostTypeClick(NewTransferTreatmentFragment fragment, View view) {
        fragment.showCostTypeDialog();
    }

    private static void onSubmitClick(NewTransferTreatmentFragment fragment, View view) {
        fragment.submitClicked();
    }

    private static void onSignClick(NewTransferTreatmentFragment fragment, View view) {
        Intent intent = new Intent(fragment.requireContext(), SignatureActivity.class);
        intent.putExtra("startType", 0);
        // Request code 1 is the one onActivityResult checks when reading the returned signature
        // path.
        fragment.startActivityForResult(intent, 1);
    }

    private void showHospitalDialog() {
        Iterable hospitals = this.transferInfo.getHspHospitals();
        // collectionSizeOrDefault presizes the list to the number of hospitals when it is a
        // Collection and to 10 otherwise. The names keep the order of getHspHospitals, so the
        // dialog's which index selects the same entry from that list.
        Collection names = new ArrayList(CollectionsKt.collectionSizeOrDefault(hospitals, 10));
        Iterator iterator = hospitals.iterator();

        while(iterator.hasNext()) {
            NameIdModel hospital = (NameIdModel)iterator.next();
            names.add(hospital.getName());
        }

        // Array covariance lets the String array be used as CharSequence items for the dialog.
        CharSequence[] items = (CharSequence[]) names.toArray(new String[0]);

        // 显示选择对话框
        new AlertDialog.Builder(requireContext())
                .setItems(items, (dialog, which) -> {
                    // 选中逻辑
                    selectedHospital = (NameIdModel) transferInfo.getHspHospitals().get(which);
                    if (hospitalView != null) {
                        hospitalView.setText(selectedHospital != null ? selectedHospital.getName() : null);
                    }
                }).create().show();
    }

    private void showCostTypeDialog() {
        // costType stays 0 until an item is chosen, which submitClicked treats as unselected;
        // picking the third item (which = 2) stores costType 3.
        String[] stringArray = getResources().getStringArray(R.array.cost_type);
        new AlertDialog.Builder(requireContext())
                .setItems(stringArray, (dialog, which) -> {
                    if (costTypeView != null) {
                        costTypeView.setText(stringArray[which]);
                    }
                    // 费别从1开始编号
                    costType = which + 1;
                }).create().show();
    }

    // 往指定地址上传图片
    private void uploadSignature() {
        // On success the callback moves to the UI thread, stores the returned URL in ossSignPath
        // and then calls submitTransfer, so the form is posted only after the upload completes.
        // Both callbacks do nothing if the fragment no longer has an activity.
        ImageUploader.INSTANCE.upload(this.signaturePath, new ImageUploader.UploadListener() {
            @Override
            public void onSuccess(String url) {
                Logger.debug("NewTransferTreatmentFra", url);

                if (getActivity() == null) {
                    return;
                }
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ossSignPath = url;
                        submitTransfer();
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                Logger.debug("NewTransferTreatmentFra", "uploadImage progress is " + progress);
            }

            @Override
            public void onFailure() {
                if (getActivity() == null) {
                    return;
                }
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 取消对话框
                        uploadDialog.dismiss();
                        ToastUtil.show("签名上传失败请稍后再试");
                    }
                });
            }
        });
    }

    /**
     * The checks run in a fixed order: cost type, hospital, disease, reason, signature. Only the
     * first failing check shows a message. An empty text field shows its own hint as the toast and
     * takes focus.
     */
    private void submitClicked() {
        // 读取页面上的编辑信息
        this.diseaseText = String.valueOf(this.diseaseView != null ? this.diseaseView.getText() : null);
        this.referralText = String.valueOf(this.reasonView != null ? this.reasonView.getText() : null);
        // 检验以下是否完整
        if (this.costType == 0) {
            ToastUtil.show("请选择费别");
        } else if (this.selectedHospital == null) {
            ToastUtil.show("请选择转入医院");
        } else if (this.diseaseText == null || this.diseaseText.length() == 0) {
            ToastUtil.show(String.valueOf(this.diseaseView != null ? this.diseaseView.getHint() : null));
            if (this.diseaseView != null) {
                this.diseaseView.requestFocus();
            }
        } else if (this.referralText == null || this.referralText.length() == 0) {
            ToastUtil.show(String.valueOf(this.reasonView != null ? this.reasonView.getHint() : null));
            if (this.reasonView != null) {
                this.reasonView.requestFocus();
            }
        } else if (this.signaturePath == null || this.signaturePath.length() == 0) {
            ToastUtil.show("请签名");
        } else {
            this.uploadDialog.show();
            this.uploadSignature();
        }
    }

    /**
     * Values 1 to 3 get their own labels and every other value falls through to the last label,
     * matching the 1-based numbering from showCostTypeDialog.
     */
    private final String costTypeName(int type) {
        if (type == 1) {
            return "自费";
        } else if (type == 2) {
            return "职工医保";
        } else if (type == 3) {
            return "新农合医保";
        }
        return "居民医保";
    }

    /**
     * Only statuses 1, 2 and 7 have their own labels; any other value, such as 3, shows the
     * cancelled label. bindViews calls this only when useStatus is not 0.
     */
    private final String statusName(int status) {
        String name;
        switch(status) {
            case 1:
                name = "已提交,待患者签字";
                break;
            case 2:
                name = "患者已拒绝";
                break;
            case 7:
                name = "已失效";
                break;
            default:
                name = "已取消";
                break;
        }

        return name;
    }

    private void submitTransfer() {
        // submitType is always 1. selectedHospital is non-null because submitClicked checked it,
        // and ossSignPath was set by the upload callback just before this call.
        Map data = MapsKt.mapOf(new Pair[]{TuplesKt.to("friendshipDocId", this.docId), TuplesKt.to("submitType", 1), TuplesKt.to("costType", this.costType), TuplesKt.to("hspHospitalId", this.selectedHospital.getId()), TuplesKt.to("hspHospitalName", this.selectedHospital.getName()), TuplesKt.to("diseaseInfo", this.diseaseText), TuplesKt.to("referralResult", this.referralText), TuplesKt.to("createUserId", AccountManager.getUserId()), TuplesKt.to("doctorSign", this.ossSignPath)});
        // doOnError dismisses the upload dialog when the request fails, and onSuccess dismisses it
        // before closing the activity.
        ApiClient.getInstance().getApi().submitTransfer(data).compose(RxSchedulers.getScheduler()).compose(this.bindToLifecycle()).doOnError(throwable -> uploadDialog.dismiss()).subscribe(new ApiObserver<Object>(this.requireActivity(), true) {
            @Override
            protected void onSuccess(Object o) {
                uploadDialog.dismiss();
                ToastUtil.show(R.string.submit_success);
                NewTransferTreatmentFragment.this.requireActivity().finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            String signPath;
            if (data != null) {
                signPath = data.getStringExtra("signatureImgPath");
            } else {
                signPath = null;
            }

            if (!(null == signPath || signPath.length() == 0)) {
                // 更新签名图片
                signaturePath = signPath;
                if (signHintView != null) {
                    signHintView.setVisibility(View.GONE);
                }
                // Picture loaded with Glide
                RequestBuilder requestBuilder = Glide.with(requireContext()).load(signPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                ImageView imageView = signImageView;
                // Throws if the layout has no signature image view, so into never receives null.
                Objects.requireNonNull(imageView);
                requestBuilder.into(imageView);
            }
        }

    }

    public static final class Factory {
        private Factory() {
        }

        public NewTransferTreatmentFragment newInstance(TransferTreatmentInfo trans, String id) {
            NewTransferTreatmentFragment fragment = new NewTransferTreatmentFragment();
            // These keys must match the ones initView reads, and trans is read back with
            // getParcelable, so it has to be stored as a Parcelable.
            fragment.setArguments(BundleKt.bundleOf(new Pair[] {TuplesKt.to("transferInfo", trans), TuplesKt.to("id", id)}));
            return fragment;
        }

    }
}
