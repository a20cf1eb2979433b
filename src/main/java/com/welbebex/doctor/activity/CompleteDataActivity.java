/*
 * Collects a doctor's profile, uploads each picked image as soon as it comes back, and submits
 * everything in one request. Text fields are read only when submit is pressed. Choices made in
 * other screens return through onActivityResult, keyed by request codes 111–124 plus 99, and are
 * stored in fields that prefilling from the passed login model may already have set. Each image
 * upload replaces its stored URL only on success, so validateAndSubmit sees either the prefilled
 * URL or the latest uploaded one. A successful submit opens the audit-state screen and closes this
 * one.
 */
package com.welbebex.doctor.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.LoginModel;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import permission.PermissionRequester;

import util.ImagePicker;
import utils.ImageUploader;
import util.Logger;
import util.PickDialogFactory;
import util.ToastUtil;

import dialog.LoadingDialog2;

/**
 * 完善资料界面
 */
public class CompleteDataActivity extends BaseActivity {

    /**
     * Copied from the name field only when submit is pressed; it is not kept in sync while typing,
     * and likewise for the ID, phone and recommender fields below.
     */
    private String realName;
    private String identityCard;
    // 科室电话
    private String departmentPhone;
    // 医院id
    private String hospitalId;
    // 科室id
    private String divisionId;
    // 所属科室的科室id
    private String firstDivisionId;
    // 职称id
    private String titleId;
    // 擅长疾病列表
    private ArrayList diseaseList = new ArrayList();
    // 头像oss路径
    private String headUrl;
    // 资格证书oss路径
    private String certificationUrl;
    // 执照oss路径
    private String licenseUrl;
    // 医生签名oss路径
    private String signatureUrl;
    /**
     * Overwritten by validateAndSubmit and sent as recommender only when non-empty.
     */
    private String recommenderCode = "";
    /**
     * Local file path returned by face collection (code 122); uploaded to become faceUrl.
     */
    private String faceImagePath;
    CircleImageView headImage;
    EditText realNameEdit;
    EditText idCardEdit;
    TextView diseaseView;
    TextView hospitalView;
    TextView departmentView;
    EditText departmentPhoneEdit;
    TextView titleView;
    TextView introView;
    ImageView licenseImage;
    ImageView certificationImage;
    ImageView signatureImage;
    ImageView faceImage;
    EditText recommendCodeEdit;
    LinearLayout headButton;
    /**
     * Absolute path of ImagePicker.tempFile once the head pick returns with code 99; the upload
     * source for headUrl.
     */
    private String headImagePath;
    private Dialog headPickDialog;
    private Dialog licensePickDialog;
    /**
     * Optional; when present, its doctor info prefills both the views and the stored ids and URLs,
     * so an unchanged form can pass validation without re-picking anything.
     */
    private LoginModel loginModel;
    /**
     * Local path of the license picked through codes 117/118; uploaded to licenseUrl.
     */
    private String licenseImagePath;
    private String signatureImagePath;
    /**
     * Local path picked through the certification dialog (codes 123/124); it feeds
     * certificationImage and certificationUrl, not licenseUrl.
     */
    private String licenseLocalPath;
    private String faceUrl;
    private Dialog certificationDialog;
    private String usrUserId;
    /**
     * One dialog shared by every upload; each upload shows it and dismisses it on success or on
     * failure.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Kept apart from introView so it can be handed to the intro editor and left out of the
     * request when empty.
     */
    private String introduce;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_data;
    }

    @Override
    protected void readIntent(Intent intent) {
        // Either extra may be absent; a null loginModel only skips prefilling, and usrUserId is
        // sent as it is on submit.
        loginModel = (LoginModel) intent.getSerializableExtra("data");
        usrUserId = intent.getStringExtra("usrUserId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        headImage = findViewById(R.id.civ_doc_head);
        realNameEdit = findViewById(R.id.et_real_name);
        idCardEdit = findViewById(R.id.et_id_card);
        diseaseView = findViewById(R.id.tv_disease);
        hospitalView = findViewById(R.id.tv_hospital_choise);
        departmentView = findViewById(R.id.tv_department_choise);
        departmentPhoneEdit = findViewById(R.id.et_department_phone);
        titleView = findViewById(R.id.tv_title_choice);
        introView = findViewById(R.id.tv_write_intro);
        licenseImage = findViewById(R.id.iv_license);
        certificationImage = findViewById(R.id.iv_certification);
        signatureImage = findViewById(R.id.iv_signature);
        faceImage = findViewById(R.id.iv_face);
        recommendCodeEdit = findViewById(R.id.et_recommend_code);
        headButton = findViewById(R.id.btn_head);
        loadingDialog = new LoadingDialog2(mContext, "图片上传中");

        // Submit is the title bar's right-hand action, not a button in the form.
        initTitleBar("完善资料", "提交", this::onSubmitClicked);

        if (loginModel != null) {
            realNameEdit.setText(loginModel.getMedDocInfo().getName());
            // Only a non-empty ID number is written, so an empty one leaves the field untouched.
            if (!TextUtils.isEmpty(loginModel.getMedDocInfo().getIdentitynumber())) {
                idCardEdit.setText(loginModel.getMedDocInfo().getIdentitynumber());
            }
            hospitalView.setText(loginModel.getHspHospitalName());
            departmentView.setText(loginModel.getBaseDeptIdSubName());
            departmentPhoneEdit.setText(loginModel.getMedDocInfo().getPhone());
            titleView.setText(loginModel.getMedDocInfo().getTitle());
            introView.setText(loginModel.getMedDocInfo().getIntroduce());

            // These ids and URLs are what validation and submission read, so filling them here
            // lets an unchanged profile pass the checks.
            introduce = loginModel.getMedDocInfo().getIntroduce();
            hospitalId = loginModel.getMedDocInfo().getHspHospitalId();
            titleId = loginModel.getMedDocInfo().getTitleid();
            divisionId = loginModel.getMedDocInfo().getBaseDeptIdSub();
            firstDivisionId = loginModel.getMedDocInfo().getBaseDeptId();
            headUrl = loginModel.getMedDocInfo().getPhoto();
            licenseUrl = loginModel.getMedDocInfo().getLicense();
            faceUrl = loginModel.getMedDocInfo().getImgFaceOriginal();
            signatureUrl = loginModel.getMedDocInfo().getImgInkOriginal();
            certificationUrl = loginModel.getMedDocInfo().getImgQualificationCertificate();

            // The head image has no error drawable; the other four fall back to their blank
            // background drawables when the URL is missing or fails to load.
            Glide.with(mContext).load(headUrl).into(headImage);
            Glide.with(mContext).load(licenseUrl).error(R.drawable.license_bg).into(licenseImage);
            Glide.with(mContext).load(faceUrl).error(R.drawable.face_bg).into(faceImage);
            Glide.with(mContext).load(signatureUrl).error(R.drawable.signature_bg).into(signatureImage);
            Glide.with(mContext).load(certificationUrl).error(R.drawable.certification_bg).into(certificationImage);
        }

        // The request codes given to each dialog are the ones onActivityResult handles: 115/116
        // for the head camera and gallery, 117/118 for the license, and 123/124 for the
        // certification.
        headPickDialog = PickDialogFactory.create(mContext, 115, 116);

        licensePickDialog = PickDialogFactory.create(mContext, 117, 118);

        certificationDialog = PickDialogFactory.create(mContext, 123, 124);

        // Listeners are bound after prefilling, so the ID number written above does not pass
        // through the uppercase watcher.
        bindListeners();
    }

    private void bindListeners() {
        idCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher removes itself first because setText would fire onTextChanged again
                // and recurse without end; setText also resets the cursor, so it is moved to the
                // end. For example, typing "x" turns "11010x" into "11010X" with the cursor after
                // it.
                idCardEdit.removeTextChangedListener(this);
                idCardEdit.setText(s.toString().toUpperCase());
                idCardEdit.setSelection(s.toString().length());
                idCardEdit.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        hospitalView.setOnClickListener(this::openRangeSelect);

        headButton.setOnClickListener(this::showHeadPickDialog);

        departmentView.setOnClickListener(this::openDepartmentChoice);

        titleView.setOnClickListener(this::openTitleChoice);

        introView.setOnClickListener(this::openWriteIntro);

        certificationImage.setOnClickListener(this::showCertificationDialog);

        licenseImage.setOnClickListener(this::showLicensePickDialog);

        diseaseView.setOnClickListener(this::chooseDisease);

        signatureImage.setOnClickListener(this::openSignature);

        faceImage.setOnClickListener(this::requestFacePermissions);

    }

    /**
     * 进入范围选择界面，选择医院
     */
    private void openRangeSelect(View view) {
        // Code 111 returns hospitalId and hospitalName.
        startActivityForResult(new Intent(mContext, RangeSelectActivity.class), 111);
    }

    //显示头像选择dialog
    private void showHeadPickDialog(View v) {
        headPickDialog.show();
    }

    private void openDepartmentChoice(View v) {
        // Code 112 returns the sub-department id, its parent department id and a display name.
        startActivityForResult(new Intent(mContext, DepartmentChoiceActivity.class), 112);
    }

    private void openTitleChoice(View v) {
        // Code 113 returns titleId and titleName.
        startActivityForResult(new Intent(mContext, MajorAndTitleChoiceActivity.class), 113);
    }

    private void openWriteIntro(View v) {
        Intent intent = new Intent(mContext, WriteIntroActivity.class);
        // The current intro is passed in, and code 114 returns the edited text.
        intent.putExtra("intro", introduce);
        startActivityForResult(intent, 114);
    }

    private void showCertificationDialog(View v) {
        certificationDialog.show();
    }

    private void showLicensePickDialog(View v) {
        licensePickDialog.show();
    }

    private void chooseDisease(View v) {
        // Disease choices are tied to the department, so divisionId must be set first; the current
        // list is passed in, and code 120 returns the new list.
        if (!TextUtils.isEmpty(divisionId)) {
            BeGoodAtChoiceActivity.start(mContext, divisionId, diseaseList, 120);
        } else {
            ToastUtil.show("请先选择科室");
        }
    }

    private void openSignature(View v) {
        // Code 121 returns signatureImgPath.
        startActivityForResult(new Intent(this, SignatureActivity.class), 121);
    }

    private void requestFacePermissions(View v) {
        // Face collection needs camera and storage access; FacePermissionCallback opens it with
        // code 122 only when all three are granted.
        PermissionRequester.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new FacePermissionCallback(this));
    }

    private void onSubmitClicked(View v) {
        validateAndSubmit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves all state untouched, including both steps of
        // the head pick.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Second step of the head pick: both the camera (115) and gallery (116) results are
            // passed to ImagePicker.startPick with code 99, and the final image is read from
            // ImagePicker.tempFile.
            case 99: {
                handleHeadCameraResult();
                break;
            }
            case 111: {
                // 选择医院
                hospitalId = data.getStringExtra("hospitalId");
                String hospitalName = data.getStringExtra("hospitalName");
                hospitalView.setText(hospitalName);
                break;
            }
            case 112: {
                // 选择科室
                divisionId = data.getStringExtra("divisionId");
                firstDivisionId = data.getStringExtra("firstDivisionId");
                String departName = data.getStringExtra("divisionName");
                departmentView.setText(departName);
                break;
            }

            case 113: {
                // 选择职称
                titleId = data.getStringExtra("titleId");
                String titleName = data.getStringExtra("titleName");
                titleView.setText(titleName);
                break;
            }
            case 114: {
                // 填写简介
                introduce = data.getStringExtra("intro");
                introView.setText(introduce);
                break;
            }

            case 115: {
                // 拍照选择头像
                if (!TextUtils.isEmpty(ImagePicker.defaultPath)) {
                    ImagePicker.startPick(mContext, ImagePicker.cameraUri, 99, true);
                }
                break;
            }
            case 116: {
                //从相册选择头像
                if (data == null) return;
                Uri uri = data.getData();
                ImagePicker.startPick(mContext, uri, 99, false);
                break;
            }
            case 117: {
                //拍照选择执照
                licenseImagePath = ImagePicker.defaultPath;
                Logger.debug("CompleteDataActivity", "licenseLocalPath");
                Glide.with(mContext).load(licenseImagePath).into(licenseImage);

                uploadLicense();
                break;
            }
            case 118: {
                //从相册选择执照
                if (data == null) return;
                Uri uri = data.getData();

                Logger.debug("chen", uri.toString());
                // The gallery Uri is turned into a file path, which both Glide and the uploader
                // take.
                licenseImagePath = ImagePicker.getPath(mContext, uri);
                Logger.debug("chen", licenseImagePath);
                Glide.with(mContext).load(licenseImagePath).into(licenseImage);

                uploadLicense();
                break;
            }
            case 120: {
                //擅长疾病返回
                diseaseList = (ArrayList) data.getSerializableExtra("diseaseList");
                StringBuilder dString = new StringBuilder();
                for (Object disease : diseaseList) {
                    dString.append(((NameIdModel) disease).getName()).append(" ");
                }
                diseaseView.setText(dString.toString());
                break;
            }
            case 121: {
                //医生签名返回
                signatureImagePath = data.getStringExtra("signatureImgPath");
                // An empty path means no signature came back, so there is neither a preview nor an
                // upload.
                if (!TextUtils.isEmpty(signatureImagePath)) {
                    // Memory and disk caching are skipped, so a new signature saved at the same
                    // path is not shown from cache.
                    Glide.with(mContext)
                            .load(signatureImagePath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(signatureImage);

                    uploadSignature();
                }
                break;
            }

            case 122: {
                //人脸采集返回
                faceImagePath = data.getStringExtra("faceImagePath");
                if (!TextUtils.isEmpty(faceImagePath)) {
                    Glide.with(mContext)
                            .load(faceImagePath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(faceImage);

                    uploadFaceImage();
                }
                break;
            }

            // Certification from the camera: a null Uri makes handleLicenseGalleryResult read
            // ImagePicker.defaultPath.
            case 123:
                handleLicenseGalleryResult(null);
                break;

            case 124: {
                if (data == null) return;
                Uri uri = data.getData();
                Logger.debug("CompleteDataActivity", "onResult license gallery uri = " + uri);
                handleLicenseGalleryResult(uri);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Shared by both certification codes. A null Uri means the camera file at
     * ImagePicker.defaultPath; otherwise the gallery Uri is resolved to a path. Either way the
     * file is previewed in certificationImage and uploaded as the certification.
     */
    private void handleLicenseGalleryResult(Uri uri) {
        if (uri == null) {
            licenseLocalPath = ImagePicker.defaultPath;
        } else {
            licenseLocalPath = ImagePicker.getPath(mContext, uri);
        }
        Logger.debug("CompleteDataActivity", "onResult license gallery path = " + licenseLocalPath);
        Glide.with(mContext).load(licenseLocalPath).into(certificationImage);
        uploadCertification();
    }

    /**
     * Reads the file ImagePicker produced for code 99, previews it, and uploads it as the head
     * image.
     */
    private void handleHeadCameraResult() {
        headImagePath = ImagePicker.tempFile.getAbsolutePath();
        Glide.with(mContext).load(headImagePath).into(headImage);
        uploadHeadImage();
    }

    /**
     * On success the returned URL becomes certificationUrl. On failure the earlier value, possibly
     * prefilled, stays, while the preview keeps showing the new local image.
     */
    private void uploadCertification() {
        loadingDialog.show();
        ImageUploader.instance.upload(licenseLocalPath, new ImageUploader.UploadListener() {
            @Override
            public void onSuccess(String imageUrl) {
                certificationUrl = imageUrl;
                Logger.info("CompleteDataActivity", "certification oss image path: " + certificationUrl);
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure() {
                ToastUtil.show("资格证书上传失败，请稍后再试");
                loadingDialog.dismiss();
            }

            @Override
            public void onProgress(int percent) {
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so one message shows per tap.
     * Only the name and phone fields receive focus, since the others are picked in other screens.
     * The ID number, intro and recommender code are not required.
     */
    private void validateAndSubmit() {
        realName = realNameEdit.getText().toString();
        identityCard = idCardEdit.getText().toString();
        departmentPhone = departmentPhoneEdit.getText().toString();
        recommenderCode = recommendCodeEdit.getText().toString();

        boolean hasError = false;
        View focusView = null;
        String errorMessage = null;
        if (TextUtils.isEmpty(realName)) {
            errorMessage = "请填写真实姓名";
            focusView = realNameEdit;
            hasError = true;
        } else if (TextUtils.isEmpty(departmentPhone)) {
            errorMessage = "请填写科室电话";
            focusView = departmentPhoneEdit;
            hasError = true;
        } else if (hospitalId == null) {
            errorMessage = "请选择医院";
            hasError = true;
        } else if (divisionId == null) {
            errorMessage = "请选择科室";
            hasError = true;
        } else if (titleId == null) {
            errorMessage = "请选择职称";
            hasError = true;
        } else if (diseaseList.isEmpty()) {
            errorMessage = "请选择主治/擅长";
            hasError = true;
        } else if (TextUtils.isEmpty(headUrl)) {
            errorMessage = " 请上传头像";
            hasError = true;
        } else if (TextUtils.isEmpty(certificationUrl)) {
            errorMessage = "请上传资格证书";
            hasError = true;
        } else if (TextUtils.isEmpty(licenseUrl)) {
            errorMessage = "请上传执照";
            hasError = true;
        } else if (TextUtils.isEmpty(signatureUrl)) {
            errorMessage = "请上传签名";
            hasError = true;
        } else if (TextUtils.isEmpty(faceUrl)) {
            errorMessage = "请认证人脸";
            hasError = true;
        }

        if (hasError) {
            ToastUtil.show(errorMessage);
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else {
            // 提交
            submitDoctorInfo();
        }
    }

    /**
     * Sets faceUrl only on success; a failure keeps the earlier URL.
     */
    private void uploadFaceImage() {
        loadingDialog.show();
        ImageUploader.instance.upload(faceImagePath, new ImageUploader.UploadListener() {
            @Override
            public void onSuccess(String imageUrl) {
                faceUrl = imageUrl;
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure() {
                ToastUtil.show("人脸认证上传失败");
                loadingDialog.dismiss();
            }

            @Override
            public void onProgress(int percent) {
            }
        });
    }

    /**
     * Sets headUrl only on success; a failure keeps the earlier URL while the preview shows the
     * new local file.
     */
    private void uploadHeadImage() {
        loadingDialog.show();
        ImageUploader.instance.upload(headImagePath, new ImageUploader.UploadListener() {
            @Override
            public void onSuccess(String imageUrl) {
                headUrl = imageUrl;
                Logger.info("CompleteDataActivity", "head oss image path: " + headUrl);
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure() {
                ToastUtil.show("头像上传失败，请稍后再试");
                loadingDialog.dismiss();
            }

            @Override
            public void onProgress(int percent) {
            }
        });
    }

    private void submitDoctorInfo() {

        // Entries with id "-1" have no id to send, so their names go to addExpertStr and the rest
        // go by id to arrDiseaseId. For example, [(5,Flu), (-1,Gout), (7,Cold)] gives arrDiseaseId
        // "5,7" and addExpertStr "Gout".
        ArrayList<String> diseaseIdArray = new ArrayList<>();
        ArrayList<String> diseaseNameArray = new ArrayList<>();
        for (Object object : diseaseList) {
            NameIdModel model = (NameIdModel) object;
            if (!model.getId().equals("-1")) {
                diseaseIdArray.add(model.getId());
            } else {
                diseaseNameArray.add(model.getName());
            }
        }

        // Every key except introduce and recommender is put even when its value is null or empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("usrUserId", usrUserId);
        params.put("name", realName);
        params.put("titleid", titleId);
        params.put("phone", departmentPhone);
        params.put("hspHospitalId", hospitalId);
        params.put("baseDeptId", firstDivisionId);
        params.put("baseDeptIdSub", divisionId);
        params.put("head", headUrl);
        params.put("imgQualificationCertificate", certificationUrl);
        params.put("imgInkOriginal", signatureUrl);
        params.put("imgFaceOriginal", faceUrl);
        params.put("license", licenseUrl);
        params.put("arrDiseaseId", TextUtils.join(",", diseaseIdArray));
        params.put("addExpertStr", TextUtils.join(",", diseaseNameArray));
        params.put("identity", identityCard);
        params.put("source", "APP_DOC_AND");
        if (!TextUtils.isEmpty(introduce)) {
            params.put("introduce", introduce);
        }
        if (!TextUtils.isEmpty(recommenderCode)) {
            params.put("recommender", recommenderCode);
        }

        // bindToLifecycle ties the request to this activity's lifecycle, so onSuccess is not
        // delivered after the activity has been destroyed.
        ApiClient.getInstance().getService()
                .saveDoctorInfo(params)
                .compose(RxSchedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(mContext, true) {
                    @Override
                    protected void onSuccess(Object data) {
                        // Opens the audit-state screen with 1 and usrUserId, then finishes, so
                        // going back does not return to the form.
                        AccountAuditStateActivity.start(CompleteDataActivity.this.mContext, 1, usrUserId, null);
                        CompleteDataActivity.this.finish();
                    }
                });
    }

    /**
     * On failure the license preview goes back to its placeholder, but licenseUrl keeps its
     * earlier value.
     */
    private void uploadLicense() {
        loadingDialog.show();
        ImageUploader.instance.upload(licenseImagePath, new ImageUploader.UploadListener() {
            @Override
            public void onSuccess(String imageUrl) {
                licenseUrl = imageUrl;
                loadingDialog.dismiss();
                Logger.info("CompleteDataActivity", "license oss image path: " + licenseUrl);
            }

            @Override
            public void onFailure() {
                ToastUtil.show("职称证明上传失败，请稍后再试");
                licenseImage.setImageResource(R.drawable.license_bg);
                loadingDialog.dismiss();
            }

            @Override
            public void onProgress(int percent) {
            }
        });
    }

    /**
     * Sets signatureUrl only on success; a failure keeps the earlier URL.
     */
    private void uploadSignature() {
        loadingDialog.show();
        ImageUploader.instance.upload(signatureImagePath, new ImageUploader.UploadListener() {
            @Override
            public void onSuccess(String imageUrl) {
                signatureUrl = imageUrl;
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure() {
                ToastUtil.show("签名上传失败");
                loadingDialog.dismiss();
            }

            @Override
            public void onProgress(int percent) {
            }
        });
    }

}
