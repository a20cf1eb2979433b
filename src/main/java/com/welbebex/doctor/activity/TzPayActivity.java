/*
 * Walks the messages of the conversation named "4" from the last index to the first. It keeps
 * those whose messageType attribute is 拓诊余额通知 and adds the formatted send time and remarks of each
 * to a scrolling column. A placeholder is added when no message qualifies.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 拓诊支付: 列出余额通知会话("4")里的"拓诊余额通知", 新的在前
 */
public class TzPayActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = newContentLayout();
        // The time is formatted with the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        EMConversation conversation = EMChatManager.getInstance()
                .getConversationByType("4", EMConversation.EMConversationType.Chat);
        List<EMMessage> messages = conversation.getAllMessages();
        // Counting down from the last index reverses the order in which getAllMessages returns the
        // messages.
        for (int i = messages.size() - 1; i >= 0; i--) {
            EMMessage message = messages.get(i);
            try {
                if (!"拓诊余额通知".equals(message.getStringAttribute("messageType"))) {
                    continue;
                }
                // Both attributes are read before any view is added, so a message whose remarks
                // lookup throws leaves no partial entry behind.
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
        // newContentLayout starts with no children, so a count of zero means no notice was added.
        if (content.getChildCount() == 0) {
            TextView empty = new TextView(this);
            empty.setText("暂无余额通知");
            content.addView(empty);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setTitledContent("拓诊支付", scrollView);
    }
}
