/*
 * Creates a new advice template or edits an existing one, depending on whether a template arrived
 * in the intent. initView fills the three fields when editing. save requires a name and content,
 * then sends the doctor id for a new template or the template id for an edit, together with title,
 * content and remark. A nonzero result sets RESULT_OK and closes the screen; when editing, an
 * updated copy of the template is returned with it. A zero result shows the toast only and keeps
 * the screen open.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.AdviceTemplateBean;

import java.util.HashMap;

import account.AccountManager;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

import util.ToastUtil;

public class AddAdviceTemplateActivity extends BaseActivity {

    EditText nameEdit, remarkEdit, contentEdit;
    /**
     * Null means add mode; otherwise it holds the template from the "adviceTemplate" extra.
     */
    private AdviceTemplateBean.AdviceTemplate template;

    private void save() {
        String title = nameEdit.getText().toString();
        String remark = remarkEdit.getText().toString();
        String content = contentEdit.getText().toString();
        // The remark may be empty; only the name and the content are required.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请输入模板名称");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入模板内容");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // Add and edit requests differ only in their identifying key: add sends medDocInfoId, edit
        // sends id.
        if (template == null) {
            params.put("medDocInfoId", AccountManager.getMedDocInfoId());
        } else {
            params.put("id", String.valueOf(template.getId()));
        }
        params.put("title", title);
        params.put("entrust", content);
        params.put("remark", remark);

        // a new template is added, an existing one is updated
        (template == null
                ? ApiClient.getInstance().getApiService().addAdviceTemplate(params)
                : ApiClient.getInstance().getApiService().updateAdviceTemplate(params))
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Integer>(context, true) {
                    @Override
                    protected void onSuccess(Integer result) {
                        handleSaveResult(result);
                    }

                    protected void handleSaveResult(Integer result) {
                        ToastUtil.show("已保存");
                        // A result of 0 still shows the saved toast but sets no result and does
                        // not finish.
                        if (result != 0) {
                            if (template == null) {
                                setResult(RESULT_OK);
                            } else {
                                // The edited copy takes its id from the server result and its
                                // title, remark and content from the local fields. It is attached
                                // to this activity's own intent under "template" and returned as
                                // the result data.
                                AdviceTemplateBean.AdviceTemplate item = new AdviceTemplateBean.AdviceTemplate();
                                item.setId(result);
                                item.setTitle(title);
                                item.setRemark(remark);
                                item.setEntrust(content);
                                setResult(RESULT_OK, getIntent().putExtra("template", item));
                            }

                            finish();
                        }
                    }
                });
    }

    private void onSaveClick(View v) {
        save();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_advice_template;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        template = (AdviceTemplateBean.AdviceTemplate) intent.getSerializableExtra("adviceTemplate");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        nameEdit = findViewById(R.id.et_advice_template_name);
        remarkEdit = findViewById(R.id.et_advice_template_remark);
        contentEdit = findViewById(R.id.et_advice_template_content);

        String title = template == null ? "添加医嘱模板" : "编辑医嘱模板";
        setTitleWithRightText(title, "保存", v -> onSaveClick(v));

        if(template != null){
            nameEdit.setText(template.getTitle());
            remarkEdit.setText(template.getRemark());
            contentEdit.setText(template.getEntrust());
        }
    }
}
