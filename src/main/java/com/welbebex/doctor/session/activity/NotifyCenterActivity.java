/*
 * Shows the notification center fragment and keeps it current while the screen is open. A
 * Hyphenate message listener is registered after the fragment is added and removed in onDestroy.
 * It refreshes the fragment whenever new messages arrive, and all other message events are
 * ignored.
 */
package com.welbebex.doctor.session.activity;

import android.os.Bundle;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;
import com.welbebex.doctor.session.fragment.NotifyCenterFragment;

import java.util.List;

public class NotifyCenterActivity extends BaseActivity {
    private NotifyCenterFragment notifyFragment;
    private EMMessageListener messageListener;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_notifycation;
    }

    @Override
    protected void initContent(Bundle bundle) {
        setTitleText(getString(R.string.notifycation_center));
        // The listener has to exist before addMessageListener below, which is passed this field.
        createMessageListener();
        notifyFragment=new NotifyCenterFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, notifyFragment).commit();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void createMessageListener(){
        messageListener=new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                // The SDK callback may arrive off the main thread, so the refresh is posted to the
                // UI thread.
                runOnUiThread(()->refreshConversations());
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageRead(List<EMMessage> list) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {

            }
        };
    }

    /**
     * refresh conversation list
     */
    private void refreshConversations() {
        // Skips the refresh if no fragment has been created.
        if (notifyFragment != null) {
            notifyFragment.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same listener instance that was added, so no callbacks reach this
        // activity once it is destroyed.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
