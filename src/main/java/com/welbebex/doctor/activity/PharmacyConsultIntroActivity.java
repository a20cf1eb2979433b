/*
 * A static screen that shows the pharmacy consult usage instructions from its layout and only sets
 * a fixed title.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;

import com.welbebex.doctor.R;

public class PharmacyConsultIntroActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pharmacy_consult_intro;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("\u836f\u623f\u7aef\u95ee\u8bca\u4f7f\u7528\u8bf4\u660e");
    }
}
