/*
 * Loads a rejected profile-change application by its id, shows the submitted values with the
 * rejection reason, and lets the doctor edit and resubmit it or drop it. Child screens started
 * with request codes 111 to 117 and 1 return a new hospital, department, title, disease list,
 * photo or introduction; their ids go into fields and set changed. On submit, the phone and
 * disease fields must be non-empty. save then sends only if something changed or the phone text
 * differs, and buildParams uses the loaded doctorInfo value for each id the user did not replace.
 * A new head photo is cropped, saved and uploaded, and its URL is used once the upload succeeds.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.ModifyDoctorInfoModel;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.view.CircleImageView;

import java.util.HashMap;
import java.util.List;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import utils.DialogUtil;
import util.ImageLoader;
import utils.ImageUploader;
import utils.PhotoUtil;
import util.ToastUtil;

/**
 * 修改资料审核失败
 */
public class ExamineDefeatedActivity extends BaseActivity {

    CircleImageView headView;
    TextView hospitalView;
    TextView departmentView;
    TextView defeatedReasonView;
    EditText phoneEdit;
    TextView titleView;
    TextView introView;
    TextView diseaseView;

    private List diseases;
    private Dialog photoDialog;

    /**
     * Set by each successful child-screen result; phone edits are detected separately in save.
     */
    private boolean changed = false;
    /**
     * Ids returned by child screens; empty or null means the loaded value is used instead (see
     * buildParams).
     */
    private String photo, hospitalId, firstDivisionId, divisionId, titleId, majorId;
    /**
     * Id of this application: used to load it, to drop it, and as medDocDatumId on resubmit.
     */
    private String infoId;
    private String photoPath;
    /**
     * Null until the load succeeds; the intro and disease clicks check it, and save and
     * buildParams read it.
     */
    private ModifyDoctorInfoModel doctorInfo;

