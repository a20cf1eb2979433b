/*
 * Lists a patient's past prescriptions in a paged load-more list, for the record id passed in the
 * intent. initView builds the adapter, makes load-more raise pageIndex and call loadRecipes, and
 * requests page 1. Each response goes to showRecipes, which appends the rows and decides whether
 * more pages remain. A failed load-more lowers pageIndex again, so the next attempt asks for the
 * same page.
 */
package com.welbebex.doctor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.SameDepartmentRecipeAdapter
import com.welbebex.doctor.model.RecipeListModel
import com.welbebex.doctor.recipe.RecipeDetailActivity
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers

class PatientsRecipeHistoryActivity : BaseActivity() {

    private lateinit var adapter: SameDepartmentRecipeAdapter

    companion object{
        fun start(context:Context,recordId:String){
            val intent = Intent(context,PatientsRecipeHistoryActivity::class.java)
            intent.putExtra("recordId",recordId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recycleview
    }
    /**
     * Null when the intent lacks the extra; it is sent as usrPersonalId either way.
     */
    private var  recordId:String?=""
    /**
     * Page number starting at 1; it is raised before each load-more request and lowered if that
     * request fails.
     */
    private var pageIndex = 1
    override fun handleIntent(intent: Intent?) {
        recordId = intent?.getStringExtra("recordId")
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText("历史处方")
        val recycleView = findViewById<RecyclerView>(R.id.recycle_view)
            recycleView.layoutManager=LinearLayoutManager(this)
        adapter = SameDepartmentRecipeAdapter(R.layout.adapter_item_patient_recipe)
        adapter.setOnLoadMoreListener({
            pageIndex++
            loadRecipes()
        },recycleView)
        adapter.setOnItemClickListener { itemAdapter, _, position->
            RecipeDetailActivity.start(act,(itemAdapter.getItem(position) as RecipeListModel.Recipe).recipeId)
        }
        recycleView.adapter=adapter
        loadRecipes();
    }

    private fun loadRecipes() {
        // Same query as PatientDetailActivity.loadRecipes, with sameDept=1 added and the page
        // taken from pageIndex.
        ApiClient.getInstance().getApi().getRecipeList(mapOf(
            Pair("medDocInfoId",AccountManager.getMedDocInfoId()),
            Pair("state",1),
            Pair("current",pageIndex),
            Pair("usrPersonalId",recordId),
            Pair("sameDept",1)
        ))
            .compose(RxSchedulers.applySchedulers()).compose(bindToLifecycle())
            .subscribe(object: ApiObserver<RecipeListModel>(act,true){
                override fun onSuccess(t: RecipeListModel) {
                    showRecipes(t.list)
                }
                override fun onFailure(msg: String?) {
                    super.onFailure(msg)
                    // A first-page failure leaves pageIndex at 1; on a later page, e.g. page 3
                    // failing, it drops back to 2 so the next load-more asks for 3 again.
                    if (pageIndex > 1) {
                        pageIndex--
                        adapter.loadMoreFail()
                    }
                }
            })
    }

    private fun showRecipes(list: java.util.ArrayList<RecipeListModel.Recipe>) {
        // A null list counts as 0 rows; fewer than 10 ends paging, and 10 or more keeps load-more
        // open.
        var size = list?.size ?: 0
        if (size > 0) adapter.addData(list)
        if (size < 10) adapter.loadMoreEnd() else adapter.loadMoreComplete()
        // Checks the adapter's total rows, not just this page, so the empty view appears only when
        // nothing has loaded, e.g. page 1 returned 0 rows.
        if (adapter.data.size==0){
            adapter.setEmptyView(R.layout.layout_empty_view,findViewById(R.id.recycle_view))
        }
    }

}
