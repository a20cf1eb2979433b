/*
 * Shows the doctor's queue of pharmacy consult requests in a list and reloads it from the server
 * every time the screen resumes. initView builds the adapter over the consults list, and
 * loadConsults later refills that same list in place before asking the adapter to redraw, so the
 * two must keep sharing one list object. A tap on the first row opens a chat for that consult,
 * while a tap on any later row only shows a dialog, which keeps answers in queue order. A
 * title-bar button opens the usage intro screen.
 */
package com.welbebex.doctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.ChatParameter;
import com.welbebex.doctor.model.PharmacyConsultModel;
import com.welbebex.doctor.session.activity.ChatActivity;
import com.welbebex.doctor.view.LoadingLayout;

import java.util.ArrayList;
import java.util.Arrays;

import adapter.ConsultAdapter;

import account.AccountManager;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

import util.AppConfig;

public final class PharmacyConsultActivity extends BaseActivity {

    private ConsultAdapter adapter;

    /**
     * initView replaces this list before it builds the adapter, and the adapter wraps that
     * replacement. After that point the list must be cleared and refilled, never reassigned, or
     * the adapter keeps drawing the old one.
     */
    private ArrayList consults = new ArrayList();

    private final void loadConsults() {
        // The request is keyed by the logged-in user's id. onResume calls this method, so coming
        // back from a chat refreshes the queue.
        ApiClient.getInstance().getService().getPharmacyConsults(AccountManager.getUserInfoId()).compose(RxSchedulers.applySchedulers()).compose(bindToLifecycle()).subscribe(new ApiObserver(this) {
            @Override
            public void onSuccess(Object result) {
                showConsults((PharmacyConsultModel) result);
            }

            protected void showConsults(PharmacyConsultModel result) {
                // The list is cleared and refilled in place so the adapter's reference stays
                // valid. An empty result shows the empty state and hides the waiting bar.
                consults.clear();
                consults.addAll(result.getRetList());
                if (consults.size() == 0) {
                    ((LoadingLayout) findViewById(R.id.layout_loading)).setState(LoadingLayout.LoadingState.empty);
                    ((RelativeLayout) findViewById(R.id.ll_wait)).setVisibility(View.GONE);
                } else {
                    ((RelativeLayout) findViewById(R.id.ll_wait)).setVisibility(View.VISIBLE);
                    TextView waitNumView = (TextView) findViewById(R.id.tv_wait_num);
                    String format = "\u5f53\u524d\u7b49\u5f85\u4eba\u6570%s\u4eba";
                    // The waiting count comes from the server's num field, not from the list size,
                    // so it can differ from the number of rows shown. The format has one %s slot,
                    // so a num of 3 puts "3" into that slot.
                    Object waitNum = Integer.valueOf(result.getNum());
                    // Arrays.copyOf with length 1 only copies the single-element argument array
                    // unchanged.
                    String waitText = String.format(format, Arrays.copyOf(new Object[]{waitNum}, 1));
                    waitNumView.setText(waitText);
                    ((LoadingLayout) findViewById(R.id.layout_loading)).setState(LoadingLayout.LoadingState.done);
                }

                // This runs after both branches, so an empty result also clears rows left from the
                // previous load.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The activity is passed in explicitly. mActivity is the context field from the base activity.
     */
    private static final void openIntro(PharmacyConsultActivity this$0, View it) {
        this$0.startActivity(new Intent(this$0.mActivity, PharmacyConsultIntroActivity.class));
    }

    private static final void onItemClick(PharmacyConsultActivity this$0, AdapterView parent, View view, int position, long id) {
        // Only the first consult in the queue can be answered
        if (position == 0) {
            Object item = this$0.consults.get(position);
            PharmacyConsultModel.PharmacyConsult consult = (PharmacyConsultModel.PharmacyConsult) item;
            // The chat parameter carries the consult's avatar, nickname, patient user id, a fixed
            // label and the consult id. The patient user id is also passed again as the last
            // argument.
            ChatActivity.start(this$0,
                    false,
                    false,
                    new ChatParameter(consult.getHead(), consult.getNickname(),
                            consult.getUsrUserId(),
                            "\u836f\u623f\u8ba2\u5355",
                            consult.getId()
                    ),
                    consult.getUsrUserId()
            );
        } else {
            // Any row after the first only gets this notice. Its single button just dismisses it,
            // and no chat is opened.
            new AlertDialog.Builder(this$0.mActivity)
                    .setTitle("\u63d0\u793a")
                    .setMessage("\u5bf9\u4e0d\u8d77\uff0c\u60a8\u8fd8\u6709\u6b63\u5728\u6392\u961f\u7684\u836f\u623f\u95ee\u8bca\u8bf7\u6c42\uff0c\u8bf7\u6309\u7167\u6392\u961f\u987a\u5e8f\u5148\u884c\u89e3\u7b54\u3002\u8c22\u8c22\u5408\u4f5c!")
                    .setNegativeButton(
                            "\u77e5\u9053\u4e86",
                            (dialog, which) -> dismissDialog(dialog, which)
                    )
                    .show();
        }
    }

    private static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pharmacy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = this.getString(R.string.pharmacy_consult1);
        if (AppConfig.isRemoteMode()) title = "\u8fdc\u7a0b\u95ee\u8bca";
        initTitleWithRight(title, "\u8bf4\u660e", view -> openIntro(this, view));
        this.consults = new ArrayList();
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter = new ConsultAdapter(mActivity, consults, R.layout.listiem_pharmacy_consult));
        listView.setOnItemClickListener(
                (parent, view, position, id) -> onItemClick(this, parent, view, position, id)
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens here and not in initView, so it covers both the first display and every
        // return to this screen.
        loadConsults();
    }
}
