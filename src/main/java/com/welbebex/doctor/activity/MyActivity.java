/*
 * Base for older screens that lay out a title bar plus one body view, and give them a padded
 * vertical container to fill.
 */
package com.welbebex.doctor.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welbebex.doctor.R;

/**
 * 旧版页面基类(MayBeMeetActivity 用), 沿用 IjActivity 的标题栏、进度框与 @ID 绑定
 */
public class MyActivity extends IjActivity {

    /**
     * 竖排页面: 顶部 layout_base_title 标题栏(标题 title, 返回键回退), body 占满其余高度
     */
    protected void setTitledContent(String title, View body) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Inflating with attachToRoot true puts the title bar first in root; the body is added
        // after it, and its zero height with weight 1 makes it take the rest of the height.
        LayoutInflater.from(this).inflate(R.layout.layout_base_title, root, true);
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // This runs after setContentView because findViewById only searches the content view that
        // has been set.
        findViewById(R.id.base_title_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        setTitleStr(title);
    }

    /** 带内边距的竖排内容区 */
    protected LinearLayout newContentLayout() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not dp.
        content.setPadding(32, 16, 32, 16);
        return content;
    }
}
