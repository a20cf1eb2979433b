/*
 * Shows the doctor's prescription and drug counts for today, this week and this month, with links
 * to the detailed statistics screens. initViews binds ten text views, starts one statistics
 * request and sets whether the two "more" links are shown and where they lead. The asynchronous
 * observer reaches the views through the public getters and fills them in showStatistics, so text
 * appears only after the response arrives.
 */
package com.welbebex.doctor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.SuggestStatisticsActivity;
import com.welbebex.doctor.model.RecipeStatisticsModel;

import java.util.Arrays;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import util.AppConfig;

public final class SuggestStatisticsFragment extends BaseFragment {
    private TextView drugMoreView;
    private TextView monthDrugView;
    private TextView monthSuggestView;
    private TextView suggestMoreView;
    private TextView todayDrugView;
    private TextView todaySuggestView;
    private TextView weekDrugView;
    private TextView weekIntro1View;
    private TextView weekIntroView;
    private TextView weekSuggestView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_suggest_statistics;
    }

    @Override
    protected void initViews(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.suggestMoreView = (TextView) view.findViewById(R.id.tv_suggest_more);
        this.drugMoreView = (TextView) view.findViewById(R.id.tv_drug_more);
        this.todaySuggestView = (TextView) view.findViewById(R.id.tv_today_suggest);
        this.weekSuggestView = (TextView) view.findViewById(R.id.tv_week_suggest);
        this.monthSuggestView = (TextView) view.findViewById(R.id.tv_month_suggest);
        this.todayDrugView = (TextView) view.findViewById(R.id.tv_today_drug);
        this.weekDrugView = (TextView) view.findViewById(R.id.tv_week_drug);
        this.monthDrugView = (TextView) view.findViewById(R.id.tv_month_drug);
        this.weekIntroView = (TextView) view.findViewById(R.id.tv_week_intro);
        this.weekIntro1View = (TextView) view.findViewById(R.id.tv_week_intro1);
        // Fired before the link visibility is set. The result is applied later, on success.
        loadStatistics();
        // 0 equals View.VISIBLE, and 8, used below, equals View.GONE.
        int i = 0;
        View view2 = this.suggestMoreView;
        if (view2 != null) {
            // Both links are hidden when AppConfig.isHideStatistics() is true and visible
            // otherwise.
            view2.setVisibility(AppConfig.isHideStatistics() ? 8 : 0);
        }
        View view3 = this.drugMoreView;
        if (view3 != null) {
            view3.setVisibility(AppConfig.isHideStatistics() ? 8 : i);
        }
        View view4 = this.suggestMoreView;
        if (view4 != null) {
            // The suggest link opens the statistics screen with 0, and the drug link opens it with
            // 1.
            view4.setOnClickListener(v -> openSuggestStatistics(this, v));
        }
        View view5 = this.drugMoreView;
        if (view5 != null) {
            view5.setOnClickListener(v -> openDrugStatistics(this, v));
        }
    }

    public final TextView getTodaySuggestView() {
        return this.todaySuggestView;
    }

    public final TextView getWeekSuggestView() {
        return this.weekSuggestView;
    }

    public final TextView getMonthSuggestView() {
        return this.monthSuggestView;
    }

    public final TextView getTodayDrugView() {
        return this.todayDrugView;
    }

    public final TextView getWeekDrugView() {
        return this.weekDrugView;
    }

    public final TextView getMonthDrugView() {
        return this.monthDrugView;
    }

    public final TextView getWeekIntroView() {
        return this.weekIntroView;
    }

    public final TextView getWeekIntro1View() {
        return this.weekIntro1View;
    }

    private final void loadStatistics() {
        ApiClient.getInstance().getService().getRecipeStatistics(AccountManager.getMedDocInfoId()).compose(RxSchedulers.ioToMain()).compose(bindLifecycle()).subscribe(new ApiObserver(getActivity()) {

            @Override
            public void onSuccess(Object data) {
                showStatistics((RecipeStatisticsModel) data);
            }

            // Today's counts are shown as bare numbers. Week and month counts get a unit suffix:
            // "单" for prescriptions and "盒" for drugs, so a recipeWeek of 12 shows "12单".
            protected void showStatistics(RecipeStatisticsModel result) {
                Intrinsics.checkNotNullParameter(result, "result");
                TextView todaySuggestView = SuggestStatisticsFragment.this.getTodaySuggestView();
                if (todaySuggestView != null) {
                    todaySuggestView.setText(String.valueOf(result.getRecipeToday()));
                }
                TextView weekSuggestView = SuggestStatisticsFragment.this.getWeekSuggestView();
                if (weekSuggestView != null) {
                    StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                    String format = String.format("%s单", Arrays.copyOf(new Object[]{Integer.valueOf(result.getRecipeWeek())}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    weekSuggestView.setText(format);
                }
                TextView monthSuggestView = SuggestStatisticsFragment.this.getMonthSuggestView();
                if (monthSuggestView != null) {
                    StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
                    String format2 = String.format("%s单", Arrays.copyOf(new Object[]{Integer.valueOf(result.getRecipeMonth())}, 1));
                    Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
                    monthSuggestView.setText(format2);
                }
                TextView todayDrugView = SuggestStatisticsFragment.this.getTodayDrugView();
                if (todayDrugView != null) {
                    todayDrugView.setText(String.valueOf(result.getDrugToday()));
                }
                TextView weekDrugView = SuggestStatisticsFragment.this.getWeekDrugView();
                if (weekDrugView != null) {
                    StringCompanionObject stringCompanionObject3 = StringCompanionObject.INSTANCE;
                    String format3 = String.format("%s盒", Arrays.copyOf(new Object[]{Integer.valueOf(result.getDrugWeek())}, 1));
                    Intrinsics.checkNotNullExpressionValue(format3, "format(format, *args)");
                    weekDrugView.setText(format3);
                }
                TextView monthDrugView = SuggestStatisticsFragment.this.getMonthDrugView();
                if (monthDrugView != null) {
                    StringCompanionObject stringCompanionObject4 = StringCompanionObject.INSTANCE;
                    String format4 = String.format("%s盒", Arrays.copyOf(new Object[]{Integer.valueOf(result.getDrugMonth())}, 1));
                    Intrinsics.checkNotNullExpressionValue(format4, "format(format, *args)");
                    monthDrugView.setText(format4);
                }
                StringCompanionObject stringCompanionObject5 = StringCompanionObject.INSTANCE;
                // The same intro text, built from the weekday name, goes into both intro views.
                String format5 = String.format("本周截至今日(%s)开出的处方", Arrays.copyOf(new Object[]{SuggestStatisticsFragment.this.weekdayName(result.getWeekDay())}, 1));
                Intrinsics.checkNotNullExpressionValue(format5, "format(format, *args)");
                TextView weekIntroView = SuggestStatisticsFragment.this.getWeekIntroView();
                if (weekIntroView != null) {
                    weekIntroView.setText(format5);
                }
                TextView weekIntro1View = SuggestStatisticsFragment.this.getWeekIntro1View();
                if (weekIntro1View != null) {
                    weekIntro1View.setText(format5);
                }
            }
        });
    }

    /**
     * Maps 1 through 6 to "星期一" through "星期六". Every other value, such as 0 or 7, gives "星期日".
     */
    private final String weekdayName(int day) {
        return day != 1 ? day != 2 ? day != 3 ? day != 4 ? day != 5 ? day != 6 ? "星期日" : "星期六" : "星期五" : "星期四" : "星期三" : "星期二" : "星期一";
    }

    private static final void openSuggestStatistics(SuggestStatisticsFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SuggestStatisticsActivity.start(fragment.getActivity(), 0);
    }

    private static final void openDrugStatistics(SuggestStatisticsFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SuggestStatisticsActivity.start(fragment.getActivity(), 1);
    }
}
