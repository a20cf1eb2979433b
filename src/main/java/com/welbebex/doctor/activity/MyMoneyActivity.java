/*
 * Shows one month's income statistics split by consultation type and lets the user pick another
 * month from a drop-down. loadStatistic fetches one month, keeps the response in statistic and
 * fills the title, the total and the money and count views for each type. The month list in that
 * response feeds showTimePopup, whose entries call loadStatistic again with the chosen label. The
 * window is dimmed while the popup is open and restored when the popup is dismissed.
 */
package com.welbebex.doctor.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.IncomeStatisticModel;

import java.util.ArrayList;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.DensityUtil;

public class MyMoneyActivity extends BaseActivity {
    TextView titleView;
    ImageView timeChoiceIcon;
    TextView incomeMoneyView;
    TextView freeMoneyView;
    TextView freeNumView;
    TextView textMoneyView;
    TextView textNumView;
    TextView phoneMoneyView;
    TextView phoneNumView;
    TextView videoMoneyView;
    TextView videoNumView;

    private PopupWindow timePopup;
    /**
     * Latest statistics response. showTimePopup reads its month list when it first builds the
     * popup.
     */
    private IncomeStatisticModel statistic;


    private void loadStatistic(String selectMonth) {
        ApiClient.getInstance().getApiService().getIncomeStatistic(
                AccountManager.getUserId(), selectMonth)
                .compose(RxSchedulers.ioToMain())
                .compose(this.bindToLifecycle())
                .subscribe(new ApiObserver<IncomeStatisticModel>(this, true) {
                    @Override
                    protected void onSuccess(IncomeStatisticModel resultObject) {
                        statistic = resultObject;
                        // The title and every figure come from the response, and each money and
                        // count value is formatted with its own unit suffix.
                        titleView.setText(String.format("%s月收入统计", resultObject.getSelectMonth()));
                        incomeMoneyView.setText(resultObject.getMoney());
                        freeMoneyView.setText(String.format("%s元", resultObject.getFreeConsultation().getMoney()));
                        freeNumView.setText(String.format("%s例", resultObject.getFreeConsultation().getCount()));
                        textMoneyView.setText(String.format("%s元", resultObject.getWordConsultation().getMoney()));
                        textNumView.setText(String.format("%s例", resultObject.getWordConsultation().getCount()));
                        phoneMoneyView.setText(String.format("%s元", resultObject.getPhoneConsultation().getMoney()));
                        phoneNumView.setText(String.format("%s例", resultObject.getPhoneConsultation().getCount()));
                        videoMoneyView.setText(String.format("%s元", resultObject.getVideoConsultation().getMoney()));
                        videoNumView.setText(String.format("%s例", resultObject.getVideoConsultation().getCount()));
                        // The month picker icon is made visible only when the response lists at
                        // least one month, and nothing here hides it again.
                        if(resultObject.getYearMonths().size() != 0)
                            timeChoiceIcon.setVisibility(View.VISIBLE);
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_money;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_current_time);
        timeChoiceIcon = (ImageView) findViewById(R.id.iv_time_choice);
        incomeMoneyView = (TextView) findViewById(R.id.tv_income_money);
        freeMoneyView = (TextView) findViewById(R.id.tv_free_money);
        freeNumView = (TextView) findViewById(R.id.tv_free_num);
        textMoneyView = (TextView) findViewById(R.id.tv_text_money);
        textNumView = (TextView) findViewById(R.id.tv_text_num);
        phoneMoneyView = (TextView) findViewById(R.id.tv_phone_money);
        phoneNumView = (TextView) findViewById(R.id.tv_phone_num);
        videoMoneyView = (TextView) findViewById(R.id.tv_video_money);
        videoNumView = (TextView) findViewById(R.id.tv_video_num);
        // The first load passes an empty month; the title then shows whichever month the response
        // reports.
        loadStatistic("");
        findViewById(R.id.iv_back).setOnClickListener(this::onClick);
        timeChoiceIcon.setOnClickListener(this::onClick);
    }

    private void showTimePopup() {
        // The popup and its month entries are built once, on the first click, from the statistic
        // loaded at that moment. Later reloads reuse the same entries.
        if (timePopup == null) {
            View popupView = getLayoutInflater().inflate(R.layout.popuwindow_time_choise, null);
            timePopup = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout contentView = (LinearLayout) popupView.findViewById(R.id.ll_content);
            ArrayList yearMonths = statistic.getYearMonths();
            for(int i =0; i < yearMonths.size(); i++) {
                TextView textView = new TextView(mActivity);
                textView.setTextColor(getResources().getColor(R.color.title_text_color));
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);
                // Each entry is padded 45dp left and right and 15dp top and bottom, with the dp
                // values converted to pixels.
                textView.setPadding(DensityUtil.dp2px(45), DensityUtil.dp2px(15), DensityUtil.dp2px(45), DensityUtil.dp2px(15));
                textView.setTextSize(15);
                textView.setText((CharSequence) yearMonths.get(i));
                textView.setBackgroundResource(R.drawable.list_selector_bg);
                // Each entry's listener reloads the statistics for that entry's own label.
                textView.setOnClickListener(view -> {
                    onTimeSelected(textView, view);
                });
                contentView.addView(textView);
            }
            // A background drawable is set so that, together with setOutsideTouchable, a touch
            // outside the popup dismisses it.
            timePopup.setBackgroundDrawable(new BitmapDrawable());
            timePopup.setOutsideTouchable(true);
            // Dims the activity window to half opacity while the popup is shown; onPopupDismissed
            // restores full opacity.
            setWindowAlpha(0.5f);
            timePopup.setOnDismissListener(() -> {
                onPopupDismissed();
            });
            timePopup.showAsDropDown(timeChoiceIcon);
        } else {
            // Later clicks only dim the window again and re-show the existing popup under the
            // icon.
            setWindowAlpha(0.5f);
            timePopup.showAsDropDown(timeChoiceIcon);
        }
    }

    private void onTimeSelected(TextView textView, View view) {
        loadStatistic(textView.getText().toString());
        // Dismissing the popup fires its dismiss listener, which restores the window alpha.
        timePopup.dismiss();
    }

    private void onPopupDismissed() {
        setWindowAlpha(1f);
    }

    public void onClick(View view) {
        // Only the back icon and the time icon register this handler, so any id other than back
        // opens the popup.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else {
            showTimePopup();
        }
    }

    public void setWindowAlpha(float alpha) {
        // The window attributes are edited and then set back, because changing the returned params
        // alone does not update the window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

}
