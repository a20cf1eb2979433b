/*
 * Lists the app's features on one scrolling page, each as a 16sp title line with its description
 * below. FUNCTIONS holds pairs of title and description, and each entry must have both because
 * indexes 0 and 1 are read. The content layout and the titled container come from newContentLayout
 * and setTitledContent in MyActivity.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 功能介绍: 逐条介绍应用各项功能
 */
public class HelpFunctionActivity extends MyActivity {

    private static final String[][] FUNCTIONS = {
            {"患者咨询", "在首页查看患者发起的图文、电话和视频咨询, 及时回复患者并为患者书写处方和医嘱。"},
            {"义诊问答", "在问题池中解答患者的免费提问, 已回复的问题可在\"我的回复\"中查看。"},
            {"我的患者", "管理患者分组, 查看患者资料和健康档案, 处理患者报到。"},
            {"我的名片", "生成个人二维码名片, 患者扫码即可关注医生。"},
            {"咨询设置", "设置图文、电话、视频咨询的开关、价格和可预约时间。"},
            {"我的收入", "查看咨询收入和账户明细。"},
            {"患者评价", "查看患者对咨询服务的评价和评分。"},
            {"安全设置", "修改登录密码和绑定的手机号。"},
            {"帮助与反馈", "查看功能介绍, 向我们提交意见和建议。"}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = newContentLayout();
        for (String[] function : FUNCTIONS) {
            TextView title = new TextView(this);
            title.setText(function[0]);
            title.setTextSize(16);
            // The 24 pixels above each title separate it from the previous description.
            title.setPadding(0, 24, 0, 8);
            content.addView(title);
            TextView detail = new TextView(this);
            detail.setText(function[1]);
            content.addView(detail);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setTitledContent("功能介绍", scrollView);
    }
}
