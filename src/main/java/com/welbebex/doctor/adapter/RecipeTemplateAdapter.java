/*
 * Shows prescription templates as rows with a title, a remark, edit and delete actions, and a
 * nested RecyclerView of the template's drugs. Each bind gives the nested list a new layout
 * manager and a new RecipeTemplateDrugAdapter. Touches on the nested list are forwarded to the row
 * container, so the row still responds where the drug list covers it.
 */
package com.welbebex.doctor.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.RecipeTemplateListBean;
import com.welbebex.doctor.view.DividerItemDecoration;

public class RecipeTemplateAdapter extends BaseQuickAdapter<RecipeTemplateListBean.RecipeTemplateList, BaseViewHolder> {

    protected RecipeTemplateAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecipeTemplateListBean.RecipeTemplateList item) {
        helper.setText(R.id.tv_recipe_title, item.getTitle());
        helper.setText(R.id.tv_recipe_remark
                , TextUtils.isEmpty(item.getRemark()) ? "(未填写模板备注)" : item.getRemark());

        RecyclerView recyclerView = helper.getView(R.id.recycler_view_drug);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecipeTemplateDrugAdapter recipeTemplateDrugAdapter = new RecipeTemplateDrugAdapter(R.layout.listitem_doctor_suggest, item.getDrugList());
        recyclerView.setAdapter(recipeTemplateDrugAdapter);

        // A recycled row keeps its RecyclerView and that view's decorations, so the divider is
        // added only the first time to avoid stacking dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1, R.drawable.recycler_divider_transparent));
        }
        // Registers both action views for BaseQuickAdapter's child click callback.
        helper.addOnClickListener(R.id.tv_edit).addOnClickListener(R.id.tv_delete);

        recyclerView.setOnTouchListener((view, event) -> {
            return onRecyclerTouch(helper, view, event);
        });
    }

    /**
     * Passes touches on the drug list on to the item container.
     */
    private static boolean onRecyclerTouch(BaseViewHolder holder, View view, MotionEvent event) {
        // The container's onTouchEvent result is returned as consumed or not. When it is true, the
        // nested RecyclerView's own touch handling is skipped for that event.
        return holder.getView(R.id.ll_item).onTouchEvent(event);
    }
}
