/*
 * Shows the doctor's tax summary and links to related screens. initView wires three click handlers
 * and calls loadTaxInfo. The success callback stores the TaxAdministrationModel in taxModel, then
 * fills the income, tax, net income, service charge and status views. The self-pay request button
 * reads taxModel, so tapping it does nothing until that load finishes. The button is disabled when
 * the server reports a self-pay state of 1 or when any child screen returns RESULT_OK.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.TaxAdministrationModel;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import kotlin.jvm.internal.Intrinsics;

public final class TaxAdministrationActivity extends BaseActivity {
    /**
     * Stays null until loadTaxInfo succeeds; onRequestSelfPayTaxClick reads it.
     */
    private TaxAdministrationModel taxModel;

    /**
     * Plain float subtraction turned into text; for example, 1000.5 and 100.25 give "900.25".
     */
    private String formatDifference(float income, float cutIncome) {
        float diff = income - cutIncome;
        return String.valueOf(diff);
    }

    /**
     * The static handlers take the activity as an explicit argument, which the lambdas in initView
     * pass in.
     */
    private static final void onRequestSelfPayTaxClick(TaxAdministrationActivity taxActivity,
                                                       View view) {
        Intrinsics.checkNotNullParameter(taxActivity, "this$0");
        // Ignores taps made before the tax info has loaded.
        if (taxActivity.taxModel == null) {
            return;
        }
        Activity context = taxActivity.context;
        // Passes the tax owed and the doctor's income to the request screen.
        float payTax = taxActivity.taxModel.getTaxPayMoney();
        float incomeMoney = taxActivity.taxModel.getDocGetMoney();
        RequestSelfPayTaxActivity.start(context, payTax, incomeMoney);
    }

    private static final void onAccountingStatementClick(TaxAdministrationActivity taxActivity,
                                                         View view) {
        Intrinsics.checkNotNullParameter(taxActivity, "this$0");
        taxActivity.startActivity(new Intent(taxActivity.context,
                AccountantStatementActivity.class));
    }

    private static final void onTaxationRecordClick(TaxAdministrationActivity taxActivity,
                                                    View view) {
        Intrinsics.checkNotNullParameter(taxActivity, "this$0");
        // Opens AccountantStatementActivity through its start helper with 1, unlike the plain
        // intent used for the statement link.
        AccountantStatementActivity.start(taxActivity.context, 1);
    }

    /**
     * Maps status 0, 1 and 2 to their labels; any other value gives an empty label.
     */
    private String payTaxTypeText(int state) {
        String text;
        switch(state){
            case 0:
                text = "自缴";
                break;
            case 1:
                text = "缴费中";
                break;
            case 2:
                text = "缴费成功";
                break;
            default:
                text = "";
        }

        return text;
    }

    private void loadTaxInfo() {
        ApiClient.getInstance().getApiService().getTaxAdministration(AccountManager.getMedDocInfoId()).compose(RxSchedulers.ioToMain()).compose(this.bindToLifecycle()).subscribe(new ApiObserver(this, true) {
            protected void showTaxInfo(TaxAdministrationModel result) {
                Intrinsics.checkNotNullParameter(result, "result");
                // Stored before the views are filled so that the self-pay button can use it.
                taxModel = result;

                View view = findViewById(R.id.tv_all_income);
                Intrinsics.checkNotNull(view);
                ((TextView)view).setText(String.valueOf(result.getDocGetMoney()));
                view = findViewById(R.id.tv_pay_tax);
                Intrinsics.checkNotNull(view);
                ((TextView)view).setText(String.valueOf(result.getTaxPayMoney()));
                // The monthly income view shows income minus tax, computed by formatDifference.
                view = findViewById(R.id.tv_income_month);
                Intrinsics.checkNotNull(view);
                ((TextView)view).setText(formatDifference(result.getDocGetMoney(), result.getTaxPayMoney()));
                view = findViewById(R.id.tv_service_charge);
                Intrinsics.checkNotNull(view);
                ((TextView)view).setText(String.valueOf(result.getTzGetMoney()));
                // The tax amount appears in two places on the layout.
                view = findViewById(R.id.tv_pay_tax1);
                Intrinsics.checkNotNull(view);
                ((TextView)view).setText(String.valueOf(result.getTaxPayMoney()));
                view = findViewById(R.id.tv_pay_tax_type);
                Intrinsics.checkNotNull(view);
                ((TextView)view).setText(payTaxTypeText(result.getStatus()));

                // Status 0 is the only status highlighted, in the fixed colour #fdc22f.
                if (result.getStatus() == 0) {
                    view = findViewById(R.id.tv_pay_tax_type);
                    Intrinsics.checkNotNull(view);
                    ((TextView)view).setTextColor(Color.parseColor("#fdc22f"));
                }

                // A self-pay state of 1 disables the request button; other values leave it as the
                // layout defines it.
                if (result.getSelfPayState()==1) {
                    view = findViewById(R.id.btn_request_self_pay_tax);
                    Intrinsics.checkNotNull(view);
                    ((Button)view).setEnabled(false);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                this.showTaxInfo((TaxAdministrationModel)obj);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tax_administration;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("安康会计");
        ((Button)this.findViewById(R.id.btn_request_self_pay_tax)).setOnClickListener(view -> onRequestSelfPayTaxClick(TaxAdministrationActivity.this, view));
        ((TextView)findViewById(R.id.tv_accounting_statement)).setOnClickListener(view -> onAccountingStatementClick(TaxAdministrationActivity.this, view));
        ((TextView)findViewById(R.id.tv_taxation_record)).setOnClickListener(view -> onTaxationRecordClick(TaxAdministrationActivity.this, view));
        loadTaxInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so any successful result, whatever its request code, disables
        // the self-pay button.
        if (resultCode == -1) {
            ((Button)findViewById(R.id.btn_request_self_pay_tax)).setEnabled(false);
        }
    }
}
