/*
 * Shows the conversation list and, on a tap, routes by the last message's messageType and orderid
 * attributes. System notices open their own screens or only mark the conversation read. Messages
 * with orderid "0" open a one-to-one chat directly. Follow-up and department groups open group
 * chats. Other orders are first looked up through the API and then opened as a group or single
 * chat. Follow-up groups read patient details from the group's JSON description, fetching the
 * group from the server when the local copy is missing or does not have exactly three members.
 */
package com.welbebex.doctor.session.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.GroupChatInfo;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.MyRecipeActivity;
import com.welbebex.doctor.activity.TransferTreatmentNotifyActivity;
import com.welbebex.doctor.bean.ChatParameter;
import com.welbebex.doctor.model.ConversationOrdersModel;
import com.welbebex.doctor.session.activity.ChatActivity;

import java.util.ArrayList;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.AppConfig;
import util.Logger;
import util.ToastUtil;

import dialog.LoadingDialog;

/**
 * 消息列表页
 */
public class NotifyCenterFragment extends EaseConversationListFragment {

    /**
     * Shown only while a follow-up group is fetched from the server, and dismissed from the fetch
     * callbacks.
     */
    private LoadingDialog loadingDialog;
    private Gson gson = new Gson();

    @Override
    protected void setUpView() {
        // The title bar and search view are hidden before super.setUpView() runs, then the dialog
        // is created and the list's default click handling is replaced.
        hideTitleBar();
        search_view.setVisibility(View.GONE);
        super.setUpView();
        loadingDialog = new LoadingDialog(requireContext());
        conversationListView.setOnItemClickListener(this::onConversationItemClick);
    }

