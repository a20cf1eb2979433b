/*
 * Binds prescription records into rows, and the mode field plus two AppConfig flags decide which
 * action and status views are shown. Each row shows patient details, the recipe code, a formatted
 * treatment date and a diagnosis line with a coloured label. The case, continue and zf continue
 * views are registered as child click targets, so taps reach BaseQuickAdapter's item-child click
 * listener.
 */
package com.welbebex.doctor.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.model.RecipeListModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import util.AppConfig;

public class PrescriptionAdapter extends BaseQuickAdapter<RecipeListModel.Recipe, BaseViewHolder> {

    /**
     * 0 hides the continue, case state and pay state views; any other value shows them.
     */
    public int mode;
    /**
     * Gives year/month/day and 24-hour time, for example "yyyy/MM/dd HH:mm" with zero padding,
     * formatted in Locale.CHINA.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);

    public PrescriptionAdapter(int layoutResId, List<RecipeListModel.Recipe> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecipeListModel.Recipe item) {

        if (mode == 0) {
            // BaseQuickAdapter's setGone takes a visibility flag: false makes the view GONE and
            // true makes it VISIBLE.
            helper.setGone(R.id.tv_continue, false);
            helper.setGone(R.id.tv_case_state, false);
            helper.setGone(R.id.tv_state, false);
        } else {
            helper.setGone(R.id.tv_continue, true);
            helper.setGone(R.id.tv_case_state, true);
            helper.setGone(R.id.tv_state, true);
        }

        // Runs after the mode branch and overrides it for tv_continue, so that view's visibility
        // depends only on AppConfig.isContinueHidden().
        if (AppConfig.isContinueHidden()) {
            helper.setGone(R.id.tv_continue, false);
        } else {
            helper.setGone(R.id.tv_continue, true);
        }

        helper.setGone(R.id.tv_continue_zf, AppConfig.isContinueZfVisible());



        helper.setText(R.id.tv_state, item.getPayStateLabel());
        helper.setText(R.id.tv_name, item.getTreatName());
        helper.setText(R.id.tv_age, item.getTreatAge());
        helper.setText(R.id.tv_sex, item.getTreatSex());

        // A medical record id of 0 selects the not-filled label; any other id selects the
        // view-record label.
        helper.setText(R.id.tv_case_state, item.getMedrecordId() == 0 ? "未填写病历" : "查看病历");

        // Registered on every bind, so the ids are always known to BaseQuickAdapter's child click
        // dispatch for this row.
        helper.addOnClickListener(R.id.tv_case_state);
        helper.addOnClickListener(R.id.tv_continue);
        helper.addOnClickListener(R.id.tv_continue_zf);

        helper.setText(R.id.tv_order_id, item.getRecipeCode());
        helper.setGone(R.id.iv_modify, item.isModified());
        helper.setText(R.id.tv_time, dateFormat.format(item.getTreatDate()));

        String result;
        // Tries three sources in order: the joined diagnosis names, then the disNames text, then a
        // fixed undiagnosed text. All three share the same six-character prefix.
        if (!TextUtils.isEmpty(joinDiagnoses(item.getDiseaInfo()))) {
            result = "[ 诊断 ]  " + joinDiagnoses(item.getDiseaInfo());
        } else if (!TextUtils.isEmpty(item.getDisNames())) {
            result = "[ 诊断 ]  " + item.getDisNames();
        } else {
            result = "[ 诊断 ]  未确诊";
        }

        SpannableString spannableString = new SpannableString(result);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#01b3e3"));
        // Characters 0 to 6 are exactly "[ 诊断 ]", so only the bracketed label is coloured.
        spannableString.setSpan(span, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView tvResult = helper.getView(R.id.tv_result);
        tvResult.setText(spannableString);
    }

    /**
     * Joins the names with commas. A null or empty list gives an empty string, which sends the
     * caller to the next fallback.
     */
    private String joinDiagnoses(List<NameIdModel> questionList) {
        if (questionList == null || questionList.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (NameIdModel nameIdModel : questionList) {
            builder.append(nameIdModel.getName()).append(",");
        }
        // Drops the trailing comma, so names A and B build "A,B," and return "A,B".
        return builder.substring(0, builder.length() - 1);
    }
}
