/*
 * Shows the answers to a traditional Chinese medicine questionnaire for one order in a
 * RecyclerView. Launcher.launch, or the static start that calls it, puts the order id in the
 * intent. initView reads the id back, sets up the list and calls loadQuestion, whose success
 * callback hands the result's problem list to the adapter.
 */
package com.welbebex.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.TCMAnswerAdapter;
import com.welbebex.doctor.model.TcmQuestion;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TCMAnswerActivity extends BaseActivity {
    /**
     * A single shared launcher; the constructor argument is ignored and only selects the public
     * constructor.
     */
    public static final Launcher launcher = new Launcher(null);

    private TCMAnswerAdapter adapter;
    private String orderId;

    public static final void start(Context context, String orderId) {
        launcher.launch(context, orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("中医问诊单");
        orderId = getIntent().getStringExtra("orderId");
        // Without an order id there is nothing to fetch, so the screen is asked to close.
        if (orderId == null) {
            finish();
        }

        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new TCMAnswerAdapter(R.layout.adapter_item_tcm_answer);
        recyclerView.setAdapter(this.adapter);

        loadQuestion();
    }

    private void loadQuestion() {
        ApiClient.getInstance().getApiService().getTcmQuestion(orderId).compose(RxSchedulers.ioToMain()).compose(this.bindToLifecycle()).subscribe(new ApiObserver(context, true) {
            protected void showResult(TcmQuestion result) {
                // A null result fails this check and throws before the adapter is touched.
                Intrinsics.checkNotNullParameter(result, "result");
                adapter.setNewData(result.getProblemList());
            }

            @Override
            public void onSuccess(Object obj) {
                showResult((TcmQuestion)obj);
            }
        });
    }


    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Both arguments are checked for null first; the order id travels as the orderId extra
         * that initView reads.
         */
        public final void launch(Context context, String orderId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(orderId, "orderId");
            Intent intent = new Intent(context, TCMAnswerActivity.class);
            intent.putExtra("orderId", orderId);
            context.startActivity(intent);
        }
    }
}
