/*
 * Sends the same content to every patient in the list passed under "patients", as one separate
 * chat message per patient through EMClient. The content can be typed text, a camera photo, an
 * album image or a news item picked from the collection screen; the last three come back through
 * onActivityResult. Every message gets the patient and doctor attributes from
 * putPatientAttributes, using the doctor fields read in initViews. The screen closes right after a
 * send, and the input watcher shows either the more-options button or the send button.
 */
package com.welbebex.doctor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.PathUtil;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DoctorInfoDetailModel;
import com.welbebex.doctor.model.HomePageModel;
import com.welbebex.doctor.model.PatientListModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import account.AccountManager;

import permission.PermissionCallback;
import permission.PermissionRequester;

import util.ToastUtil;

/**
 * 群发消息
 */
public class MultipleSendMessageActivity extends BaseActivity {
    TextView tvPatients;
    EditText etMessage;
    Button btnMore;
    Button btnSend;
    LinearLayout llMore;
    /**
     * PatientListModel.MyPatient items; each send method loops over all of them.
     */
    private ArrayList patients;
    private String doctorId;
    private String doctorNickname;
    private String doctorHead;
    /**
     * Target file of the current camera capture, kept until request 734 returns.
     */
    private File photoFile;

    public static void start(Activity activity, ArrayList patients) {
        Intent intent = new Intent(activity, MultipleSendMessageActivity.class);
        intent.putExtra("patients", patients);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mutiple_send_message;
    }

    @Override
    protected void readIntentExtras(Intent data) {
        super.readIntentExtras(data);
        patients = (ArrayList) data.getSerializableExtra("patients");
    }

    @Override
    protected void initViews(Bundle state) {
        tvPatients = (TextView) findViewById(R.id.tv_patients);
        etMessage = (EditText) findViewById(R.id.et_sendmessage);
        btnMore = (Button) findViewById(R.id.btn_more);
        btnSend = (Button) findViewById(R.id.btn_send);
        llMore = (LinearLayout) findViewById(R.id.ll_more);
        initTitle("群发消息");
        // Read once here and attached to every outgoing message by putPatientAttributes.
        doctorId = AccountManager.getDoctorId();
        DoctorInfoDetailModel doctorModel = AccountManager.getDoctorInfo();
        doctorNickname = doctorModel.getName();
        doctorHead = doctorModel.getPhoto();
        tvPatients.setText(buildPatientNames());
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send shows only while there is text; an empty field shows the more-options
                // button instead, so empty text cannot be sent from here.
                String str = s.toString();
                if (str.length() == 0) {
                    btnMore.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                } else {
                    btnMore.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(this::onClick);
        findViewById(R.id.btn_more).setOnClickListener(this::onClick);
        findViewById(R.id.ll_share).setOnClickListener(this::onClick);
        findViewById(R.id.ll_take_photo).setOnClickListener(this::onClick);
        findViewById(R.id.ll_album).setOnClickListener(this::onClick);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more:
                if (llMore.getVisibility() == View.VISIBLE) {
                    llMore.setVisibility(View.GONE);
                } else {
                    llMore.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_send:
                // The screen closes straight after the loop has handed each message to the chat
                // manager.
                sendTextToAll(etMessage.getText().toString());
                finish();
                break;
            case R.id.ll_album://选择相册
                hideMorePanel();
                openAlbum();
                break;
            case R.id.ll_share:
                hideMorePanel();
                Intent collectionIntent = new Intent(activity, MyCollectionActivity.class);
                // The chosen item returns as request 934 with a "news" extra.
                startActivityForResult(collectionIntent, 934);
                break;
            case R.id.ll_take_photo:
                // The camera opens only when the callback reports that all requested permissions
                // were granted; a denial is only logged, and only when the user may still be asked
                // again.
                PermissionRequester.with(activity)
                        .permission(Manifest.permission.CAMERA)
                        .request(new PermissionCallback() {
                            @Override
                            public void onDenied(List<String> deniedPermissions, boolean doNotAskAgain) {
                                if (!doNotAskAgain) {
                                    Log.d("EaseChatFragment", "获取权限失败");
                                }
                            }

                            @Override
                            public void onGranted(List<String> permissions, boolean allGrant) {
                                if (allGrant) {
                                    openCamera();//照相机
                                }
                            }
                        });
                break;
        }
    }


    protected void openCamera() {
        if (!EaseCommonUtils.isSdcardExist()) {
            ToastUtil.showRes(R.string.sd_card_does_not_exist);
            return;
        }
        // Unique name from the chat user and the current milliseconds, inside the SDK image
        // folder; the parent folders are created before the camera writes there.
        photoFile = new File(PathUtil.getInstance().getImagePath(), EMClient.getInstance().getCurrentUser()
                + System.currentTimeMillis() + ".jpg");
        photoFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, EaseChatFragment.getFileUri(activity, photoFile));
        // From API 24 the camera app is also granted read access to the output URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, 734);
    }