    private void onConversationItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMConversation conversation = conversationListView.getItem(position);
        Logger.info("NotifyCenter", conversation.getLastMessage().ext().toString());
        handleConversationClick(conversation);
    }

    /**
     * The checks run in a fixed order: notice types first, then the empty and "0" order ids, then
     * group conversations, and finally the single-chat order lookup.
     */
    private void handleConversationClick(EMConversation conversation) {
        EMMessage lastMessage = conversation.getLastMessage();
        String conversationId = conversation.conversationId();
        String orderId = lastMessage.getStringAttribute("orderid", "");
        String messageType = lastMessage.getStringAttribute("messageType", "");
        if (messageType.equals("转诊通知")) {
            TransferTreatmentNotifyActivity.start(requireActivity(),conversationId);
            return;
        }
        if (messageType.equals("处方审核")) {
            // Marking read before starting the activity clears the unread badge when the user
            // returns to the list.
            conversation.markAllMessagesAsRead();
            Intent intent = new Intent(requireContext(), MyRecipeActivity.class);
            startActivity(intent);
            return;
        }
        if (TextUtils.equals(messageType, "拓诊余额通知")) {
            conversation.markAllMessagesAsRead();
            // This notice has no screen of its own, so the list is refreshed to show the cleared
            // unread count.
            conversationListView.refresh();
            return;
        }

        // 无订单号的消息不处理
        if (orderId.isEmpty()) {
            // Only the notice types above are handled without an order id; any other message
            // without one is ignored on tap.
            return;
        }

        // 订单号为0时直接打开单聊
        if (orderId.equals("0")) {
            // The patient's head, nickname and id come from the message attributes, and the
            // patient's user id is also the chat target.
            String chenghu = lastMessage.getStringAttribute("user_head", "");
            String mUserNick = lastMessage.getStringAttribute("user_nickname", "");
            String targetUserId = lastMessage.getStringAttribute("user_id", "");
            ChatParameter parameter = new ChatParameter(chenghu, mUserNick, targetUserId, "图文订单", orderId);
            ChatActivity.start(requireContext(), false, false,
                    parameter, targetUserId);
            return;
        }

        // In a group conversation whose type is not follow-up or department, the tap does nothing
        // unless group chat is enabled in AppConfig.
        if (conversation.isGroup() && conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            if (messageType.equals("患者随访")) {
                openPatientGroupChat(conversationId, orderId);
            } else if (messageType.equals("departmentGroup")) {
                openDepartmentGroupChat(conversationId);
            } else if (AppConfig.isGroupChatEnabled()) {
                queryOrderAndOpenChat(true, conversation);
            }
            return;
        }
        queryOrderAndOpenChat(false, conversation);
    }

    /**
     * The order id is read again from the last message and sent to getConversationOrders; the
     * loading dialog of ApiObserver is shown while the request runs.
     */
    private void queryOrderAndOpenChat(boolean isGroup, EMConversation conversation) {
        EMMessage lastMessage = conversation.getLastMessage();
        String orderId = lastMessage.getStringAttribute("orderid", "");
        ApiClient.getInstance().getApiService().getConversationOrders(orderId).compose(RxSchedulers.applySchedulers()).subscribe(new ApiObserver(getContext(), true) {
            @Override
            protected void onSuccess(Object object) {
                handleOrders((ArrayList<ConversationOrdersModel>) object);
            }

            protected void handleOrders(ArrayList<ConversationOrdersModel> objects) {
                // A null or empty result opens nothing, and only the first order in the list is
                // used.
                if (objects != null && objects.size() > 0) {
                    ConversationOrdersModel order = objects.get(0);
                    openOrderChatWithParams(order, lastMessage, isGroup, conversation);
                }
            }
        });
    }

    private void openOrderChatWithParams(ConversationOrdersModel order, EMMessage message,
                                         boolean isGroup, EMConversation conversation) {
        String orderId = message.getStringAttribute("orderid", "");
        // Free consultations, whose orderid contains "free", count as ended when the first doctor
        // reply has isEnd 1; other orders count as ended when their state is not 1. For example,
        // orderid "free12" with isEnd 1 gives true, and orderid "34" with state 1 gives false.
        boolean isConsultationEnded = orderId.contains("free")
                ? (order.getArrDocReplyInfo() != null && order.getArrDocReplyInfo().size() > 0
                && order.getArrDocReplyInfo().get(0).getIsEnd() == 1)
                : (order.getState() != 1);

        String chenghu = message.getStringAttribute("user_head", "");
        String mUserNick = message.getStringAttribute("user_nickname", "");
        String targetUserId = message.getStringAttribute("user_id", "");

        // In group mode the parameter carries the signed-in doctor's own head, nickname and id,
        // and the chat targets the conversation id; the ended flag is passed only in single mode.
        if (AppConfig.isGroupChatEnabled() && isGroup) {
            ChatParameter parameter = new ChatParameter(AccountManager.getInstance().getUserHead(),
                    AccountManager.getInstance().getNickname(), AccountManager.getInstance().getUserId(), "图文订单", orderId);
            ChatActivity.start(requireContext(), true, false, parameter, conversation.conversationId());
        } else {
            ChatParameter parameter = new ChatParameter(chenghu, mUserNick, targetUserId, "图文订单", orderId);
            ChatActivity.start(requireContext(), false, isConsultationEnded, parameter, targetUserId);
        }
    }

    private void openPatientGroupChat(String groupId, String orderId) {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        // The local group is used only when it reports three members; otherwise it is fetched from
        // the server so that its description is up to date.
        if (group != null && group.getMemberCount() == 3) {
            openGroupChat(group, orderId);
        } else {
            fetchGroupFromServer(groupId, orderId);
        }
    }

    private void openDepartmentGroupChat(String conversationId) {
        // Department groups carry no user details; "departmentGroup" fills both the type and the
        // order slots.
        ChatParameter parameter = new ChatParameter("", "", "", "departmentGroup", "departmentGroup");
        ChatActivity.start(requireContext(), true, false, parameter, conversationId);
    }

    private void openGroupChat(EMGroup group, String orderId) {
        String desription = group.getDescription();
        // The group description is JSON that Gson maps onto GroupChatInfo, which supplies the
        // patient's head, name and id.
        GroupChatInfo bean = gson.fromJson(desription, GroupChatInfo.class);
        ChatParameter parameter = new ChatParameter(bean.getUsrHead(), bean.getUsrName(),
                bean.getUserId(), "患者随访", orderId);
        ChatActivity.start(requireContext(), true, false, parameter, group.getGroupId());
    }

    private void fetchGroupFromServer(String groupId, String orderId) {
        loadingDialog.show();
        EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup emGroup) {
                // The callback may fire after the fragment has detached, so getActivity() is
                // checked before posting work back to the UI thread.
                Activity activity = getActivity();
                if (activity != null) {
                    // The dialog and activity start must run on the UI thread, so the result is
                    // handed over through runOnUiThread.
                    activity.runOnUiThread(() -> onGroupFetched(emGroup, orderId));
                }
            }

            @Override
            public void onError(int i, String s) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> showLoadFailed());
                }
            }

            private void onGroupFetched(EMGroup emGroup, String orderId) {
                loadingDialog.dismiss();
                openGroupChat(emGroup, orderId);
            }

            private void showLoadFailed() {
                loadingDialog.dismiss();
                ToastUtil.show(R.string.follow_info_load_fail);
            }
        });
    }
}
