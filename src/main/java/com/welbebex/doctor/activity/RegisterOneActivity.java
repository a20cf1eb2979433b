/*
 * Opens RegisterActivity with argument 0 and finishes at once, so this screen only redirects
 * there.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;

/**
 * 注册(旧版入口): 注册由 RegisterActivity 完成
 */
public class RegisterOneActivity extends IjActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RegisterActivity.start(this, 0);
        finish();
    }
}