    protected void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 250);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancel leaves the screen open with nothing sent.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 250: // 发送本地图片
                // An album pick without a data URI is ignored and the screen stays open.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendImageFromUri(selectedImage);
                        finish();
                    }
                }
                break;
            case 734: // 拍照
                // Sent only if the camera actually wrote the file.
                if (photoFile != null && photoFile.exists()) {
                    sendImageToAll(photoFile.getAbsolutePath());// 发送照片到个人会话
                    finish();
                }
                break;
            case 934: // 发送转发链接
                // Expects data to carry a "news" extra; the item becomes a link message for each
                // patient.
                HomePageModel.NewsInfoBean newsInfo = (HomePageModel.NewsInfoBean) data.getSerializableExtra("news");
                sendNewsLink(newsInfo);
                finish();
                break;
        }
    }

    private void hideMorePanel() {
        if (llMore.getVisibility() == View.VISIBLE) {
            llMore.setVisibility(View.GONE);
        }
    }

    /**
     * Joins patient names with "、", so A, B and C become "A、B、C"; an empty list gives an empty
     * string.
     */
    private String buildPatientNames() {//拼接患者昵称
        boolean addCharacter = false;
        StringBuilder sb = new StringBuilder();
        for (PatientListModel.MyPatient patient : (ArrayList<PatientListModel.MyPatient>) patients) {
            if (addCharacter) {
                sb.append("、");
            }
            sb.append(patient.getUsrPersonalFileName());
            addCharacter = true;
        }
        return sb.toString();
    }

    // 发送转发链接
    private void sendNewsLink(HomePageModel.NewsInfoBean model) {
        for (PatientListModel.MyPatient user : (ArrayList<PatientListModel.MyPatient>) patients) {
            // The body text is the title prefixed with "[链接]"; title, description, id and image
            // URL are sent as message attributes.
            EMMessage message = EMMessage.createTxtSendMessage("[链接]" + model.getTitle(), user.getFriendUsrUserId());
            message.setAttribute("title", model.getTitle());
            message.setAttribute("content", model.getDescription());
            // The news id must be numeric text, since Integer.parseInt throws
            // NumberFormatException otherwise.
            message.setAttribute("shareId", Integer.parseInt(model.getId()));
            message.setAttribute("imageUrl", model.getImgurl());
            putPatientAttributes(user, message);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    protected void sendImageToAll(String imagePath) {
        for (PatientListModel.MyPatient user : (ArrayList<PatientListModel.MyPatient>) patients) {
            // The same local file is the source for every patient's image message.
            EMMessage message = EMMessage.createImageSendMessage(imagePath, false, user.getFriendUsrUserId());
            putPatientAttributes(user, message);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    protected void sendTextToAll(String content) {//群发
        for (PatientListModel.MyPatient patient : (ArrayList<PatientListModel.MyPatient>) patients) {
            EMMessage message = EMMessage.createTxtSendMessage(content, patient.getFriendUsrUserId());
            putPatientAttributes(patient, message);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    protected void sendImageFromUri(Uri uri) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Resolves a content URI to a file path through the MediaStore DATA column; a missing row
        // or column, or a stored "null" string, shows a not-found toast and sends nothing.
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
            if (filePath == null || filePath.equals("null")) {
                Toast toast = Toast.makeText(activity, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageToAll(filePath);//发送图片到个人
        } else {
            // With no cursor the URI path is taken as a file path directly, and a file that does
            // not exist is rejected the same way.
            File file = new File(uri.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(activity, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageToAll(file.getAbsolutePath());
        }

    }

    // 消息属性
    private void putPatientAttributes(PatientListModel.MyPatient patient, EMMessage message) {
        // The user_* keys describe the receiving patient and the doctor_* keys this account;
        // messageType is the same for every message sent here.
        message.setAttribute("user_nickname", patient.getUsrPersonalFileName());
        message.setAttribute("user_head", patient.getHead());
        message.setAttribute("user_id", patient.getFriendUsrUserId());
        message.setAttribute("doctor_nickname", doctorNickname);
        message.setAttribute("doctor_id", doctorId);
        message.setAttribute("doctor_head", doctorHead);
        message.setAttribute("messageType", "患者随访");
        // Joins the patient user id and the doctor info id, so user "u7" with info id "42" gives
        // "u7_42".
        message.setAttribute("orderid", patient.getFriendUsrUserId() + "_" + AccountManager.getDoctorInfoId());
    }

}
