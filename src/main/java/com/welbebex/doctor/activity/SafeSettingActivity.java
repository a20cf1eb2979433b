package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.util.SPreferencesmyy;

/**
 * 安全设置: 修改登录密码、修改绑定手机号
 */
public class SafeSettingActivity extends IjActivity {

    private static final int MODIFY_PHONE = 1;

    /** 修改密码成功后由 ModifyPasswordActivity 关闭本页 */
    public static SafeSettingActivity instance;

    private TextView phoneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(this).inflate(R.layout.layout_base_title, root, true);
        TextView passwordText = addRow(root, "修改密码");
        passwordText.setOnClickListener(v -> startActivity(new Intent(mContext, ModifyPasswordActivity.class)));
        phoneText = addRow(root, "修改手机号");
        phoneText.setOnClickListener(v -> startActivityForResult(new Intent(mContext, ModifyPhoneActivity.class), MODIFY_PHONE));
        setContentView(root);
        findViewById(R.id.base_title_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        setTitleStr("安全设置");
        showPhone();
    }

    private TextView addRow(LinearLayout root, String text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(16);
        row.setPadding(32, 32, 32, 32);
        root.addView(row);
        return row;
    }

    private void showPhone() {
        phoneText.setText("修改手机号    " + SPreferencesmyy.getData(mContext, "mobile", "").toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MODIFY_PHONE && resultCode == RESULT_OK && data != null) {
            SPreferencesmyy.setData(mContext, "mobile", data.getStringExtra("mobile"));
            showPhone();
        }
    }
}
