/*
 * Shows the signed-in doctor's profile as fetched from the server and lets the doctor change the
 * head photo, hospital, department, title, self-introduction and diseases, then submits the whole
 * profile in one request. Each choice is made in a child activity started for a result, and
 * onActivityResult stores what comes back in a field, updates the matching view and sets the
 * modified flag. infoModel, filled by loadInfo, supplies every value the doctor has not changed,
 * and the click handlers that need it do nothing until it has arrived. The title button either
 * opens the pending application or runs validateInput, which lets submitInfo run only when the
 * phone and diseases are filled and no photo upload is running.
 */
package com.welbebex.doctor.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.ModifyDoctorInfoModel;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.view.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import utils.DialogUtil;
import util.ImageLoader;
import utils.ImageUploader;
import util.Logger;
import utils.PhotoUtil;
import utils.TextClickableSpan;
import util.ToastUtil;

/**
 * 医生修改信息
 */

public class ModifyDoctorInfoActivity extends BaseActivity {
    TextView tvState;
    CircleImageView civHead;
    TextView tvHospital;
    TextView tvDepartment;
    EditText etPhone;
    TextView tvTitle;
    TextView tvIntro;
    TextView tvDisease;

    private Dialog headDialog;
    /**
     * Selected diseases as NameIdModel items; refreshUi sets it to the server list, request 117
     * replaces it, and buildSubmitParams sends it.
     */
    private List diseaseList;
    /**
     * Set by each accepted child result; submitInfo also sets it when the phone text differs from
     * the server value, and sends nothing while it stays false.
     */
    private boolean modified = false;
    /**
     * True from the start of a head upload until its success or failure callback; while it is true
     * photoPath is still unset, so a submit would fall back to the server photo, and validateInput
     * refuses to submit.
     */
    private boolean headUploading = false;
    /**
     * Server copy of the profile; null until loadInfo succeeds.
     */
    private ModifyDoctorInfoModel infoModel;
    /**
     * Ids picked in this screen and the uploaded photo URL; each stays null until chosen, and
     * buildSubmitParams uses the infoModel value while it is empty.
     */
    private String hospitalId, departmentId, titleId, photoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modified_data;
    }

    @Override
    protected void initViews(Bundle state) {
        tvState = (TextView) findViewById(R.id.tv_state);
        civHead = (CircleImageView) findViewById(R.id.civ_doctor_head);
        tvHospital = (TextView) findViewById(R.id.tv_hospital_choice);
        tvDepartment = (TextView) findViewById(R.id.tv_department_choice);
        etPhone = (EditText) findViewById(R.id.et_department_phone);
        tvTitle = (TextView) findViewById(R.id.tv_title_choice);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
        tvDisease = (TextView) findViewById(R.id.tv_disease);
        // The fetch starts before the listeners are set, and its reply arrives later, so clicks
        // that need infoModel check it for null.
        loadInfo();
        findViewById(R.id.tv_modify_intro).setOnClickListener(this::onClick);
        findViewById(R.id.ll_head).setOnClickListener(this::onClick);
        findViewById(R.id.ll_hospital).setOnClickListener(this::onClick);
        findViewById(R.id.ll_department).setOnClickListener(this::onClick);
        findViewById(R.id.ll_title).setOnClickListener(this::onClick);
        findViewById(R.id.ll_disease).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_intro://修改自我介绍
                // Ignored until the profile has loaded; the current introduction is passed in for
                // editing, and the result comes back as request 1.
                if (infoModel == null) break;
                WriteIntroActivity.start(activity, infoModel.getIntroduce(), 1);
                break;
            case R.id.ll_head://修改头像
                if (headDialog == null) {
                    // Built once and reused; 114 and 115 are the request codes that
                    // onActivityResult handles as the camera and album results.
                    headDialog = DialogUtil.createPhotoDialog(activity, 114, 115);
                }
                headDialog.show();
                break;
            case R.id.ll_hospital://修改医院
                Intent hospitalIntent = new Intent(activity, RangeSelectActivity.class);
                startActivityForResult(hospitalIntent, 111);
                break;
            case R.id.ll_department://修改科室
                startActivityForResult(new Intent(activity, DepartmentChoiceActivity.class), 112);
                break;
            case R.id.ll_title://修改专家职称
                Intent titleIntent = new Intent(activity, MajorAndTitleChoiceActivity.class);
                startActivityForResult(titleIntent, 113);
                break;
            case R.id.ll_disease://修改擅长病种
                if (infoModel == null) break;
                // Passes the department chosen in this screen if there is one, else the server
                // one, together with the current disease list; the result comes back as request
                // 117.
                BeGoodAtChoiceActivity.start(activity, TextUtils.isEmpty(departmentId) ? infoModel.getDeptId() : departmentId, diseaseList, 117);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen changes nothing and leaves modified as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        String intro, hospitalName, departmentName, titleName, filePath;
        switch (requestCode) {
            case 111://选择医院
                hospitalId = data.getStringExtra("hospitalId");
                hospitalName = data.getStringExtra("hospitalName");
                tvHospital.setText(hospitalName);
                modified = true;
                break;
            case 112://选择科室
                departmentId = data.getStringExtra("divisionId");
                departmentName = data.getStringExtra("divisionName");
                tvDepartment.setText(departmentName);
                modified = true;
                break;
            case 113://选择职称
                titleId = data.getStringExtra("titleId");
                titleName = data.getStringExtra("titleName");
                tvTitle.setText(titleName);
                modified = true;
                break;
            case 114://拍照
                // Camera result: the photo was written to PhotoUtil.photoUri, so the intent data
                // is not read; the crop returns as request 116.
                PhotoUtil.startCrop(this, PhotoUtil.photoUri, 116, true);
                break;
            case 115://相册
                if (data == null) {
                    return;
                }
                // Album result: the picked image URI comes in the intent data.
                PhotoUtil.startCrop(this, data.getData(), 116, false);
                break;
            case 116://裁剪之后 修改头像
                // The cropped file is uploaded and shown at once from local disk; photoPath is set
                // later by the upload callback.
                filePath = PhotoUtil.cropFile.getAbsolutePath();
                if (!TextUtils.isEmpty(filePath)) {
                    headUploading = true;
                    uploadHeadImage(filePath);//上传头像
                    com.bumptech.glide.Glide.with(activity)
                            .load(new File(filePath)).into(civHead);
                }
                modified = true;
                break;
            case 117://选择疾病
                // Replaces the whole list rather than merging, then redraws the joined names.
                diseaseList = (List) data.getSerializableExtra("diseaseList");
                showDiseases(diseaseList);
                modified = true;
                break;
            case 1://一句话介绍
                intro = data.getStringExtra("intro");
                tvIntro.setText(intro);
                modified = true;
                break;
            default:
                break;
        }
    }

    private void uploadHeadImage(String filePath) {
        ImageUploader.instance.upload(filePath, new ImageUploader.UploadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String url) {
                photoPath = url;
                headUploading = false;
                Logger.print("ModifyDoctorInfoActivity", photoPath);
            }

            @Override
            public void onFailure() {
                headUploading = false;
                ToastUtil.show("头像上传失败");
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void showDiseases(List diseases) {
        // Appends each name followed by a comma, then strips the final comma, so items A and B
        // show as "A,B"; an empty or null list leaves the view blank.
        tvDisease.setText("");
        if (diseases != null && diseases.size() > 0) {
            for (int i = 0, size = diseases.size(); i < size; i++) {
                NameIdModel model = (NameIdModel) diseases.get(i);
                tvDisease.append(model.getName());
                tvDisease.append(",");
            }
            String text = tvDisease.getText().toString();
            if (text.endsWith(",")) {
                char[] chars = text.toCharArray();
                String newStr = new String(chars, 0, text.length() - 1);
                tvDisease.setText(newStr);
            }
        } else {
            tvDisease.setText("");
        }
    }

    /**
     * 用服务器返回的数据刷新UI
     */
    public void refreshUi() {
        // Must run only after infoModel is set; it resets the disease list to the server one and
        // fills every field.
        diseaseList = infoModel.getArrBaseExpertPub();
        ImageLoader.load(this, infoModel.getPhoto(), civHead);
        tvHospital.setText(infoModel.getHospitalName());
        tvDepartment.setText(infoModel.getDeptName());
        etPhone.setText(infoModel.getDeptPhone());
        tvTitle.setText(infoModel.getTitleName());
        tvIntro.setText(infoModel.getIntroduce());
        // State 1 shows the under-review hint and state 2 the failed hint, and both give the title
        // a button that opens the application list; any other state gets a button that runs
        // validateInput.
        if (infoModel.getMedDocDatumState() == 1 || infoModel.getMedDocDatumState() == 2) {
            //正在审核或者审核失败
            tvState.setVisibility(View.VISIBLE);
            initTitleWithRight("我的资料", "查看申请", v -> onApplyListClick(v));
            if (infoModel.getMedDocDatumState() == 1) {
                showReviewingHint();
            } else {
                showDefeatedHint();
            }
        } else {
            initTitleWithRight("我的资料", "完成", v -> onCompleteClick(v));
        }
        showDiseases(infoModel.getArrBaseExpertPub());
    }

    private void loadInfo() {
        ApiClient.getInstance().getApi().getModifyInfo(AccountManager.getDoctorInfoId())
                .compose(RxSchedulers.ioMain()).compose(bindToLifecycle())
                .subscribe(new ApiObserver<ModifyDoctorInfoModel>(this) {
                    @Override
                    protected void onSuccess(ModifyDoctorInfoModel model) {
                        infoModel = model;
                        refreshUi();
                    }
                });
    }

    private void onCompleteClick(View v) {
        validateInput();
    }

    private void onApplyListClick(View v) {
        Intent intent = new Intent(activity, ExamineApplyForActivity.class);
        startActivity(intent);
    }

    private void showReviewingHint() {
        SpannableString spannableString = new SpannableString("您申请的资料修改还在审核中！您可以查看我的申请,或者取消当前申请,重新修改提交");
        // Span offsets are character indices into the string above, start inclusive and end
        // exclusive, so they must move with any change to that text; this span opens the
        // application list and the next one asks to cancel the application.
        spannableString.setSpan(new TextClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, ExamineApplyForActivity.class);
                startActivity(intent);
            }
        }, 17, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new TextClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCancelApplyDialog();
            }
        }, 26, 32, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvState.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the clickable spans.
        tvState.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showDefeatedHint() {
        SpannableString spannableString = new SpannableString("对不起！您之前的资料修改申请审核失败。点击查看");
        spannableString.setSpan(new TextClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the failure details for this application by its id and closes this screen.
                ExamineDefeatedActivity.start(activity, String.valueOf(infoModel.getMedDocDatumId()));
                activity.finish();
            }
        }, 19, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvState.setText(spannableString);
        tvState.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showCancelApplyDialog() {
        // Only a confirm button is set, so dismissing the dialog cancels nothing.
        new AlertDialog.Builder(activity)
                .setMessage("确定取消申请吗?")
                .setPositiveButton("确定", (dialog, which) -> {
                    onCancelApplyConfirmed(dialog, which);
                }).create().show();
    }

    private void onCancelApplyConfirmed(DialogInterface dialog, int which) {
        abandonReview();
    }

    private void abandonReview() {
        // Withdraws the pending application by its id and, on success, closes the screen.
        ApiClient.getInstance().getApi().abandonAudit(String.valueOf(infoModel.getMedDocDatumId()))
                .compose(RxSchedulers.ioMain()).compose(bindToLifecycle())
                .subscribe(new ApiObserver(activity, true) {
                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtil.show("已放弃本次审核");
                        finish();
                    }
                });
    }

    private HashMap buildSubmitParams(List diseaseList) {
        // Flattens the disease list into indexed form keys: with two items it adds
        // listExpert[0].name, listExpert[0].id and listExpert[0].isPublic, then the same three
        // keys for index 1.
        HashMap params = new HashMap();
        for (int i = 0; i < diseaseList.size(); i++) {
            NameIdModel item = (NameIdModel) diseaseList.get(i);
            params.put("listExpert[" + i + "].name", item.getName());
            params.put("listExpert[" + i + "].id", item.getId());
            // An id of "-1" marks the item as not public ("F"); any other id gives "T".
            params.put("listExpert[" + i + "].isPublic", item.getId().equals("-1") ? "F" : "T");
        }
        params.put("medDocInfoId", AccountManager.getDoctorInfoId());
        // Each field below sends the value chosen in this screen if there is one, else the server
        // value.
        params.put("photo", TextUtils.isEmpty(photoPath) ? infoModel.getPhoto() : photoPath);
        params.put("hspHospitalId", TextUtils.isEmpty(hospitalId) ? infoModel.getHospitalId() : hospitalId);
        params.put("baseDeptIdSub", TextUtils.isEmpty(departmentId) ? infoModel.getDeptId() : departmentId);
        params.put("phone", etPhone.getText().toString());
        params.put("titleId", TextUtils.isEmpty(titleId) ? infoModel.getTitleId() : titleId);
        params.put("introduce", tvIntro.getText().toString());
        params.put("source", "3");
        return params;
    }

    private void submitInfo() {
        // A phone edit sets no flag anywhere else, so it is detected here by comparing the text
        // with the server value just before sending.
        if (!modified) {
            modified = !infoModel.getDeptPhone().equals(etPhone.getText().toString());//手机号是否被修改
        }
        if (modified) {
            // Only onSuccess is overridden here; it shows a toast and closes the screen.
            ApiClient.getInstance().getApi().submitModifyInfo(buildSubmitParams(diseaseList)).compose(RxSchedulers.ioMain())
                    .compose(bindToLifecycle()).subscribe(new ApiObserver(this) {
                @Override
                protected void onSuccess(Object data) {
                    ToastUtil.show("提交成功");
                    finish();
                }
            });
        } else {
            ToastUtil.show("您没有做任何修改");
        }
    }

    private void validateInput() {
        // Checks run in a fixed order and only the first failure is reported: empty phone, then
        // empty disease text, then an upload still running; the first two also move focus to the
        // field.
        String msg = null;
        View focusView = null;
        boolean cancel = false;
        String disease = tvDisease.getText().toString();
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {//手机号
            focusView = etPhone;
            cancel = true;
            msg = getString(R.string.input_department_phone);
        } else if (TextUtils.isEmpty(disease)) {//擅长疾病
            focusView = tvDisease;
            cancel = true;
            msg = getString(R.string.input_disease);
        } else if (headUploading) {//头像上传中
            cancel = true;
            msg = "头像上传中，请稍候";
        }
        if (cancel) {
            ToastUtil.show(msg);
            if (focusView != null) focusView.requestFocus();
        } else {
            submitInfo();
        }
    }

}
