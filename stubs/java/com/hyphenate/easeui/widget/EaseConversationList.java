// Stand-in for the old EaseUI 3.x module (com.hyphenate.easeui.widget): the current user's conversations that hold messages,
// latest first, each with its name (the group's for a group), unread count, last message and its time.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EaseConversationList extends ListView {
    private final List<EMConversation> conversations = new ArrayList<>();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private String query = "";

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row here is one text view with no avatar, while EaseUI's conversation rows also
            // show the user's or group's avatar.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            EMConversation conversation = conversations.get(position);
            EMMessage lastMessage = conversation.getLastMessage();
            int unread = conversation.getUnreadMsgCount();
            row.setText(nameOf(conversation) + (unread > 0 ? " (" + unread + ")" : "") + "  " + timeFormat.format(new Date(lastMessage.getMsgTime()))
                    + "\n" + EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(lastMessage, getContext())));
            return row;
        }
    };

    public EaseConversationList(Context context) {
        super(context);
        setAdapter(adapter);
    }

    private String nameOf(EMConversation conversation) {
        EMGroup group = conversation.isGroup() ? EMClient.getInstance().groupManager().getGroup(conversation.conversationId()) : null;
        return group != null ? group.getGroupName() : conversation.conversationId();
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    /** Shows only the conversations whose name contains the query. */
    public void filter(CharSequence query) {
        this.query = query.toString();
        refresh();
    }

    public void refresh() {
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null && nameOf(conversation).contains(query))
                conversations.add(conversation);
        }
        conversations.sort((a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        adapter.notifyDataSetChanged();
    }
}
