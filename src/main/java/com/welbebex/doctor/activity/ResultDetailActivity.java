/*
 * Shows the outcome of a payout to a bank card: the bank name with the card's last four
 * characters, the amount followed by the currency unit, and a hint for whether the money is
 * expected this month or next. Launcher.start puts the four values into the intent, readExtras
 * copies them into fields, and initView formats them. The right title action simply finishes the
 * screen.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbebex.doctor.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResultDetailActivity extends BaseActivity {
    /**
     * Static launcher shared by callers; the static start method below delegates to it.
     */
    public static final Launcher launcher = new Launcher((DefaultConstructorMarker) null);
    private String bankName;
    private String money;
    private String cardNumber;
    private boolean nextMonth;

    public static final void start(Activity activity, String bankName, String money, String cardNumber, boolean nextMonth) {
        launcher.start(activity, bankName, money, cardNumber, nextMonth);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_detail;
    }

    @Override
    protected void readExtras(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        String bankNameExtra = intent.getStringExtra("bankName");
        // Each string extra is required: a missing "bankName", "money" or "cardNumber" throws
        // here, so the screen must be opened through Launcher.start, which checks the same values
        // for null.
        Intrinsics.checkNotNull(bankNameExtra);
        this.bankName = bankNameExtra;
        String moneyExtra = intent.getStringExtra("money");
        Intrinsics.checkNotNull(moneyExtra);
        this.money = moneyExtra;
        String cardNumberExtra = intent.getStringExtra("cardNumber");
        Intrinsics.checkNotNull(cardNumberExtra);
        this.cardNumber = cardNumberExtra;
        // A missing "isNextMonth" extra defaults to true, which selects the next-month hint.
        this.nextMonth = intent.getBooleanExtra("isNextMonth", true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleWithRightText("结果详情", "完成", view -> onFinishClick(this, view));
        TextView bankView = (TextView) findViewById(R.id.tv_bank_name);
        String bankNameValue = this.bankName;
        String moneyValue = null;
        // The fields are set only in readExtras; a null here raises an uninitialized-property
        // exception before anything is shown.
        if (bankNameValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankName");
            bankNameValue = null;
        }
        StringBuilder bankText = new StringBuilder();
        bankText.append(bankNameValue);
        bankText.append("(");
        String cardNumberValue = this.cardNumber;
        if (cardNumberValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardNumber");
            cardNumberValue = null;
        }
        String cardNumberForLength = this.cardNumber;
        if (cardNumberForLength == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardNumber");
            cardNumberForLength = null;
        }
        // Last four digits of the card number
        String lastDigits = cardNumberValue.substring(cardNumberForLength.length() - 4);
        Intrinsics.checkNotNullExpressionValue(lastDigits, "this as java.lang.String).substring(startIndex)");
        // For example, card number "12345678" has length 8, so substring(4) gives "5678" and the
        // view reads bankName(5678). The card number needs at least four characters, otherwise the
        // start index is negative and substring throws.
        bankText.append(lastDigits);
        bankText.append(")");
        bankView.setText(bankText.toString());
        TextView moneyView = (TextView) findViewById(R.id.tv_money);
        StringBuilder moneyText = new StringBuilder();
        // money is shown exactly as passed in, with no number formatting, so "35.00" is displayed
        // as "35.00" followed by the unit.
        String currentMoney = this.money;
        if (currentMoney == null) {
            Intrinsics.throwUninitializedPropertyAccessException("money");
        } else {
            moneyValue = currentMoney;
        }
        moneyText.append(moneyValue);
        moneyText.append("元");
        moneyView.setText(moneyText.toString());
        ((TextView) findViewById(R.id.tv_hint)).setText(this.nextMonth ? "预计次月15日到账" : "预计本月15日到账");
    }

    /**
     * The right title action only closes this screen and sets no result.
     */
    private static final void onFinishClick(ResultDetailActivity resultDetailActivity, View view) {
        Intrinsics.checkNotNullParameter(resultDetailActivity, "this$0");
        resultDetailActivity.finish();
    }

    public static final class Launcher {

        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * All three strings are checked for null before the intent is built, so a null argument
         * fails at the call site instead of in readExtras.
         */
        public final void start(Activity activity, String bankName, String money, String cardNumber, boolean nextMonth) {
            Intrinsics.checkNotNullParameter(activity, "act");
            Intrinsics.checkNotNullParameter(bankName, "bankName");
            Intrinsics.checkNotNullParameter(money, "money");
            Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
            Intent intent = new Intent(activity, ResultDetailActivity.class);
            intent.putExtra("bankName", bankName);
            intent.putExtra("money", money);
            intent.putExtra("cardNumber", cardNumber);
            intent.putExtra("isNextMonth", nextMonth);
            activity.startActivity(intent);
        }
    }
}
