/*
 * Shows one phone or video consultation from intent extras as label and value lines. A dial button
 * appears only for phone consultations that have a number. Buttons for the health file and for
 * writing a prescription pass on the extras those screens need. Every lambda reads from the same
 * captured intent, so the values are those the screen was opened with.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 电话 / 视频咨询详情: 患者与预约信息, 拨打患者电话、查看健康档案、书写处方
 */
public class TelephoneConsultationActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent data = getIntent();
        LinearLayout content = newContentLayout();
        String bookTime = data.getStringExtra("makeappointment");
        addLine(content, "患者", data.getStringExtra("nickName"));
        addLine(content, "性别", data.getStringExtra("sexphone"));
        addLine(content, "年龄", data.getStringExtra("agephone"));
        addLine(content, "咨询类型", data.getStringExtra("tvcustomtype"));
        // A makeappointment extra, when present, takes priority over the adddatephone time.
        addLine(content, "预约时间", bookTime != null ? bookTime : data.getStringExtra("adddatephone"));
        addLine(content, "剩余时间", data.getStringExtra("diffTime"));
        // Only the text "1" counts as replied; a missing or any other value shows 未回复.
        addLine(content, "回复状态", "1".equals(data.getStringExtra("replystate")) ? "已回复" : "未回复");
        addLine(content, "病情描述", data.getStringExtra("problemphone"));
        final String phone = data.getStringExtra("phonephone");
        // Both conditions must hold: a phone number on a video consultation, or a phone type with
        // no number, shows neither the line nor the button.
        if ("phone".equals(data.getStringExtra("typeconsultation")) && !TextUtils.isEmpty(phone)) {
            addLine(content, "联系电话", phone);
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            addButton(content, "拨打电话", v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))));
        }
        addButton(content, "查看健康档案", v -> {
            Intent intent = new Intent(mContext, HeathFileActivity.class);
            intent.putExtra("healthfile", data.getStringExtra("healthfile"));
            startActivity(intent);
        });
        addButton(content, "书写处方", v -> {
            // The consultation type goes on twice: tvcustomtype as is, and typeconsultation
            // renamed to docordtype; the order id, user and patient fields keep their names.
            Intent intent = new Intent(mContext, ChoiceWritediagnosisActivity.class);
            intent.putExtra("tvcustomtype", data.getStringExtra("tvcustomtype"));
            intent.putExtra("docordtype", data.getStringExtra("typeconsultation"));
            intent.putExtra("medDocOrdsId", data.getStringExtra("medDocOrdsId"));
            intent.putExtra("usrUserId", data.getStringExtra("usrUserId"));
            intent.putExtra("namemyy", data.getStringExtra("namemyy"));
            intent.putExtra("sexmyy", data.getStringExtra("sexmyy"));
            intent.putExtra("agemyy", data.getStringExtra("agemyy"));
            intent.putExtra("healthcard", data.getStringExtra("healthcard"));
            startActivity(intent);
        });
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setTitledContent(data.getStringExtra("tvcustomtype"), scrollView);
    }

    private void addLine(LinearLayout content, String label, String value) {
        TextView line = new TextView(this);
        // A missing value shows the label alone rather than the text null.
        line.setText(label + "    " + (value != null ? value : ""));
        line.setPadding(0, 16, 0, 16);
        content.addView(line);
    }

    private void addButton(LinearLayout content, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        content.addView(button);
    }
}
