// Stand-in for the old EaseUI 3.x module (com.hyphenate.easeui.widget): the list of a conversation's messages.
// A message gets the row of the custom row provider when it gives one, otherwise a plain row (text, or the image),
// sent messages on the right, received ones on the left.
package com.hyphenate.easeui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike EaseUI, where this widget is a RelativeLayout wrapping a ListView with pull-to-refresh,
 * this stub is the ListView itself.
 */
public class EaseChatMessageList extends ListView {
    public interface MessageListItemClickListener {
        /** Returns true when the click was handled. */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message, int rawX, int rawY, View view, int position);
    }

    private final List<EMMessage> messages = new ArrayList<>();
    private EMConversation conversation;
    private EaseCustomChatRowProvider rowProvider;
    private MessageListItemClickListener itemClickListener;
    private int touchX;
    private int touchY;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is built for every position, unlike EaseUI's adapter, which reuses
            // convertView.
            return createRow(messages.get(position), position);
        }
    };

    public EaseChatMessageList(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public void init(EMConversation conversation, EaseCustomChatRowProvider rowProvider, MessageListItemClickListener itemClickListener) {
        this.conversation = conversation;
        this.rowProvider = rowProvider;
        this.itemClickListener = itemClickListener;
        refresh();
    }

    /** Reloads the conversation's messages and shows the last one. */
    public void refresh() {
        messages.clear();
        if (conversation != null)
            messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        setSelection(messages.size() - 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    private View createRow(EMMessage message, int position) {
        EaseChatRowPresenter presenter = rowProvider == null ? null : rowProvider.getCustomChatRow(message, position, adapter);
        View bubble = presenter != null ? presenter.createChatRow(getContext(), message, position, adapter) : createBubble(message);
        bubble.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
            }
            return false;
        });
        bubble.setOnClickListener(v -> {
            boolean handled = itemClickListener != null && itemClickListener.onBubbleClick(message);
            if (!handled && presenter != null)
                presenter.onBubbleClick(message);
        });
        bubble.setOnLongClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.onBubbleLongClick(message, touchX, touchY, v, position);
            return true;
        });
        if (presenter != null)
            return bubble;
        // Plain rows here carry no avatar, nickname, time stamp or send status, unlike EaseUI's
        // chat rows.
        FrameLayout row = new FrameLayout(getContext());
        int gravity = message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START;
        row.addView(bubble, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return row;
    }

    private View createBubble(EMMessage message) {
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        if (message.getType() == EMMessage.Type.IMAGE) {
            ImageView imageView = new ImageView(getContext());
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setAdjustViewBounds(true);
            imageView.setMaxHeight(padding * 20);
            imageView.setMaxWidth(padding * 20);
            imageView.setImageURI(Uri.fromFile(new File(((EMImageMessageBody) message.getBody()).getLocalUrl())));
            return imageView;
        }
        TextView textView = new TextView(getContext());
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(message, getContext())));
        return textView;
    }
}
