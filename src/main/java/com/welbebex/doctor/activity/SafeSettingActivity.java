/*
 * Offers two rows, one opening the password screen and one opening the phone screen for a result.
 * The phone row shows the mobile number stored in preferences. When the phone screen returns OK
 * with a mobile extra, that number is written back to preferences and the row is redrawn.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.doctor.util.SPreferencesmyy;

/**
 * 安全设置: 修改登录密码、修改绑定手机号
 */
public class SafeSettingActivity extends MyActivity {

    /**
     * Request code that lets onActivityResult recognise the reply from ModifyPhoneActivity.
     */
    private static final int MODIFY_PHONE = 1;

    /** 修改密码成功后由 ModifyPasswordActivity 关闭本页 */
    public static SafeSettingActivity instance;

    private TextView phoneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on each creation, so the static field refers to the latest instance of this screen.
        instance = this;
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView passwordText = addRow(content, "修改密码");
        passwordText.setOnClickListener(v -> startActivity(new Intent(mContext, ModifyPasswordActivity.class)));
        phoneText = addRow(content, "修改手机号");
        // Started for a result so the new number can come back in the returned intent.
        phoneText.setOnClickListener(v -> startActivityForResult(new Intent(mContext, ModifyPhoneActivity.class), MODIFY_PHONE));
        setTitledContent("安全设置", content);
        showPhone();
    }

    private TextView addRow(LinearLayout content, String text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(16);
        row.setPadding(32, 32, 32, 32);
        content.addView(row);
        return row;
    }

    private void showPhone() {
        phoneText.setText("修改手机号    " + SPreferencesmyy.getData(mContext, "mobile", "").toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, another request code or a missing intent leaves the stored number
        // and the row unchanged.
        if (requestCode == MODIFY_PHONE && resultCode == RESULT_OK && data != null) {
            SPreferencesmyy.setData(mContext, "mobile", data.getStringExtra("mobile"));
            showPhone();
        }
    }
}
