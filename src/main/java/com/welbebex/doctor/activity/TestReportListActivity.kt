/*
 * Lists lab-test or imaging reports for one record, chosen by the integer type extra, where 0
 * means lab tests and any other value means imaging. initViews wires the RecyclerView and adapter,
 * attaches the click handler, then calls loadReports, which picks the matching endpoint and hands
 * the response list to showReports. Tapping a row either opens the report's image full-screen or
 * opens the detail screen that matches the same type.
 */
package com.welbebex.doctor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.TestReportAdapter
import com.welbebex.doctor.model.Report
import com.welbebex.doctor.model.TestReport
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers

class TestReportListActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_recycleview
    }

    /**
     * Read once on first access; a missing or non-String extra falls back to an empty string
     * instead of throwing, and that value is still sent to the request.
     */
    private val recordId: String by lazy {
        intent.extras?.get("recordId") as? String ?: ""
    }

    private val type: Int by lazy {
        intent.extras?.get("type") as? Int ?: 0
    }

    /**
     * Assigned in initViews before bindItemClick and loadReports run, and both of them use it;
     * touching it earlier would throw.
     */
    private lateinit var adapter: TestReportAdapter

    override fun initViews(savedInstanceState: Bundle?) {
        setToolbarTitle(if (type == 0) "检验报告" else "影像检查报告")
        val rv = findViewById<RecyclerView>(R.id.recycle_view)
        adapter = TestReportAdapter(R.layout.adapter_item_test_report)
        rv.layoutManager = LinearLayoutManager(act)
        rv.adapter = adapter
        bindItemClick()
        loadReports()
    }

    private fun bindItemClick() {
        adapter.setOnItemClickListener { adapter, view, position ->
            val report = adapter.data[position] as Report
            // A report with an image URL skips the detail screens entirely and opens the pager at
            // index 0; only reports without one are routed by type, passing the report id.
            if (report.imgUrl.isNullOrEmpty()) {
                if (type == 0) {
                    startActivity(
                        Intent(this, ReportDetailActivity::class.java).putExtras(
                            bundleOf(
                                "reportId" to report.id
                            )
                        )
                    )
                } else {
                    startActivity(
                        Intent(this, ImageReportDetailActivity::class.java).putExtras(
                            bundleOf(
                                "reportId" to report.id
                            )
                        )
                    )
                }

            } else {
                // 有图片时直接查看大图
                report.imgUrl?.let { BigImagePagerActivity.start(this, it, 0) }
            }
        }
    }

    private fun loadReports() {
        (if (type == 0) {
            // Both endpoints take the same record id and emit a TestReport, so one observer
            // handles either; the stream is moved to the main thread and tied to the activity
            // lifecycle.
            ApiClient.getInstance().getApiService().getTestReports(recordId)
        } else {
            ApiClient.getInstance().getApiService().getImageReports(recordId)
        }).compose(RxSchedulers.ioToMain()).compose(bindLifecycle())
            .subscribe(object : ApiObserver<TestReport>(this) {
                override fun onSuccess(result: TestReport) {
                    showReports(result.list)
                }
            })
    }

    private fun showReports(list: List<Report?>?) {
        adapter.setNewData(list)
        // The empty-state view is attached only when the new data leaves zero rows.
        if (adapter.data.size == 0) {
            val emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_view, null)
            adapter.setEmptyView(emptyView)
        }
    }

    companion object TestReportListLauncher {
        fun start(activity: Activity, recordId: String, type: Int) {
            val intent = Intent(activity, TestReportListActivity::class.java)
            intent.putExtra("recordId", recordId)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }
    }
}
