/*
 * Passes the incoming medDocOrdsId extra on as orderId to WriteCaseActivity and finishes at once;
 * a missing extra goes on as null, and Back never returns here.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.welbebex.doctor.recipe.WriteCaseActivity;

/**
 * 书写诊断(电子处方, 旧版入口): 订单的病历与诊断由 WriteCaseActivity 填写
 */
public class WritingDiagnosisActivity extends IjActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, WriteCaseActivity.class);
        intent.putExtra("orderId", getIntent().getStringExtra("medDocOrdsId"));
        startActivity(intent);
        finish();
    }
}
