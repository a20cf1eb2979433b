// Stand-in for the old EaseUI 3.x module (com.hyphenate.easeui.ui): a plain chat screen built in code, a title bar, the
// conversation's messages (custom rows from the helper's provider) and a text input that sends, with the extend menu
// items that the subclass registers calling back its helper. Arguments: EaseConstant.EXTRA_CHAT_TYPE and EXTRA_USER_ID.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.util.List;

public class EaseChatFragment extends Fragment {
    public interface EaseChatFragmentHelper {
        /** Sets the app's attributes on a message about to be sent. */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** Returns true when the click was handled. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message, int rawX, int rawY, View view, int position);

        /** Returns true when the click was handled. */
        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected EMMessage contextMenuMessage;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected ClipboardManager clipboard;
    private EaseChatFragmentHelper chatFragmentHelper;
    /**
     * Unlike EaseUI, whose listener stops only when the helper's onExtendMenuItemClick returns
     * true and otherwise handles its own picture and location items, this stub ignores the
     * returned value because it has no items of its own.
     */
    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener = (itemId, view) -> {
        if (chatFragmentHelper != null)
            chatFragmentHelper.onExtendMenuItemClick(itemId, view);
    };

    private final EMMessageListener messageListener = this::onMessagesReceived;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        messageList = new EaseChatMessageList(context);
        inputMenu = new EaseChatInputMenu(context);
        root.addView(titleBar);
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputMenu);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = requireArguments();
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        inputMenu.setChatInputMenuListener(this::sendTextMessage);
        registerExtendMenuItem();
        setUpView();
    }

    protected void setUpView() {
        setUpTopBar();
        // A chat room opens here as a one-to-one conversation, and sendMessage below sets only the
        // group type; EaseUI maps EaseConstant.CHATTYPE_CHATROOM to a chat room in both places.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, chatType == EaseConstant.CHATTYPE_GROUP
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        EaseCustomChatRowProvider rowProvider = chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null;
        messageList.init(conversation, rowProvider, new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message, int rawX, int rawY, View view, int position) {
                contextMenuMessage = message;
                if (chatFragmentHelper != null)
                    chatFragmentHelper.onMessageBubbleLongClick(message, rawX, rawY, view, position);
            }
        });
    }

    protected void setUpTopBar() {
        titleBar.setTitle(toChatUsername);
        titleBar.setLeftLayoutClickListener(v -> onBackPressed());
    }

    /** The base screen has no extend menu items of its own; subclasses register theirs here. */
    protected void registerExtendMenuItem() {
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messageList.refresh();
        }
    }

    @Override
    public void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onStop();
    }

    /**
     * Unlike EaseUI, which also hands each received message to its notifier for a tone or
     * vibration, this stub only refreshes the open conversation, once, at the first message that
     * belongs to it.
     */
    private void onMessagesReceived(List<EMMessage> messages) {
        Activity activity = getActivity();
        for (EMMessage message : messages) {
            String id = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
            if (activity != null && conversation != null && conversation.conversationId().equals(id)) {
                activity.runOnUiThread(() -> {
                    conversation.markAllMessagesAsRead();
                    messageList.refresh();
                });
                return;
            }
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (message == null)
            return;
        if (chatFragmentHelper != null)
            chatFragmentHelper.onSetMessageAttributes(message);
        if (chatType == EaseConstant.CHATTYPE_GROUP)
            message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    /**
     * Unlike EaseUI, this stub does not first let the input menu take the back press; it only
     * finishes the activity.
     */
    public void onBackPressed() {
        Activity activity = getActivity();
        if (activity != null)
            activity.finish();
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /** A content Uri through the app's FileProvider (authority "<package>.fileProvider") from Android 7 on, a file Uri before. */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24)
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        return Uri.fromFile(file);
    }
}
