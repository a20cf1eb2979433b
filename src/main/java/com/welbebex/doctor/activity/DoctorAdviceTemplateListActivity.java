/*
 * Lists the current user's doctor-advice templates and lets the user pick, add, edit or delete
 * them. Tapping a row's content returns that template's entrust text to the caller and closes the
 * screen. Add opens AddAdviceTemplateActivity with request 100, and a successful return reloads
 * the whole list. Edit opens the same screen with request 101 and replaces only the row at
 * editingPosition. Delete asks for confirmation and removes the row only when the server reports
 * true.
 */
package com.welbebex.doctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.AdviceTemplateAdapter;
import com.welbebex.doctor.bean.AdviceTemplateBean;

import java.util.ArrayList;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.Logger;

/**
 * 医嘱模板
 */
public class DoctorAdviceTemplateListActivity extends BaseActivity {
    RecyclerView recyclerView;
    private ArrayList<AdviceTemplateBean.AdviceTemplate> templates;
    private AdviceTemplateAdapter adapter;
    /**
     * Written when Edit is tapped and read in onActivityResult, so the returned template replaces
     * the row that was being edited.
     */
    private int editingPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        setTitleWithRightIcon("医嘱模板", R.drawable.add1, view -> onAddClick(view));
        initList();
        loadTemplates();
    }

    /**
     * 初始化数据列表
     */
    private void initList() {
        // Shown by the adapter whenever the list is empty, including before the first load
        // completes.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView emptyText =  emptyView.findViewById(R.id.tv_no_data);
        emptyText.setText("暂无医嘱模板信息");
        templates = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new AdviceTemplateAdapter(R.layout.adapter_item_advice_template, templates);
        recyclerView.setAdapter(adapter);
        // Every clickable child in a row ends up here; the handler tells them apart by view id.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> onItemChildClick(baseQuickAdapter, view, i));
        adapter.setEmptyView(emptyView);
    }

    /**
     * Item内容单击事件
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AdviceTemplateBean.AdviceTemplate adviceTemplate = (AdviceTemplateBean.AdviceTemplate) adapter.getItem(position);
        EasySwipeMenuLayout swipeMenuLayout = (EasySwipeMenuLayout) adapter.getViewByPosition(recyclerView, position, R.id.swipe_layout);
        // Closes an open swipe menu before acting, so the row is not left open after an edit or
        // delete.
        swipeMenuLayout.resetStatus();
        Logger.debug("DoctorAdviceTemplateLis", view.getId() + "");
        if (view.getId() == R.id.contentView) {
            Intent intent = getIntent();
            intent.putExtra("advice", adviceTemplate.getEntrust());
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.tv_edit) {
            editingPosition = position;
            openEditTemplate(adviceTemplate);
        } else {
            showDeleteDialog(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit returns without RESULT_OK and leaves the list untouched.
        if (resultCode == RESULT_OK) {
            if (100 == requestCode) {
                reloadTemplates();
            }
            if (101 == requestCode) {
                AdviceTemplateBean.AdviceTemplate adviceTemplate = (AdviceTemplateBean.AdviceTemplate) data.getSerializableExtra("template");
                // Assumes the list has not changed since Edit was tapped; otherwise a different
                // row would be replaced.
                templates.set(editingPosition, adviceTemplate);
                adapter.notifyItemChanged(editingPosition);
            }
        }
    }

    /**
     * 重新加载医嘱模板数据
     */
    private void reloadTemplates() {
        // loadTemplates appends, so the list is cleared first to avoid showing every template
        // twice.
        templates.clear();
        adapter.notifyDataSetChanged();
        loadTemplates();
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteDialog(int position) {
        new AlertDialog.Builder(mActivity)
                .setMessage("确认删除吗?删除后无法恢复!")
                .setTitle("提示")
                .setPositiveButton("确定", (dialog, which) -> onDeleteConfirmed(position, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onDeleteCancelled(dialog, which))
                .create()
                .show();
    }

    /**
     * 确认删除回调
     */
    private void onDeleteConfirmed(int position, DialogInterface dialog, int which) {
        deleteTemplate(position);
    }

    /**
     * 取消删除回调
     */
    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * 添加按钮点击事件
     */
    private void onAddClick(View view) {
        Intent intent = new Intent(mActivity, AddAdviceTemplateActivity.class);
        startActivityForResult(intent, 100);
    }


    /**
     * 删除医嘱模板
     */
    private void deleteTemplate(int position) {
        // The numeric id is sent as a string, for example 7 becomes "7".
        String id = templates.get(position).getId() + "";
        ApiClient.getInstance().getService()
                .deleteAdviceTemplate(id)
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<Boolean>(mActivity, true) {
                    @Override
                    protected void onSuccess(Boolean s) {
                        onResult(s);
                    }

                    protected void onResult(Boolean result) {
                        // Nothing changes locally when the server returns false.
                        if (result) {
                            // Uses the position captured when the dialog was opened to remove the
                            // same row from the list and the adapter.
                            templates.remove(position);
                            adapter.notifyItemRemoved(position);
                        }
                    }
                });
    }

    /**
     * 加载医嘱模板数据
     */
    private void loadTemplates() {
        ApiClient.getInstance().getService()
                .getAdviceTemplates(AccountManager.getUserId(), 0)
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<AdviceTemplateBean>(mActivity, true) {
                    @Override
                    protected void onSuccess(AdviceTemplateBean s) {
                        onResult(s);
                    }

                    protected void onResult(AdviceTemplateBean result) {
                        // Appends to the current list, which is why reloadTemplates clears it
                        // first.
                        templates.addAll(result.getList());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 打开编辑模板页面
     */
    private void openEditTemplate(AdviceTemplateBean.AdviceTemplate template) {
        Intent intent = new Intent(mActivity, AddAdviceTemplateActivity.class);
        intent.putExtra("adviceTemplate", template);
        startActivityForResult(intent, 101);
    }
}
