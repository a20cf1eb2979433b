/*
 * Lists a doctor's paid consultation orders in pages, with filters, pull-to-refresh, load-more and
 * a queue notice. The list and the queue count are requested when the view is built, and again on
 * every refresh or filter change. The pageIndex and refreshing fields decide whether a response
 * replaces the list or is appended to it. The queue notice can offer a link that switches the
 * doctor to rest status. Because the activity subscribes to EventBus between onCreate and
 * onDestroy, String events can mark a listed order as finished. Tapping an order opens a chat for
 * it, either a group chat or a one-to-one chat.
 */
package com.welbebex.doctor.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.PayConsultAdapter;
import com.welbebex.doctor.bean.ChatParameter;
import com.welbebex.doctor.model.PayConsultModel;
import com.welbebex.doctor.model.PayConsultQueue;
import com.welbebex.doctor.session.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.AppConfig;
import utils.ChoiceViewFactory;
import util.Logger;
import util.ToastUtil;

import event.MessageEvent;

public class PayConsultActivity extends BaseActivity {

    RecyclerView recyclerView;
    TextView rightText;
    TextView queueNumberText;
    TextView changeToRestText;
    SwipeRefreshLayout refreshLayout;

    private PayConsultAdapter consultAdapter;
    private PopupWindow filterPopup;
    /**
     * One-based page number sent to the server; load-more increments it, refresh resets it to 1,
     * and a failed load-more rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Filter codes sent with each list request; "0" means all, unless AppConfig.useNullForAll()
     * selects null for all instead.
     */
    private String consultType = "0";
    private String orderType = "0";
    /**
     * True while a refresh is pending; the next successful response then replaces the list instead
     * of being appended, and this is cleared.
     */
    private boolean refreshing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_consult;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rightText = (TextView) findViewById(R.id.tv_right);
        queueNumberText = (TextView) findViewById(R.id.queueNumber);
        changeToRestText = (TextView) findViewById(R.id.vChangeToRest);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        consultAdapter = new PayConsultAdapter(R.layout.listitem_pay_consult);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(consultAdapter);
        setTitleWithRightText(getString(R.string.pay_consult1), "筛选", view -> onFilterClick(view));
        bindListeners();
        loadConsults();
        loadQueue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy; until then, onEvent receives
        // String posts.
        EventBus.getDefault().register(this);
        if(AppConfig.useNullForAll()){
            consultType = null;
            orderType = null;
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void bindListeners(){
        refreshLayout.setOnRefreshListener(() -> refreshConsults());
        consultAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        consultAdapter.setOnItemClickListener((adapter, view, pos) -> onConsultClick(adapter, view, pos));
    }

    /**
     * Sends work status 7 for the doctor. On success the rest link is hidden and a MessageEvent(1)
     * is posted for other subscribers. The same value 7 is what showQueue checks to decide whether
     * to offer the link.
     */
    private void changeToRest(){
        ApiClient.getInstance().getApiService().changeWorkStatus(AccountManager.getDoctorId(), 7)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(act, true) {
                    @Override
                    protected void onSuccess(Object result) {
                        ToastUtil.show(R.string.change_to_rest);
                        changeToRestText.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MessageEvent(1));
                    }
                    @Override
                    protected void onFailure(String msg) {
                        super.onFailure(msg);
                        ToastUtil.show(msg);
                    }
                });
    }

    private void loadQueue(){
        ApiClient.getInstance().getApiService().getPayConsultQueue(AccountManager.getAccountId())
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(this) {
                    @Override
                    protected void onSuccess(Object result) {
                        PayConsultQueue payConsultQueue = (PayConsultQueue)result;
                        showQueue(payConsultQueue.getQueuingCount());
                    }
                });
    }

    private void loadConsults(){
        // Uses the current pageIndex and filter codes, so callers set those fields before calling
        // here.
        ApiClient.getInstance().getApiService().getPayConsultList(AccountManager.getDoctorId(), pageIndex, consultType, orderType)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(this) {
                    @Override
                    protected void onSuccess(Object result) {
                        PayConsultModel payConsultModel = (PayConsultModel) result;
                        // Stops the pull-to-refresh spinner if it was pulled; load-more and filter
                        // refreshes reach this without a spinner showing.
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                        updateConsults(payConsultModel.getList());
                    }
                    @Override
                    protected void onFailure(String msg) {
                        super.onFailure(msg);
                        refreshLayout.setRefreshing(false);
                        refreshing = false;
                        // Only a failed load-more is rolled back. For example, if page 3 fails,
                        // pageIndex returns to 2, so the next load-more asks for page 3 again. A
                        // failed first page just stops the spinner.
                        if (pageIndex > 1) {
                            pageIndex--;
                            consultAdapter.loadMoreFail();
                        }
                    }
                });
    }

    private void loadNextPage(){
        // Incremented before the request; the failure branch in loadConsults undoes this.
        pageIndex++;
        loadConsults();
    }

    private void onConsultClick(BaseQuickAdapter adapter, View view, int position){
        List<PayConsultModel.PayConsultItem> items = adapter.getData();
        PayConsultModel.PayConsultItem payConsultItem = items.get(position);
        openChat(payConsultItem);
    }

    private void onFilterClick(View view){
        showFilterPopup();
    }

    /**
     * Reads both radio groups and maps each checked button to the codes listed below, then
     * dismisses the popup and reloads from page 1. If a group has no checked button, none of its
     * branches match and its previous code stays in place.
     */
    private void applyFilter(RadioGroup radioGroup1 /*图文，全部，视频*/, RadioGroup radioGroup2 /*订单状态*/, View view){
        // status 0：全部 1：待应答 2：咨询中 3:已结束 4:已关闭
        //type 0||null：全部 1:图文 2:视频

        int id1 = radioGroup1.getCheckedRadioButtonId();
        int id2 = radioGroup2.getCheckedRadioButtonId();

        if(id1 == R.id.rbtn_all ){
            if(AppConfig.useNullForAll()){
                consultType = null;
            } else {
                consultType = "0";
            }
        }else if(id1 == R.id.rbtn_text){
            consultType = "1";
        }else if(id1 == R.id.rbtn_video){
            consultType = "2";
        }

        if(id2 == R.id.rbtn_all1){
            if(AppConfig.useNullForAll()){
                orderType = null;
            } else {
                orderType = "0";
            }
        }else if(id2 == R.id.rbtn_wait_answer){
            orderType = "1";
        }else if(id2 == R.id.rbtn_consulting){
            orderType = "2";
        }else if(id2 == R.id.rbtn_is_over){
            orderType = "3";
        }else if(id2 == R.id.rbtn_is_closed){
            orderType = "4";
        }

        // Dismissing fires the listener set in showFilterPopup, which restores full window
        // opacity.
        filterPopup.dismiss();
        refreshConsults();
    }

    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    private void restoreAlpha(){
        setWindowAlpha(1f);
    }

    private void refreshConsults(){
        // Also reloads the queue count, so that the notice matches the new list.
        pageIndex = 1;
        refreshing = true;
        loadConsults();
        loadQueue();
    }

    private void showQueue(int number){
        // Counts below 5 return at once and leave both notice views exactly as they were.
        if(number < 5){
            return;
        }
        queueNumberText.setVisibility(View.VISIBLE);
        String text = getString(R.string.pay_consult_queue, number);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff5733"));
        // The colored span starts at character 4 and covers as many characters as the number has
        // digits, so it assumes the formatted string places the number at index 4. For example, 12
        // colors characters 4 to 5 (end index 6).
        int startIndex = 4;
        int endIndex = String.valueOf(number).length() + startIndex;
        spannableString.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        queueNumberText.setText(spannableString);

        // The rest link is offered unless the stored work status already equals 7, the value
        // changeToRest sends.
        if(AccountManager.getWorkStatus() != 7){
            text = getString(R.string.pay_consult_change_to_rest);
            spannableString = new SpannableString(text);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    changeToRest();
                }
            };
            startIndex = text.indexOf("暂停接诊");
            // The clickable range is the four characters of the phrase found by indexOf.
            spannableString.setSpan(clickableSpan, startIndex, startIndex + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the
            // transparent highlight hides the press highlight.
            changeToRestText.setMovementMethod(LinkMovementMethod.getInstance());
            changeToRestText.setHighlightColor(ChoiceViewFactory.INSTANCE.getColor(R.color.transparent));
            changeToRestText.setVisibility(View.VISIBLE);
            changeToRestText.setText(spannableString);

        }
    }

    /**
     * A pending refresh replaces the adapter's data; otherwise the page is appended. A page with
     * fewer than 10 items ends load-more; for example, 7 items call loadMoreEnd, and 10 call
     * loadMoreComplete so that another page can be requested.
     */
    private void updateConsults(ArrayList<PayConsultModel.PayConsultItem> consults){
        int loadCount = consults.size();
        if(refreshing){
            consultAdapter.setNewData(consults);
            refreshing = false;
        }else{
            consultAdapter.addData(consults);
        }
        if(loadCount < 10) {
            consultAdapter.loadMoreEnd();
        } else {
            consultAdapter.loadMoreComplete();
        }

        // The empty view is set only when nothing at all is loaded, whether after a refresh or
        // after appending.
        if(consultAdapter.getData().isEmpty()){
            consultAdapter.setEmptyView(R.layout.layout_empty_view, recyclerView);
        }
    }

    @Subscribe
    public void onEvent(String orderId){
        Logger.log("PayConsultActivity", "onEvent orderId=" + orderId);
        for(int i=0; i<consultAdapter.getData().size(); i++){
            PayConsultModel.PayConsultItem item = (PayConsultModel.PayConsultItem) consultAdapter.getData().get(i);
            if(item.getId().equals(orderId)){
                item.setState("已结束");
                consultAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void showFilterPopup(){
        // The popup is built once and reused, so the radio selections persist between openings.
        // Each showing dims the window to half opacity, and the dismiss listener restores it.
        if(filterPopup == null){
            View popupView = LayoutInflater.from(act).inflate(R.layout.dialog_consult_filtrate, null);

            //提交按钮
            Button okButton = (Button)popupView.findViewById(R.id.btn_ok);
            //图文 全部 视频
            RadioGroup consultTypeGroup = (RadioGroup)popupView.findViewById(R.id.radioGroup_consult_type);
            //订单状态
            RadioGroup orderTypeGroup = (RadioGroup)popupView.findViewById(R.id.radioGroup_order_type);

            okButton.setOnClickListener((view) -> applyFilter(consultTypeGroup, orderTypeGroup, view));

            filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with outside-touchable lets a tap outside the popup
            // dismiss it.
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setOutsideTouchable(true);
            filterPopup.setFocusable(true);
            setWindowAlpha(0.5f);
            filterPopup.setOnDismissListener(() -> restoreAlpha());
            PopupWindowCompat.showAsDropDown(filterPopup, rightText, 0, 0, Gravity.END);
        }else{
            setWindowAlpha(0.5f);
            PopupWindowCompat.showAsDropDown(filterPopup, rightText, 0, 0, Gravity.END);
        }
    }

    private void openChat(PayConsultModel.PayConsultItem payConsultItem){
        ChatParameter chatParameter;
        // Group mode needs both the app-wide flag and a non-empty group id on the order. In that
        // mode the chat parameters carry the doctor's own profile and the chat target is the group
        // id. Otherwise they carry the patient's profile, and the target is the patient's user id
        // taken from those parameters.
        if(AppConfig.isGroupChatEnabled() && !TextUtils.isEmpty(payConsultItem.getGroupId())){
            chatParameter = new ChatParameter(AccountManager.getUserInfo().getHead(), AccountManager.getUserInfo().getNickname(), AccountManager.getUserInfo().getUserId(), "图文订单",  payConsultItem.getId());
        }else{
            chatParameter = new ChatParameter(payConsultItem.getHead(), payConsultItem.getNickname(), payConsultItem.getUsrUserId(), "图文订单",  payConsultItem.getId());
        }

        ChatActivity.start(
                this,
                AppConfig.isGroupChatEnabled() && !TextUtils.isEmpty(payConsultItem.getGroupId()),
                !(payConsultItem.getState().equals("咨询中") || payConsultItem.getState().equals("待解答")),
                chatParameter,
                AppConfig.isGroupChatEnabled() && !TextUtils.isEmpty(payConsultItem.getGroupId())?payConsultItem.getGroupId():chatParameter.user_id
        );
    }
}
