package com.welbebex.doctor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.welbebex.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 拓诊支付: 列出余额通知会话("4")里的"拓诊余额通知", 新的在前
 */
public class TzPayActivity extends IjActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(this).inflate(R.layout.layout_base_title, root, true);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 16, 32, 16);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        EMConversation conversation = EMChatManager.getInstance()
                .getConversationByType("4", EMConversation.EMConversationType.Chat);
        List<EMMessage> messages = conversation.getAllMessages();
        for (int i = messages.size() - 1; i >= 0; i--) {
            EMMessage message = messages.get(i);
            try {
                if (!"拓诊余额通知".equals(message.getStringAttribute("messageType"))) {
                    continue;
                }
                String remarks = message.getStringAttribute("remarks");
                TextView time = new TextView(this);
                time.setText(format.format(new Date(message.getMsgTime())));
                time.setPadding(0, 24, 0, 8);
                content.addView(time);
                TextView remarksText = new TextView(this);
                remarksText.setText(remarks);
                content.addView(remarksText);
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        }
        if (content.getChildCount() == 0) {
            TextView empty = new TextView(this);
            empty.setText("暂无余额通知");
            content.addView(empty);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        findViewById(R.id.base_title_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        setTitleStr("拓诊支付");
    }
}
