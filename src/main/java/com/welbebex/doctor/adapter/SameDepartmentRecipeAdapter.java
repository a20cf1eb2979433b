/*
 * Binds recipes from the same department to rows showing the diagnosis names with a coloured
 * label, the recipe code, the doctor's name and the treatment time.
 */
package com.welbebex.doctor.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.model.RecipeListModel;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import util.DateUtils;

public final class SameDepartmentRecipeAdapter extends BaseQuickAdapter<RecipeListModel.Recipe, BaseViewHolder> {
    public SameDepartmentRecipeAdapter(int layoutResId) {
        super(layoutResId);
    }

    private final String getDiagnosisText(ArrayList<NameIdModel> list) {
        // Names are joined with "、" and no prefix, suffix or limit (-1), so "..." never appears;
        // e.g. items A and B give "A、B", and an empty list gives "暂无诊断".
        return list.isEmpty() ? "暂无诊断" : CollectionsKt.joinToString(list, "、", "", "", -1, "...", DepartmentNameMapper.INSTANCE);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecipeListModel.Recipe item) {
        ArrayList diseaInfo = item.getDiseaInfo();
        // The diagnosis list goes straight into getDiagnosisText, which calls isEmpty on it.
        String text = "[ 诊断 ]  " + this.getDiagnosisText(diseaInfo);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#6DD9DA"));
        // Indices 0 to 6 span "[ 诊断 ]", including its inner spaces, so only the label is coloured.
        spannableString.setSpan(colorSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        View view = helper.getView(R.id.tv_result);

        ((TextView) view).setText(spannableString);
        helper.setText(R.id.tv_recipe_id, "处方号: " + item.getRecipeCode());
        helper.setText(R.id.tv_name, "医生: " + item.getDoctorName());
        helper.setText(R.id.tv_time, "时间: " + DateUtils.format(item.getTreatDate(), "yyyy-MM-dd HH:mm"));
    }
}