    public static void start(Activity activity, String infoId) {
        Intent intent = new Intent(activity, ExamineDefeatedActivity.class);
        intent.putExtra("infoId", infoId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examine_defeated;
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        infoId = intent.getStringExtra("infoId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        headView = (CircleImageView) findViewById(R.id.civ_doctor_head);
        hospitalView = (TextView) findViewById(R.id.tv_hospital_choice);
        departmentView = (TextView) findViewById(R.id.tv_department_choice);
        defeatedReasonView = (TextView) findViewById(R.id.tv_defeated_intro);
        phoneEdit = (EditText) findViewById(R.id.et_department_phone);
        titleView = (TextView) findViewById(R.id.tv_title_choice);
        introView = (TextView) findViewById(R.id.tv_intro);
        diseaseView = (TextView) findViewById(R.id.tv_disease);

        // The load is asynchronous; fillViews runs only when the response arrives.
        loadDoctorInfo();

        findViewById(R.id.tv_modify_intro).setOnClickListener(this::onClick);
        findViewById(R.id.ll_head).setOnClickListener(this::onClick);
        findViewById(R.id.ll_hospital).setOnClickListener(this::onClick);
        findViewById(R.id.ll_department).setOnClickListener(this::onClick);
        findViewById(R.id.ll_title).setOnClickListener(this::onClick);
        findViewById(R.id.ll_disease).setOnClickListener(this::onClick);
        findViewById(R.id.btn_drop_examine).setOnClickListener(this::onClick);
    }

    private void loadDoctorInfo() {
        ApiClient.getInstance().getService().getModifyInfo(infoId)
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<ModifyDoctorInfoModel>(this) {
                    @Override
                    protected void onSuccess(ModifyDoctorInfoModel model) {
                        onDoctorInfoLoaded(model);
                    }

                    protected void onDoctorInfoLoaded(ModifyDoctorInfoModel model) {
                        doctorInfo = model;
                        fillViews();
                    }
                });
    }

    public void fillViews() {
        diseases = doctorInfo.getArrBaseExpertPub();
        ImageLoader.load(this, doctorInfo.getPhoto(), headView);
        hospitalView.setText(doctorInfo.getHospitalName());
        departmentView.setText(doctorInfo.getDeptName());
        phoneEdit.setText(doctorInfo.getDeptPhone());
        titleView.setText(doctorInfo.getTitleName());
        introView.setText(doctorInfo.getIntroduce());
        defeatedReasonView.setText("审核失败说明：\n" + doctorInfo.getSuggestion());
        // The submit action is attached only after the data arrives, so save and buildParams can
        // rely on doctorInfo.
        initTitleWithAction("我的资料", "完成", v -> onSubmitClick(v));
        showDiseases(doctorInfo.getArrBaseExpertPub());
    }

    private void showDiseases(List list) {
        diseaseView.setText("");
        // Builds a comma-joined list: names A and B append "A,B,", then the trailing comma is cut
        // to show "A,B".
        if (list != null && list.size() > 0) {
            for (int i = 0, len = list.size(); i < len; ++i) {
                NameIdModel model = (NameIdModel) list.get(i);
                diseaseView.append(model.getName());
                diseaseView.append(",");
            }
            String content = diseaseView.getText().toString();
            if (content.endsWith(",")) {
                int endIndex = content.length() - 1;//获取最后一个逗号的位置
                content = new String(content.toCharArray(), 0, endIndex);
                diseaseView.setText(content);
            }
        } else {
            diseaseView.setText("");
        }
    }

    /**
     * 提交
     */
    private void onSubmitClick(View v) {
        submit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 111:
                hospitalId = data.getStringExtra("hospitalId");
                String hospitalName = data.getStringExtra("hospitalName");
                hospitalView.setText(hospitalName);

                changed = true;
                break;

            case 112:
                divisionId = data.getStringExtra("divisionId");
                firstDivisionId = data.getStringExtra("firstDivisionId");
                String departmentName = data.getStringExtra("divisionName");
                departmentView.setText(departmentName);

                changed = true;
                break;

            case 113:
                titleId = data.getStringExtra("titleId");
                majorId = data.getStringExtra("majorId");
                String titleName = data.getStringExtra("titleName");
                titleView.setText(titleName);

                changed = true;
                break;

            case 114: // 拍照
                // Camera result: crops the image written to PhotoUtil.cameraUri, and the crop
                // comes back as 116.
                PhotoUtil.cropImage(this, PhotoUtil.cameraUri, 116, true);
                break;

            case 115:
                // Gallery result: crops the picked image, and the crop also comes back as 116.
                if(data == null) return;
                // 相册图片
                Uri imageUri = data.getData();
                PhotoUtil.cropImage(this, imageUri, 116, false);
                break;

            case 116:
                // The cropped bitmap comes in the "data" extra; it is saved to a file, uploaded
                // and shown at once, while photo is set only when the upload reports success.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                        photoPath = PhotoUtil.saveBitmap(bitmap);
                        uploadPhoto(photoPath);

                        headView.setImageBitmap(bitmap);
                    }
                }
                // changed is set even when no bitmap came back.
                changed = true;
                break;

            case 117:
                // Replaces the whole disease list; buildParams sends this list.
                diseases = (List) data.getSerializableExtra("diseaseList");
                showDiseases(diseases);

                changed = true;
                break;

            // Result from WriteIntroActivity, which is started with request code 1.
            case 1:
                String intro = data.getStringExtra("intro");
                introView.setText(intro);

