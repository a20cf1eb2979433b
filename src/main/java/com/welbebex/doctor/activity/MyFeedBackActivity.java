/*
 * Shows a feedback conversation between the user and support and lets the user send new messages.
 * initView builds the list, calls loadMessages once to fill it and then wires the listeners.
 * submitMessage posts the text and, on success, appends a local copy of it instead of reloading,
 * so messages holds the fetched history followed by whatever was sent in this session.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.FeedbackMsgAdapter;
import com.welbebex.doctor.model.FeedbackModel;

import java.util.ArrayList;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

public class MyFeedBackActivity extends BaseActivity {

    EditText inputEdit;
    Button submitButton;
    RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter; each change to it is followed by an adapter notify
     * call.
     */
    ArrayList messages;
    private FeedbackMsgAdapter adapter;

    private void initListeners() {
        // Touching the list hides the keyboard. Returning false leaves the event unconsumed, so
        // the list still scrolls.
        recyclerView.setOnTouchListener((view, event) -> {
            hideSoftKeyboard();
            return false;
        });

        submitButton.setOnClickListener(view -> {
            submitMessage();
        });
    }

    private void loadMessages() {
        ApiClient.getInstance().getApiService().getFeedbackList(AccountManager.getUserId())
            .compose(RxSchedulers.ioToMain())
            .compose(this.bindToLifecycle())
            .subscribe(new ApiObserver<FeedbackModel>(this, true) {
                @Override
                protected void onSuccess(FeedbackModel resultObject) {
                    // With no history, a local greeting with sender id "1" becomes the first item.
                    // It is inserted at position 0 because messages is still empty on this single
                    // initial load.
                    if(resultObject.getList().size() == 0) {
                        FeedbackModel.FeedBack feedback = new FeedbackModel.FeedBack();
                        feedback.setUsrUserIdSent("1");
                        feedback.setContent("您好,很高兴为您服务");
                        feedback.setAdddate(System.currentTimeMillis());
                        messages.add(feedback);
                        adapter.notifyItemInserted(0);
                    } else {
                        messages.addAll(resultObject.getList());
                        adapter.notifyDataSetChanged();
                        // After the history is added, the list jumps to the newest message at the
                        // bottom.
                        recyclerView.scrollToPosition(messages.size() - 1);
                    }
                }
            });
    }
    

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        inputEdit = (EditText) findViewById(R.id.et_message);
        submitButton = (Button) findViewById(R.id.btn_submit);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setTitleText(getString(R.string.feedback));
        messages = new ArrayList();
        adapter = new FeedbackMsgAdapter(messages);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadMessages();
        initListeners();
        hideSoftKeyboard();
    }

    private void submitMessage() {
        String content =inputEdit.getText().toString();
        // Empty input is not sent; focus goes back to the text field instead.
        if(TextUtils.isEmpty(content)) {
            inputEdit.requestFocus();
            return;
        }
        hideSoftKeyboard();
        // Sends the content with the user id and a fixed third argument. The success callback
        // below captures content to build the local copy.
        ApiClient.getInstance().getApiService().submitFeedback(
            AccountManager.getUserId(),content, "APP_DOC_AND")
            .compose(RxSchedulers.ioToMain())
            .compose(this.bindToLifecycle())
            .subscribe(new ApiObserver<Object>(this, true) {

                @Override
                protected void onSuccess(Object resultObject) {
                    inputEdit.setText("");
                    FeedbackModel.FeedBack newFeedback = new FeedbackModel.FeedBack();
                    newFeedback.setContent(content);
                    newFeedback.setAdddate(System.currentTimeMillis());
                    // The local copy is marked as sent by the current user to recipient "1", the
                    // same id the greeting uses as its sender.
                    newFeedback.setUsrUserIdSent(AccountManager.getUserId());
                    newFeedback.setUsrUserIdGet("1");

                    messages.add(newFeedback);
                    adapter.notifyItemInserted(messages.size() - 1);
                    // The new message is inserted at the end and scrolled into view, so the list
                    // stays pinned to the latest entry.
                    recyclerView.scrollToPosition(messages.size() - 1);
                }
            });
    }

}
