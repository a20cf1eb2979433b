/*
 * Shows the current user's case models as a paged list with load-more scrolling. The top-right
 * icon opens SaveCaseActivity to add a case, and tapping a row opens it to edit that case. Both
 * results go through handleResult, which replaces the matching row or puts a new one at the top. A
 * child-view click on a row hands that model back to the caller and closes the screen. The page
 * field is shared state: onLoadMore raises it before loadCases runs, a failed later page lowers it
 * again, and setCases reads it to choose between replacing and appending rows.
 */
package com.welbebex.doctor.recipe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.BaseActivity
import com.welbebex.doctor.adapter.CaseModelAdapter
import com.welbebex.doctor.model.CaseModel
import com.welbebex.doctor.model.PagingResult
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.Logger

class CaseModelListActivity : BaseActivity() {

    /**
     * Both launchers send their results to handleResult. They are registered as fields because
     * registerForActivityResult must be called before the activity is started.
     */
    private val addLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), { result -> handleResult(result) })

    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), { result -> handleResult(result) })

    /**
     * This is the 1-based index of the page last requested.
     */
    private var page = 1

    private lateinit var mAdapter: CaseModelAdapter


    private fun loadCases() {
        // Requests the current page for the logged-in user and delivers the result on the main
        // thread. The subscription is bound to the activity lifecycle.
        ApiClient.getInstance().getApi().getCaseModelList(AccountManager.getUserId(), page)
                .compose(RxSchedulers.ioToMain())
                .compose(this.bindToLifecycle<PagingResult<CaseModel>>())
                .subscribe(object : ApiObserver<PagingResult<CaseModel>>(this@CaseModelListActivity, true) {
                    override fun onSuccess(result: PagingResult<CaseModel>) {
                        setCases(result.list)

                    }

                    override fun onFailure(msg: String?) {
                        super.onFailure(msg)
                        // A failed first page leaves nothing to roll back. A failed later page
                        // undoes the increment so that the next load-more asks for the same page
                        // again.
                        if (page > 1) {
                            page--
                            mAdapter.loadMoreFail()
                        }
                    }
                })

    }

    private fun onAddClick(v: View) {
        addLauncher.launch(Intent(this, SaveCaseActivity::class.java))

    }

    private fun onLoadMore() {
        page++
        loadCases()
    }

    private fun onItemEdit(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val model = adapter.data[position] as CaseModel
        Logger.debug("dev", model.toString())
        editLauncher.launch(Intent(this, SaveCaseActivity::class.java).also {
            it.putExtra("case", model)
        })
    }

    private fun onItemPick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val model = adapter.data[position] as CaseModel
        // Reuses the incoming intent as the result, so extras sent by the caller come back along
        // with "case".
        setResult(Activity.RESULT_OK, intent.also {
            it.putExtra("case", model)
        })
        finish()
    }

    private fun handleResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        // Results without a CaseModel under "case" are ignored.
        val model = result.data?.getSerializableExtra("case") as? CaseModel ?: return

        val datas = mAdapter.data
        // Matching depends on CaseModel's equals. An edited case replaces its row in place, while
        // a case not found is inserted at index 0.
        if (datas.contains(model)) {
            datas.forEachIndexed { index, caseModel ->
                if (caseModel == model) {
                    mAdapter.setData(index, model)
                    // Returning here means only the first matching row is replaced.
                    return
                }
            }
        } else {
            mAdapter.addData(0, model)
        }
    }

    private fun setCases(datas: List<CaseModel>) {
        val rowCount = datas.size
        // A page with fewer than 10 rows is treated as the last one. For example, 7 rows ends
        // load-more, while 10 rows lets another page be requested.
        if (rowCount < 10) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
        }
        // The first page replaces the list, and later pages append to it.
        if (page == 1) {
            mAdapter.setNewData(datas)
        } else {
            mAdapter.addData(datas)
        }
        if (mAdapter.data.size==0){
            mAdapter.setEmptyView(R.layout.layout_empty_view,findViewById(R.id.recycle_view))
        }
    }

    override fun getLayoutId() = R.layout.activity_recycleview

    override fun initViews(savedInstanceState: Bundle?) {
        setTitleText("病例模板")

        findViewById<ImageView>(R.id.iv_right).let {
            it.setImageResource(R.drawable.add1)
            it.setOnClickListener(this::onAddClick)
        }

        val recycleView = findViewById<RecyclerView>(R.id.recycle_view)
        mAdapter = CaseModelAdapter(R.layout.adapter_item_case_model).also {
            it.setOnLoadMoreListener(this::onLoadMore,recycleView)
            it.setOnItemClickListener(this::onItemEdit)
            // An item click opens the edit screen, while a child-view click picks the case.
            it.setOnItemChildClickListener(this::onItemPick)
        }
        recycleView.layoutManager=LinearLayoutManager(this)
        recycleView.adapter=mAdapter
        // The adapter must exist before this first load, because the callbacks use mAdapter.
        loadCases()
    }

}