                changed = true;
                break;
        }
    }

    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.tv_modify_intro:
                // Needs the loaded data to pass the current introduction.
                if (doctorInfo == null) break;
                WriteIntroActivity.start(mActivity, doctorInfo.getIntroduce(), 1);
                break;
            case R.id.ll_hospital:
                intent = new Intent(mActivity, RangeSelectActivity.class);
                startActivityForResult(intent, 111);
                break;
            case R.id.ll_department:
                intent = new Intent(mActivity, DepartmentChoiceActivity.class);
                startActivityForResult(intent, 112);
                break;
            case R.id.ll_title:
                intent = new Intent(mActivity, MajorAndTitleChoiceActivity.class);
                startActivityForResult(intent, 113);
                break;
            case R.id.ll_disease:
                if (doctorInfo == null) break;
                // Offers diseases for the newly chosen department if one was picked, otherwise for
                // the loaded department.
                BeGoodAtChoiceActivity.start(mActivity, TextUtils.isEmpty(divisionId) ? doctorInfo.getDeptId() : divisionId, diseases, 117);
                break;
            case R.id.ll_head:
                if (photoDialog == null) {
                    // The dialog is built once and reused; 114 and 115 are the camera and gallery
                    // request codes handled in onActivityResult.
                    photoDialog = DialogUtil.createPhotoDialog(mActivity, 114, 115);
                }
                photoDialog.show();
                break;
            case R.id.btn_drop_examine:
                discard();
                break;
        }
    }

    /**
     * 放弃重新填写
     */
    private void discard() {
        // Asks the server to drop this application and closes the screen on success.
        ApiClient.getInstance().getService().dropExamine(infoId)
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Object>(mActivity, true) {
                    @Override
                    protected void onSuccess(Object object) {
                        ToastUtil.show("已放弃本次审核");
                        finish();
                    }
                });
    }

    /**
     * 申请修改
     */
    private void save() {
        // Example: nothing picked and the phone unchanged gives a toast and no request; editing
        // only the phone text is enough to submit.
        if (changed || !TextUtils.equals(phoneEdit.getText().toString(), doctorInfo.getDeptPhone())) {
            ApiClient.getInstance().getService().submitModifyInfo(buildParams(diseases))
                    .compose(RxSchedulers.ioToMain())
                    .compose(bindToLifecycle())
                    .subscribe(new ApiObserver<Object>(this) {
                        @Override
                        protected void onSuccess(Object object) {
                            ToastUtil.show("提交成功");
                            finish();
                        }
                    });
        } else {
            ToastUtil.show("您没有做任何修改");
        }
    }

    private HashMap buildParams(List diseases) {
        HashMap result = new HashMap();

        // Each disease becomes three indexed fields; the first gives listExpert[0].name,
        // listExpert[0].id and listExpert[0].isPublic. An id of "-1" marks the entry F and any
        // other id marks it T.
        for (int i = 0, size = diseases.size(); i < size; ++i) {
            NameIdModel model = (NameIdModel) diseases.get(i);
            String nameKey = "listExpert[" + i + "].name";
            String idKey = "listExpert[" + i + "].id";
            String isPublicKey = "listExpert[" + i + "].isPublic";

            result.put(nameKey, model.getName());
            result.put(idKey, model.getId());
            result.put(isPublicKey, model.getId().equals("-1") ? "F" : "T");
        }

        result.put("medDocInfoId", AccountManager.getDoctorInfoId());
        result.put("medDocDatumId", infoId);
        // Each replaceable value falls back to the loaded one when nothing new was picked, so
        // unchanged fields resend their original values; until an upload succeeds, the loaded
        // photo is sent.
        result.put("photo", TextUtils.isEmpty(photo) ? doctorInfo.getPhoto() : photo);
        result.put("hspHospitalId", TextUtils.isEmpty(hospitalId) ? doctorInfo.getHospitalId() : hospitalId);
        result.put("baseDeptIdSub", TextUtils.isEmpty(divisionId) ? doctorInfo.getDeptId() : divisionId);
        // Phone and introduction always come from the current views.
        result.put("phone", phoneEdit.getText().toString());
        result.put("titleId", TextUtils.isEmpty(titleId) ? doctorInfo.getTitleId() : titleId);
        result.put("introduce", introView.getText().toString());

        return result;
    }

    private void uploadPhoto(String path) {
        // Only success has an effect: it stores the URL for buildParams, while failure and
        // progress leave photo as it was.
        ImageUploader.INSTANCE.upload(path, new ImageUploader.UploadListener() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String picUrl) {
                photo = picUrl;
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    private void submit() {
        String diseasesText = diseaseView.getText().toString();
        boolean cancel = false;
        View focusView = null;
        String errorInfo = null;

        // Checks run in order and stop at the first failure: empty phone first, then empty disease
        // text.
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            focusView = phoneEdit;
            cancel = true;
            errorInfo = getString(R.string.input_department_phone);
        } else if (TextUtils.isEmpty(diseasesText)) {
            focusView = diseaseView;
            cancel = true;
            errorInfo = getString(R.string.input_disease);
        }

        if (cancel) {
            ToastUtil.show(errorInfo);
            if (focusView != null) {
                // Focus the field with the error
                focusView.requestFocus();
            }
        } else save();
    }
}
