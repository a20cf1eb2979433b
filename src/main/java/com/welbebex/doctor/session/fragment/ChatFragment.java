/*
 * Runs a doctor's chat screen on top of the EaseUI chat fragment and adds the consultation
 * workflow. Arguments supply a ChatParameter and an end-consult flag. Every outgoing message gets
 * user, doctor and order attributes plus a push-extras object. The order ("Indent") is fetched
 * from the server; its arrival registers group menus and, once the signature check has passed,
 * pushes order info and opens prescription writing. Extend-menu items are registered by numeric id
 * and dispatched by the same ids in onExtendMenuItemClick. Screens started for a result report
 * back through onActivityResult by request code (20, 21, 23, 25), which turns results into chat
 * messages. ChatRowProvider picks a custom row for each message from its attributes.
 */
package com.welbebex.doctor.session.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallKitConfig;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easecallkit.base.EaseCallUserInfo;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.ChatDoctorListActivity;
import com.welbebex.doctor.activity.ComplaintActivity;
import com.welbebex.doctor.activity.MedicalRecordsActivity;
import com.welbebex.doctor.activity.ReadingReportActivity;
import com.welbebex.doctor.activity.SignatureActivity;
import com.welbebex.doctor.activity.WebViewActivity;
import com.welbebex.doctor.bean.ChatParameter;
import com.welbebex.doctor.bean.Indent;
import com.welbebex.doctor.model.HomePageModel;
import com.welbebex.doctor.model.ReportModel;
import com.welbebex.doctor.recipe.EditRecipeActivity;
import com.welbebex.doctor.recipe.InspectionRecipeActivity;
import com.welbebex.doctor.recipe.RecipeDetailActivity;
import com.welbebex.doctor.recipe.WritePrescriptionActivity;
import com.welbebex.doctor.session.activity.FastReplyActivity;

import java.util.HashMap;
import java.util.Map;

import account.AccountManager;

import message.MessageTypeChecker;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

import chatrow.CallRow;
import chatrow.EditRecipeRow;
import chatrow.HospitalPrepRow;
import chatrow.ReceiveReportRow;
import chatrow.RecipeDetailRow;
import chatrow.RecipeRow;
import chatrow.SendReportRow;
import chatrow.ShareRow;
import chatrow.SignatureRow;
import chatrow.VideoRequestRow;

import popup.PopupMenuBuilder;

