/*
 * Lists the follow-up charts of one record. readIntent takes the record id and patient name that
 * start puts in the intent. initViews then registers with EventBus, builds the title bar and the
 * RecyclerView with its click handling, and loads the charts from the API. The title bar action
 * opens NewFollowChartActivity for the same record. An event with code 3, which
 * SubmitFollowAdviceFragment posts after a successful submit, reloads the list while this screen
 * is still alive.
 */
package com.welbebex.doctor.activity.follow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.BaseActivity
import com.welbebex.doctor.model.FollowChart
import event.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers

class FollowChatListActivity: BaseActivity() {
    private lateinit var followChartAdapter: FollowChartAdapter
    /**
     * Filled only in readIntent and used as the key for both loading charts and creating new ones.
     */
    private var recordId: String = ""
    private var patientName: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_recycleview
    }

    override fun readIntent(intent: Intent) {
        intent.apply {
            // Both extras are required; the !! throws if either one is missing, for example when
            // the activity is started without going through start.
            this@FollowChatListActivity.recordId = getStringExtra("recordId")!!
            this@FollowChatListActivity.patientName = getStringExtra("patient_name")!!
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so onMessageEvent is delivered only
        // between those two points.
        EventBus.getDefault().register(this)

        initTitleBar(getString(R.string.patients_follow_chart, patientName), getString(R.string.add_follow_chart)) {
            NewFollowChartActivity.launcher.start(act, recordId)
        }

        val recycleView = findViewById<RecyclerView>(R.id.recycle_view)
        followChartAdapter = FollowChartAdapter(R.layout.adapter_item_follow_chart)
        recycleView.apply {
            layoutManager = LinearLayoutManager(this@FollowChatListActivity)
            adapter = followChartAdapter
        }
        followChartAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as FollowChart

            // 状态为 0 时不跳转详情
            if (item.flowStatus != 0) {
                FollowChartDetailActivity.companion.start(act, item.id, item.flowStatus, patientName)
            }
        }

        // Runs last, after the adapter is attached, so the reply always has an adapter to fill.
        loadCharts()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fetches charts for recordId off the main thread and delivers them on the main thread, with
     * the request tied to this activity through bindLifecycle.
     */
    private fun loadCharts() {
        ApiClient.getInstance()
            .api()
            .getFollowCharts(recordId)
            .compose(RxSchedulers.ioToMain())
            .compose(bindLifecycle())
            .subscribe(object : ApiObserver<List<FollowChart>>(this) {
                override fun onSuccess(t: List<FollowChart>?) {
                    // Null and empty replies both show the empty layout; only a non-empty list
                    // replaces the adapter's data.
                    if (t == null || t.isEmpty()) {
                        followChartAdapter.setEmptyView(R.layout.layout_empty_view, findViewById(R.id.recycle_view))
                    } else {
                        followChartAdapter.setNewData(t)
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Only code 3 triggers a reload; every other code is ignored.
        if (messageEvent.code == 3) {
            loadCharts()
        }
    }

    companion object {
        /**
         * The extra keys must match the ones readIntent reads.
         */
        fun start(activity: Activity, recordId: String, patientName: String) {
            val intent = Intent(activity, FollowChatListActivity::class.java)
            intent.apply {
                putExtra("patient_name", patientName)
                putExtra("recordId", recordId)
            }
            activity.startActivity(intent)
        }
    }
}
