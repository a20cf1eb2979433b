/*
 * Opens CompleteDataActivity through its Launcher with the user id saved under usrUserId (empty
 * when none is saved) and a null third argument, then finishes so Back skips this screen.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;

import com.welbebex.doctor.activity.account.CompleteDataActivity;
import com.welbebex.doctor.util.SPreferencesmyy;

/**
 * 完善资料(注册第二步, 旧版入口): 资格证件、签名与人脸等审核资料由 CompleteDataActivity 完成
 */
public class PerfectInformationActivity extends IjActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CompleteDataActivity.Launcher.start(this, SPreferencesmyy.getData(mContext, "usrUserId", "").toString(), null);
        finish();
    }
}