import util.AppConfig;
import util.Logger;
import util.ToastUtil;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Read from the "parameter" argument; most methods dereference it directly, so the fragment's
     * arguments must supply it.
     */
    private ChatParameter chatParameter;//聊天窗口需要的参数
    /**
     * When true the title shows the ended text and setUpView hides the input menu.
     */
    private boolean endConsult;//是否结束咨询
    /**
     * Filled once by initPushChannel and attached as "em_apns_ext" to every message passing
     * through onSetMessageAttributes.
     */
    private JSONObject apnsExtras = new JSONObject();
    /**
     * Null until fetchIndent succeeds; archive, medical-record, recipe-edit and prescription
     * actions return or do nothing while it is null, and startVideoCall skips setting the callee
     * info.
     */
    public Indent indent;

    /**
     * Only ever set to true, and only by checkSignatureStatus on an approved status; from then on
     * each fetchIndent result also pushes order info and opens prescription writing.
     */
    private boolean signatureApproved;//是否通过了签名审核

    /**
     * Dialog items for TCM doctors; onPrescriptionTypeSelected treats index 1 as TCM and index 0
     * as not.
     */
    private String[] prescriptionTypes = {"西药处方","中药处方"};
    /**
     * True while an editor opened from the long-press "edit" menu is open under request 20;
     * onActivityResult reads it and then clears it, so an edited recipe does not send a new recipe
     * notice.
     */
    private boolean recipeEditing = false;

    /**
     * Requests the order for chatParameter.orderid. It is called from setUpView and again after
     * each approved signature check, so handleIndent can run more than once.
     */
    private void fetchIndent(){
        ApiClient.getInstance().getApi().getOrderInfo(chatParameter.orderid)
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiObserver<Indent>(requireActivity(),true) {
                    @Override
                    protected void onError(String error) {
                        ToastUtil.showToast("订单信息获取失失败,请退出页面后重试");
                    }

                    @Override
                    protected void onSuccess(Indent response) {
                        handleIndent(response);
                    }

                    // Replaces the cached order, then registers group menus for the order's
                    // doctor. A null or empty doctor id becomes "" so registerGroupMenus can call
                    // equals on it without a null.
                    protected void handleIndent(Indent response){
                        indent = response;
                        registerGroupMenus(TextUtils.isEmpty(response.getOrderInfo().getDoctorId()) ? "" : response.getOrderInfo().getDoctorId()); // 注册会诊菜单
                        // The push and the prescription screen happen only after a successful
                        // signature check, never on the first load from setUpView unless the flag
                        // is already set.
                        if (signatureApproved){
                            sendOrderInfo(response);
                            writePrescription();
                        }

                    }
                });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Arguments are read before super.onActivityCreated, so chatParameter and endConsult are
        // already set if that call reaches the overridden setup hooks.
        Bundle bundle = getArguments();
        if(bundle != null){
            chatParameter = (ChatParameter) bundle.getSerializable("parameter");
            endConsult = bundle.getBoolean("isEndConsult", false);
        }
        super.onActivityCreated(savedInstanceState);
        initPushChannel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is captured before it is cleared. Request 20 must end editing even on a
        // cancelled result, yet the OK branch still needs to know whether this was an edit.
        boolean editing = recipeEditing;
        if (requestCode == 20)
            recipeEditing = false;
        if (resultCode == Activity.RESULT_OK && data != null){
            // Example: the editor opened by a long-press edit returns OK with recipe_id "42", so
            // editing is true and no notice is sent. A prescription started from writePrescription
            // returns "42" with editing false and sends sendRecipeNotice("42").
            if (requestCode == 20) {
                String id = data.getStringExtra("recipe_id");
                if (!TextUtils.isEmpty(id)) {
                    Logger.info("EaseChatFragment",id);
                    if(!editing){
                        sendRecipeNotice(id);
                    }
                } else
                    Logger.warn("EaseChatFragment","recipeId is null");
            }
            // Result of FastReplyActivity, started from menu item 15; empty or missing content
            // sends nothing.
            if(requestCode == 23){
                String content = data.getStringExtra("content");
                if (!TextUtils.isEmpty(content))
                    sendTextMessage(content);
            }
            // Result of ReadingReportActivity, started by loadReport; the returned report is sent
            // back as a report message.
            if(requestCode == 21){
                sendReportMessage((ReportModel) data.getSerializableExtra("report"));
            }
            // Result of the inspection screen from openInspectionRecipe; only an OK result sends
            // the tip text.
            if(requestCode == 25){
                sendInspectionTip();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The chat-details and avatar hooks are left empty, so those taps do nothing here.
     */
    @Override
    public void onEnterToChatDetails() {
    }

    @Override
    public void onAvatarClick(String username) {
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    /**
     * The checks are separate ifs, not else-if, so a message matching several types triggers each
     * matching action in turn.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        Logger.debug("EaseChatFragment","onMessageBubbleClick message = " + message.toString());
        // A shareId of 0 (or a missing attribute) means "not a share". Otherwise the article opens
        // at the base URL plus the id, e.g. shareId 57 opens base URL + "57".
        int shareId =  message.getIntAttribute("shareId",0);
        if (shareId != 0) {
            String title = message.getStringAttribute("title","");
            String content = message.getStringAttribute("content","");
            String image = message.getStringAttribute("imageUrl","");
            HomePageModel.NewsInfoBean model = new HomePageModel.NewsInfoBean();
            model.setTitle(title);
            model.setDescription(content);
            model.setId(String.valueOf(shareId));
            model.setImgurl(image);
            WebViewActivity.start(getActivity(), AppConfig.config.getBaseUrl() + shareId, "",model);
        }
        if (MessageTypeChecker.isRecipeMessage(message)){
            // The recipe id is stored as a string attribute and parsed to int for the detail
            // screen.
            String recipeId = message.getStringAttribute("recipeId","");
            Logger.debug("chen","recipeId:" + recipeId);
            RecipeDetailActivity.Companion.start(requireActivity(),Integer.parseInt(recipeId));
        }
        if (MessageTypeChecker.isSignatureMessage(message)){
            checkSignatureStatus();
        }
        if(MessageTypeChecker.isReportMessage(message)){
            // The attribute holds the Gson JSON written by sendReportMessage; only its id is used,
            // to load the full report with loadReport.
            String model = message.getStringAttribute("report","");
            ReportModel reportModel = new Gson().fromJson(model,ReportModel.class);
            loadReport(reportModel.getId());
        }
        if(MessageTypeChecker.isEditRecipeMessage(message)){
            // A missing attribute yields -1, passed on as "-1". Request code 20 routes the result
            // to onActivityResult, and because recipeEditing is not set here, an OK result with a
            // recipe id sends a recipe notice.
            int id = message.getIntAttribute("selectRecipeId",-1);
            EditRecipeActivity.Companion.start(requireActivity(), String.valueOf(id),20,false,chatParameter.orderid, null);
        }
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message,int i1,int i2,View view,int i3) {
        // Menu choice: a text message without recipeId gets copy and delete, and any message with
        // a recipeId gets only edit; anything else shows no menu.
        String recipeId = message.getStringAttribute("recipeId","");
        String[] droppedMenus = null;
        if(TextUtils.isEmpty(recipeId) && message.getType() == EMMessage.Type.TXT) {
            droppedMenus = new String[] {"复制","删除"};
        }
        if(!TextUtils.isEmpty(recipeId))
            droppedMenus = new String[]{"编辑"};
        if (droppedMenus == null)
            return;
        // A separate local is needed because droppedMenus is reassigned and so cannot be captured
        // by the lambda.
        String[] menuItems = droppedMenus;
        // The full item array is passed along so onMessageMenuSelected can tell the one-item edit
        // menu from the two-item copy/delete menu by its length.
        PopupMenuBuilder.create(getContext()).popup.anchor(view, i3).offset(i1, i2).items(droppedMenus).type(16).onItemClick((v, idx, index) -> {
            onMessageMenuSelected(menuItems, recipeId, v, idx, index);
        }).show();
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // In a department group the user_* attributes carry the doctor's own identity plus a role;
        // in other chats they carry the patient's.
        if(chatParameter.messageType.equals("departmentGroup")){
            message.setAttribute("user_nickname",chatParameter.doctor_nickname);
            message.setAttribute("user_head",chatParameter.doctor_head);
            message.setAttribute("user_id",chatParameter.doctor_id);
            message.setAttribute("role","医生");
        }else{
            message.setAttribute("user_nickname",chatParameter.user_nickname);
            message.setAttribute("user_head",chatParameter.user_head);
            message.setAttribute("user_id",chatParameter.user_id);
        }
        message.setAttribute("doctor_nickname",chatParameter.doctor_nickname);
        message.setAttribute("doctor_id",chatParameter.doctor_id);
        message.setAttribute("doctor_head",chatParameter.doctor_head);
        message.setAttribute("messageType", chatParameter.messageType);
        message.setAttribute("orderid", chatParameter.orderid);
        message.setAttribute("em_apns_ext", apnsExtras);
        // Each call of this hook issues one reportSession request with the patient id, the current
        // doctor and the order.
        reportSessionInfo(chatParameter.user_id, chatParameter.orderid);
    }

    @Override
    protected void setUpTopBar() {
        titleBar.setLeftImageResource(R.drawable.arrow_left);
        titleBar.setLeftLayoutClickListener(v -> onBackClick(v));

        // Title priority: ended consult, then patient nickname for single chats, then the group
        // name, falling back to the conversation id when the group is not found locally.
        if (endConsult) {
            titleBar.setTitle("咨询已结束");
        } else {
            if (chatType == EaseConstant.CHATTYPE_SINGLE) {
                titleBar.setTitle(chatParameter.user_nickname);
            }
            if (chatType == EaseConstant.CHATTYPE_GROUP) {

                EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
                if (group != null) {
                    titleBar.setTitle(group.getGroupName());
                } else {
                    Logger.debug("EaseChatFragment", "group is null");
                    titleBar.setTitle(toChatUsername);
                }
            }
        }
    }

    @Override
    protected void registerExtendMenuItem() {
        // Base items go first, then the doctor's own items; group-consult items are added later
        // from handleIndent, once the order has arrived.
        super.registerExtendMenuItem();
        registerDoctorMenus();
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Each id matches one registered in a register*Menu method. Item 12 leads through
        // checkSignatureStatus and, on approval, fetchIndent and writePrescription; item 26 is
        // ignored while the order is not loaded.
        switch (itemId) {
            case 13:
                showEndConsultDialog();
                break;
            case 15:
                startActivityForResult(new Intent(getActivity(), FastReplyActivity.class),23);
                break;
            case 17:
                openInspectionRecipe();
                break;
            case 18:
                ToastUtil.showToast("在线转诊暂未开放");
                break;
            case 11:
                startVideoCall();
                break;
            case 27:
                ChatDoctorListActivity.start(getContext(),toChatUsername, AccountManager.getDoctorUid());
                break;
            case 12:
                checkSignatureStatus();
                break;
            case 26:
                if (indent != null)
                    WritePrescriptionActivity.Companion.startWithSkip(requireActivity(),indent,false,26,false);
                break;
            case 16:
                startActivity(new Intent(getContext(), ComplaintActivity.class));
                break;

        }
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new ChatRowProvider();
    }

    /**
     * Row-type indices 0 to 13. END is the count returned by getCustomChatRowTypeCount, so a new
     * type must take END's value and END must grow by one.
     */
    private interface MessageTypes {
        int TXT = 0;
        int VOICE_CALL_SEND = 1;
        int VOICE_CALL_RECEIVE = 2;
        int VIDEO_CALL_SEND = 3;
        int VIDEO_CALL_RECEIVE = 4;
        int MY_RECIPE = 5;
        int SIGNATURE = 6;
        int RECEIVE_REPORT = 7;
        int SEND_REPORT = 8;
        int EDIT_RECIPE = 9;
        int RECIPE_DETAIL = 10;
        int VIDEO_REQUEST = 11;
        int HOSPITAL_PREP = 12;
        int SHARE = 13;
        int END = 14;
    }

    /**
     * getCustomChatRowType and getCustomChatRow test the same attributes in the same order, so the
     * type index and presenter agree; changing one chain means changing the other.
     */
    private static final class ChatRowProvider implements EaseCustomChatRowProvider {

        @Override
        public int getCustomChatRowTypeCount() {
            return MessageTypes.END;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Non-text messages and plain text that match no custom check keep TXT;
            // getCustomChatRow returns null for them.
            int type = MessageTypes.TXT;
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    if (message.direct() == EMMessage.Direct.RECEIVE)
                        type = MessageTypes.VOICE_CALL_RECEIVE;
                    else
                        type = MessageTypes.VOICE_CALL_SEND;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    if (message.direct() == EMMessage.Direct.RECEIVE)
                        type = MessageTypes.VIDEO_CALL_RECEIVE;
                    else
                        type = MessageTypes.VIDEO_CALL_SEND;
                }
                else if(!TextUtils.isEmpty(message.getStringAttribute("video_request",""))){
                    type = MessageTypes.VIDEO_REQUEST;
                }
                else if("院内制剂".equals(message.getStringAttribute("messageType",""))){
                    type = MessageTypes.HOSPITAL_PREP;
                }
                else if(MessageTypeChecker.isSignatureMessage(message)) {
                    type = MessageTypes.SIGNATURE;
                }
                else if(message.getIntAttribute("shareId", 0) != 0) {
                    type = MessageTypes.SHARE;
                }
                else if(MessageTypeChecker.isRecipeMessage(message)){
                    type = MessageTypes.MY_RECIPE;
                }
                else if(message.getBooleanAttribute("hint", false)){
                    type = MessageTypes.VIDEO_REQUEST;
                }
                else if(MessageTypeChecker.isReportMessage(message)){
                    // Reports use different rows for received and sent messages.
                    if(message.direct() == EMMessage.Direct.RECEIVE)
                        type = MessageTypes.RECEIVE_REPORT;
                    else
                        type = MessageTypes.SEND_REPORT;
                }
                else if(MessageTypeChecker.isEditRecipeMessage(message)){
                    type = MessageTypes.EDIT_RECIPE;
                }
                else if(MessageTypeChecker.isRecipeDetailMessage(message)){
                    type = MessageTypes.RECIPE_DETAIL;
                }
            }
            return type;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            try {
                if (message.getType() == EMMessage.Type.TXT) {
                    // Voice and video calls, in either direction, share one CallRow presenter even
                    // though they have four type indices.
                    if (message.getBooleanAttribute("is_voice_call", false)
                            || message.getBooleanAttribute("is_video_call", false)) {
                        return new CallRow();
                    }
                    if(!TextUtils.isEmpty(message.getStringAttribute("video_request","")))
                        return new VideoRequestRow();
                    if("院内制剂".equals(message.getStringAttribute("messageType",""))){
                        return new HospitalPrepRow();
                    }
                    if(MessageTypeChecker.isSignatureMessage(message)) {
                        return new SignatureRow();
                    }
                    if(message.getIntAttribute("shareId", 0) != 0) {
                        return new ShareRow();
                    }
                    if(MessageTypeChecker.isRecipeMessage(message))
                        return new RecipeRow();
                    if(message.getBooleanAttribute("hint", false))
                        return new VideoRequestRow();
                    if(MessageTypeChecker.isReportMessage(message)){
                        if(message.direct() == EMMessage.Direct.RECEIVE)
                        return new ReceiveReportRow();
                        else return new SendReportRow();
                    }
                    if(MessageTypeChecker.isEditRecipeMessage(message)){
                        return new EditRecipeRow();
                    }
                    if(MessageTypeChecker.isRecipeDetailMessage(message)){
                        return new RecipeDetailRow();
                    }
                }
            } catch (Exception e) {
                // Any exception while reading attributes is logged and falls through to null, the
                // same as no match.
                Logger.error("EaseChatFragment",e.toString());
            }

            return null;
        }
    }


    @Override
    protected void setUpView() {
        // Order id "0" hides the archive button. Group chats show it only when group consult is
        // enabled.
        setChatFragmentHelper(this);
        if ( (chatType == EaseConstant.CHATTYPE_SINGLE && !chatParameter.orderid.equals("0"))
                ||
            (AppConfig.isGroupConsultEnabled() && chatType == EaseConstant.CHATTYPE_GROUP && !chatParameter.orderid.equals("0"))
        ) {
            titleBar.setRightText("就诊档案");
            titleBar.getRightLayout().setOnClickListener(v -> onArchiveClick(v));
        }
        if (endConsult) {
            inputMenu.setVisibility(View.GONE);
        }

        // The order request is started before super.setUpView; its result arrives asynchronously,
        // so indent is still null right after this.
        fetchIndent();

        super.setUpView();
    }


    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onArchiveClick(View v) {
        // Does nothing until the order, which carries the personal file id, has loaded.
        if (indent == null)
            return;
        MedicalRecordsActivity.start(requireActivity(), indent.getPersonalFileInfo().getId(), chatParameter.orderid);
    }

    private void onMessageMenuSelected(String[] items, String recipeId, View v, int idx, int index){
        // Index 0 means edit in the one-item menu and copy in the two-item menu; index 1 exists
        // only in the copy/delete menu.
        switch (index) {
            case 0:
                if (items.length == 1) {
                    // edit recipe
                    if (indent != null) {
                        // Set before opening the editor so its result under request 20 is treated
                        // as an edit and sends no new notice.
                        recipeEditing = true;
                        EditRecipeActivity.Companion.start(requireActivity(), recipeId,20, true,null, null);
                    }
                } else {
                    copyMessageText();
                }
                break;
            case 1:
                deleteContextMessage();
                break;
        }
    }

    private void copyMessageText() {
        // Reads the base class's contextMenuMessage and casts its body to text; copy is only
        // offered for TXT messages.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
    }

    private void sendInspectionTip() {
        // Addressed to the patient's user id, while sendRecipeNotice uses the current conversation
        // id.
        EMMessage message = EMMessage.createTxtSendMessage("医生已为您开具检查检验处方", chatParameter.user_id);
        sendMessage(message);
    }

    private void sendRecipeNotice(String recipeId) {
        EMMessage message = EMMessage.createTxtSendMessage("医生已为您开具处方，正由药师审核，请稍候", conversation.conversationId());
        // "hint" makes the row provider render this as a notice, and the recipeId attribute gives
        // it the long-press edit menu.
        message.setAttribute("hint", true);
        message.setAttribute("recipeId", recipeId);
        sendMessage(message);
    }

    private void deleteContextMessage() {
        // Removes the message from the local conversation only, then refreshes the list so it
        // disappears at once.
        conversation.removeMessage(contextMenuMessage.getMsgId());
        messageList.refresh();
    }

    /**
     * Decides the TCM flag: allowed to prescribe or group consult enabled gives true; otherwise a
     * TCM doctor picks from a dialog and anyone else gets false. Request code 20 makes an OK
     * result send a recipe notice.
     */
    private void writePrescription() {
        if(indent == null)
            return;
        if(AppConfig.isPrescribeAllowed()){
            WritePrescriptionActivity.Companion.start(requireActivity(), indent, true, 20);
        }else{
            if(AppConfig.isGroupConsultEnabled()){
                WritePrescriptionActivity.Companion.start(requireActivity(), indent, true, 20);
            }else{
                if(AccountManager.isTcmDoctor()){
                    new AlertDialog.Builder(requireContext())
                    .setItems(prescriptionTypes,(di, i) -> onPrescriptionTypeSelected(di, i))
                    .create().show();
                }
                else{
                    WritePrescriptionActivity.Companion.start(requireActivity(), indent,false, 20);
                }
            }
        }
    }

    private void onPrescriptionTypeSelected(DialogInterface dialog, int i) {
        // Index 1 of prescriptionTypes is the TCM entry.
        boolean tcm = i == 1;
        WritePrescriptionActivity.Companion.start(requireActivity(), indent,tcm, 20);
    }

    private void registerComplaintMenu() {
        inputMenu.registerExtendMenuItem(R.string.complaint_user, R.drawable.chat_complaint_selector, 16, extendMenuItemClickListener);
    }

    /**
     * Fast reply is always added. Single chats with an order other than "0" get end-consult,
     * suggestion and complaint; orders whose id lacks "free" get video call and, if any of three
     * config flags is on, medical records. Note that "0" itself contains no "free", so it still
     * gets video call.
     */
    private void registerDoctorMenus() {
        registerFastReplyMenu();
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            if (!chatParameter.orderid.equals("0")) {
                registerEndConsultMenu();
                registerSuggestMenu();
                registerComplaintMenu();
            }

            if(!chatParameter.orderid.contains("free")){
                registerVideoCallMenu();

                if (AppConfig.isMedicalRecordEnabled() || AppConfig.isGroupConsultEnabled() || AppConfig.isInspectionEnabled())
                    registerMedicalRecordMenu();
            }
            if (AppConfig.isInspectionEnabled())
                registerInspectionMenu();
            if (AppConfig.isOnlineReferralEnabled())
                registerOnlineReferralMenu();
        }
    }

    /**
     * Only the doctor named on the order gets these items, and only in group chats with group
     * consult enabled; handleIndent supplies the id, so nothing is added before the order loads.
     */
    private void registerGroupMenus(String groupDoctorId) {
        if (chatType == EaseConstant.CHATTYPE_GROUP && AppConfig.isGroupConsultEnabled()) {
            if (!groupDoctorId.equals(AccountManager.getDoctorId()))
                return;

            if (!chatParameter.orderid.equals("0")) {
                registerEndConsultMenu();
                registerSuggestMenu();
                registerConsultationMenu();
            }

            if(!chatParameter.orderid.contains("free")){
                registerVideoCallMenu();
                registerMedicalRecordMenu();
            }
        }
    }

    /**
     * Each register*Menu method binds a label and icon to the item id that onExtendMenuItemClick
     * switches on.
     */
    private void registerEndConsultMenu() {
        inputMenu.registerExtendMenuItem(R.string.end_consult, R.drawable.chat_end_consult_selector, 13, extendMenuItemClickListener);
    }

    private void registerFastReplyMenu() {
        inputMenu.registerExtendMenuItem(R.string.fast_reply, R.drawable.chat_fast_reply_selector, 15, extendMenuItemClickListener);
    }

    private void registerInspectionMenu() {
        inputMenu.registerExtendMenuItem(R.string.inspection, R.drawable.chat_inspection_selector, 17, extendMenuItemClickListener);
    }

    private void registerOnlineReferralMenu() {
        inputMenu.registerExtendMenuItem(R.string.onlineReferral, R.drawable.chat_online_referral_selector, 18, extendMenuItemClickListener);
    }

    private void registerConsultationMenu() {
        inputMenu.registerExtendMenuItem(R.string.initiateConsultation, R.drawable.chat_initiate_consultationl_records, 27, extendMenuItemClickListener);
    }

    private void registerVideoCallMenu(){
        inputMenu.registerExtendMenuItem(R.string.attach_video_call, R.drawable.chat_video_call_selector, 11, extendMenuItemClickListener);
    }

    private void registerMedicalRecordMenu(){
        inputMenu.registerExtendMenuItem(R.string.writeMedicalRecords, R.mipmap.chat_write_medical_records, 26, extendMenuItemClickListener);
    }

    private void registerSuggestMenu() {
        inputMenu.registerExtendMenuItem(R.string.write_suggest, R.drawable.chat_write_suggest_selector, 12, extendMenuItemClickListener);
    }

    private void reportSessionInfo(String userId, String orderId) {
        // The response is ignored; failures go through ApiObserver's own error handling.
        ApiClient.getInstance().getApi().reportSession(userId, AccountManager.getDoctorId(), orderId)
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiObserver<Object>(getActivity()) {
                    @Override
                    protected void onSuccess(Object response) {

                    }
                });
    }

    private void sendReportMessage(ReportModel model){
        EMMessage message = EMMessage.createTxtSendMessage("[检查单解读结果]", chatParameter.user_id);
        // The model is stored as Gson JSON under "report", the same attribute onMessageBubbleClick
        // decodes.
        message.setAttribute("report",new Gson().toJson(model));
        sendMessage(message);
    }

    // Pushes the order's user and doctor info to the server.
    private void sendOrderInfo(Indent indent){
        Map<String, Object> stringObjectMap = new HashMap<String, Object>();
        stringObjectMap.put("user_nickName", indent.getUserInfo().getNickname());
        stringObjectMap.put("user_head", indent.getUserInfo().getHead());
        stringObjectMap.put("user_id", indent.getUserInfo().getId());
        stringObjectMap.put("doctor_nickName", AccountManager.getDoctorInfo().getName());
        // Uses the doctor uid here, while reportSessionInfo and checkSignatureStatus use
        // getDoctorId.
        stringObjectMap.put("doctor_id", AccountManager.getDoctorUid());
        stringObjectMap.put("doctor_head", AccountManager.getDoctorInfo().getPhoto());
        stringObjectMap.put("orderid", indent.getOrderInfo().getOrderId());
        ApiClient.getInstance().getApi().pushOrderInfo(stringObjectMap)
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiObserver<Object>( getActivity()) {
                    @Override
                    protected void onSuccess(Object response) {

                    }
                });
    }

    private void initPushChannel() {
        try {
            // Runs once from onActivityCreated; apnsExtras is sent with every outgoing message.
            apnsExtras.put("em_push_channel_id", "chat");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showAlertDialog(String message, String positiveText, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, listener);
        // Cancelable, so back or an outside tap closes the dialog without running the listener.
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    private void openInspectionRecipe(){
        Intent intent = new Intent(getActivity(), InspectionRecipeActivity.class);
        intent.putExtra("parameter", chatParameter);
        if (AppConfig.isInspectionEnabled()) {
            // The order is attached only when inspection is enabled, and is null if it has not
            // loaded yet. Request 25 sends the inspection tip on OK.
            intent.putExtra(Indent.class.getName(), indent);
        }
        startActivityForResult(intent, 25);
    }

    private void openSignature(){
        Intent intent = new Intent(getActivity(), SignatureActivity.class);
        intent.putExtra("startType", 1);
        // Not started for a result, so approval is not noticed here; a later signature check has
        // to run again.
        startActivity(intent);
    }

    private void startVideoCall() {
        // Aborts with a toast when the chat client is not connected.
        if (!EMClient.getInstance().isConnected()){
            ToastUtil.showToastRes(R.string.not_connect_to_server);
            return;
        }

        EaseCallKitConfig config = EaseCallKit.getInstance().getCallKitConfig();
        // Callee avatar and name come from the order, so they are set only once it has loaded and
        // a call-kit config exists.
        if (config != null && indent != null) {
            EaseCallUserInfo callUserInfo = new EaseCallUserInfo();
            callUserInfo.setHeadImage(indent.getUserInfo().getHead());
            callUserInfo.setNickName(indent.getPersonalFileInfo().getName());
            config.setUserInfo(toChatUsername, callUserInfo);
        }
        Map<String,Object> map = new HashMap<>();
        map.put("avatar",AccountManager.getDoctorInfo().getPhoto());
        map.put("name",AccountManager.getDoctorInfo().getName());

        if(chatType == 1 && chatParameter != null)
            map.put("orderId", chatParameter.orderid);
        // The map carries the doctor's avatar and name, plus the order id when chatType is 1.
        EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VIDEO_CALL, toChatUsername, map);
    }

    private void checkSignatureStatus(){
        // Reached from the suggestion menu (12) and from tapping a signature message.
        ApiClient.getInstance().getApi().getSignatureStatus(AccountManager.getDoctorId())
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiObserver<Integer>(getActivity(), true) {
                    @Override
                    protected void onSuccess(Integer response) {
                        handleSignatureStatus(response);
                    }

                    // 0: not set, 1: under review, 2: rejected, otherwise approved
                    protected void handleSignatureStatus(Integer response) {
                        if (response == 0) {
                            showAlertDialog("您当前未验证签名信息,是否去设置?", "去设置", (di,i) -> {
                                openSignature();
                            });
                        } else if (response == 1) {
                            showAlertDialog("您的签名信息正在审核中,审核通过后才能发送建议。", "知道了", (di, i) -> {
                                di.dismiss();
                            });
                        } else if (response == 2) {
                            showAlertDialog("您之前提交的签名信息审核失败,请重新编辑提交!", "去设置", (di,i) -> {
                                di.dismiss();
                                openSignature();
                            });
                        } else {
                            // Approval sets the flag and reloads the order; handleIndent then
                            // pushes order info and opens prescription writing.
                            signatureApproved = true;
                            fetchIndent();
                        }
                    }
                });
    }

    private void showEndConsultDialog() {
        // Only the positive button calls the end-consult API; the negative one just dismisses.
        new AlertDialog.Builder(requireActivity())
                .setTitle("提示")
                .setMessage("确定结束本次咨询吗?")
                .setPositiveButton("确定",(di, i) -> endConsultRequest(di, i))
                .setNegativeButton("取消",(di, i) -> dismissDialog(di, i))
                .create().show();
    }

    private void endConsultRequest(DialogInterface dialog, int which) {
        // Result handling is done by FinishOrderCallback, which receives this fragment.
        ApiClient.getInstance().getApi().endConsult(chatParameter.orderid)
                .compose(RxSchedulers.ioMain())
                .subscribe(new FinishOrderCallback(this, requireActivity(),true));
    }

    private static void dismissDialog(DialogInterface di, int i) {
        di.dismiss();
    }

    /**
     * Static accessor that exposes the private chatParameter to other code in this package.
     */
    static ChatParameter getChatParameter(ChatFragment fragment) {
        return fragment.chatParameter;
    }

    private void loadReport(String recordId){
        // Loads the full report by id, then opens it under request 21, whose OK result sends the
        // report back into the chat.
        ApiClient.getInstance().getApi().getReport(recordId)
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiObserver<ReportModel>(requireActivity(),true) {
                    @Override
                    protected void onSuccess(ReportModel response) {
                        handleReport(response);
                    }

                    protected void handleReport(ReportModel response){
                        ReadingReportActivity.start(ChatFragment.this,response,21);
                    }
                });
    }
}
