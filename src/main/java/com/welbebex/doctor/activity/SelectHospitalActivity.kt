/*
 * Shows the hospitals of one city as a tappable list and returns the tapped hospital's id and name
 * to the caller. start passes the city id and name, and parseIntent reads them. initView builds
 * the list and calls loadHospitals, which fills the adapter or, when it is left with no rows,
 * shows an empty view. A tap writes the hospital onto the launching intent, sets RESULT_OK and
 * closes the screen.
 */
package com.welbebex.doctor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.SimpleTextAdapter
import com.welbebex.doctor.model.NameIdListModel
import com.welbebex.doctor.model.NameIdModel

import androidx.recyclerview.widget.RecyclerView

import network.ApiObserver
import network.ApiClient
import network.RxSchedulers

class SelectHospitalActivity : BaseActivity() {
    private lateinit var mAdapter: SimpleTextAdapter
    private val recycle_view by lazy { findViewById<RecyclerView>(R.id.recycle_view) }
    private lateinit var cityId: String
    private lateinit var cityName: String

    override fun getLayoutId(): Int {
        return R.layout.activity_recycleview
    }

    override fun parseIntent(intent: Intent) {
        super.parseIntent(intent)
        // Both !! calls throw if an extra is missing; start always sets both.
        cityId = intent.getStringExtra("cityId")!!
        cityName = intent.getStringExtra("cityName")!!
    }

    override fun initView(bundle: Bundle?) {
        // The city name is passed as the toolbar's second text; its action does nothing.
        initToolbar("选择医院", cityName) { }
        recycle_view.layoutManager = LinearLayoutManager(this)
        mAdapter = SimpleTextAdapter(R.layout.adapter_item_text)
        mAdapter.setOnItemClickListener { adapter, view, position -> onHospitalSelected(adapter, view, position) }
        recycle_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recycle_view.adapter = mAdapter
        loadHospitals()
    }

    private fun loadHospitals() {
        ApiClient.getInstance().apiService.getHospitalList(this.cityId, 0)
                .compose(RxSchedulers.io())
                .compose(bindToLifecycle())
                .subscribe(object : ApiObserver<NameIdListModel>(this, true) {
                    override fun onResult(result: NameIdListModel) {
                        // A null list leaves the adapter unchanged; the empty view appears
                        // whenever the adapter ends with no rows.
                        result.list?.let { mAdapter.setNewData(result.list) }
                        if (mAdapter.data.size == 0) {
                            mAdapter.setEmptyView(R.layout.layout_empty_view, recycle_view)
                        }
                    }
                })
    }

    private fun onHospitalSelected(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Assumes every row is a NameIdModel; any other type throws a ClassCastException.
        val data = adapter.data[position] as NameIdModel
        // Reuses the launching intent, so cityId and cityName also travel back with the result.
        val intent = intent
        intent.putExtra("hospitalId", data.id)
        intent.putExtra("hospitalName", data.name)
        setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    companion object {

        @JvmStatic
        fun start(activity: Activity, cityId: String, cityName: String, requestCode: Int) {
            val starter = Intent(activity, SelectHospitalActivity::class.java)
            starter.putExtra("cityId", cityId)
            starter.putExtra("cityName", cityName)
            activity.startActivityForResult(starter, requestCode)
        }
    }
}
