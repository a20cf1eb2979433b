/*
 * Shows a paged list of TCM recipe pools fetched from the server, with an optional search box, and
 * passes a tapped item to a registered listener. initViews reads the two flags that newInstance
 * stores, wires the adapter's click, long-click and load-more callbacks, then requests page 1.
 * Each fetch builds its query from the shared page counter and the mode flags, and updateRecipes
 * appends the result. Searching and refresh reset page to 1 and clear the list before fetching, so
 * the new results replace the old ones.
 */
package com.welbebex.doctor.recipe

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.TcmRecipePoolAdapter
import com.welbebex.doctor.fragment.BaseFragment
import com.welbebex.doctor.model.TcmRecipePool
import com.welbebex.doctor.model.TcmRecipePoolList
import com.welbebex.doctor.view.SearchView
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.Logger
import util.ViewUtil

class TcmRecipeListFragment : BaseFragment() {

    private var searchView: SearchView? = null
    private var recyclerView: RecyclerView? = null

    /**
     * When true, queries filter by the doctor id, ignore the keyword and type, and long-pressing
     * an item offers deletion.
     */
    private var exclusive: Boolean = false
    private var searchEnabled: Boolean = false
    /**
     * Sent as the "type" query only in non-exclusive mode.
     */
    private var type: Int = 1
    private var listener: OnRecipeSelectListener? = null
    /**
     * One-based page number sent as "current"; load-more raises it and a failed load-more lowers
     * it again.
     */
    private var page: Int = 1
    /**
     * Created in initViews, so refresh must not be called before the views are initialised.
     */
    private lateinit var adapter: TcmRecipePoolAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_tcm_recipe_list
    }

    interface OnRecipeSelectListener {
        fun onRecipeSelected(recipePool: TcmRecipePool)
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {

        searchView = view?.findViewById(R.id.searchView)
        recyclerView = view?.findViewById(R.id.recyclerView)

        exclusive = requireArguments().getBoolean("showExclusiveRecipe")
        searchEnabled = requireArguments().getBoolean("showSearchView")
        // the recipe type to query depends on the account's user type
        type = if (AccountManager.getUserType() == 3) 0 else 1


        if (searchEnabled) {
            searchView?.let { ViewUtil.show(it) }
            searchView?.setHint("输入诊断结果或处方名称")
            searchView?.setOnSearchAction {
                // Paging restarts with the new keyword so results do not mix with the previous
                // search.
                page = 1
                adapter.setNewData(null)
                Logger.d("dev", "on search ")
                fetchRecipePool(it)
            }
        }

        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        adapter = TcmRecipePoolAdapter(R.layout.adapter_item_tcm_recipe_pool)
        adapter.setEmptyView(R.layout.layout_empty_view, recyclerView)
        adapter.setOnItemClickListener { adapter, view, position ->
            val seedCase = adapter.getItem(position) as TcmRecipePool
            listener?.onRecipeSelected(seedCase)
        }
        if (exclusive) {
            adapter.setOnItemLongClickListener { baseAdapter, _, position ->
                val seedCase = baseAdapter.data[position] as TcmRecipePool
                confirmDelete(seedCase.id, position)
                true
            }
        }
        adapter.setOnLoadMoreListener({
            page += 1
            // The next page keeps the current search text so it matches the filter of the pages
            // already shown.
            val keyword: String = searchView!!.text
            fetchRecipePool(keyword)
        }, recyclerView)
        recyclerView?.adapter = adapter

        // An empty keyword leaves chinDisName out, so the first load is unfiltered.
        fetchRecipePool("")
    }

    fun refresh() {
        page = 1
        adapter.setNewData(null)
        fetchRecipePool("")
    }

    fun setOnRecipeSelectListener(listener: OnRecipeSelectListener) {
        this.listener = listener
    }

    private fun deleteRecipe(id: Int, position: Int) {
        ApiClient.getInstance().getService().deleteRecipePool(id.toString(), AccountManager.getDocId())
            .compose(RxSchedulers.ioToMain())
            .compose(bindToLifecycle())
            .subscribe(object : ApiObserver<Any?>(requireContext(), true) {
                override fun onSuccess(result: Any?) {
                    // Removes the row at the position captured when the long-press happened.
                    adapter.remove(position)
                }
            })
    }

    private fun fetchRecipePool(keyword: String) {
        Logger.d("dev", "fetchRecipePool $keyword")
        val queries = mutableMapOf<String, Any>()
        queries["current"] = page
        if (exclusive) {
            queries["docId"] = AccountManager.getDocId()
        } else {
            // In non-exclusive mode the keyword is only sent when non-empty.
            if (keyword.isNotEmpty()) {
                queries["chinDisName"] = keyword
            }
            queries["type"] = type
        }

        ApiClient.getInstance().getService().getRecipePoolList(queries)
            .compose(RxSchedulers.ioToMain())
            .compose(bindToLifecycle())
            .subscribe(object : ApiObserver<TcmRecipePoolList>(activity) {
                override fun onSuccess(result: TcmRecipePoolList) {
                    updateRecipes(result.list)
                }

                override fun onFailure(msg: String?) {
                    super.onFailure(msg)
                    // If loading page 3 fails, page drops back to 2, so the next load-more asks
                    // for page 3 again. A failure on page 1 leaves the counter and the load-more
                    // state unchanged.
                    if (page > 1) {
                        page--
                        adapter.loadMoreFail()
                    }
                }
            })
    }

    private fun updateRecipes(listResult: List<TcmRecipePool>) {
        // fewer items than a full page means there is nothing more to load
        if (listResult.size < 10) {
            // For example, 7 items ends loading for good. Exactly 10 items keeps it open, so the
            // next request may return nothing and end it then.
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        adapter.addData(listResult)
    }

    private fun confirmDelete(id: Int, position: Int) {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("确定删除该处方吗？")
            .setPositiveButton("确定") { _, _ ->
                deleteRecipe(id, position)
            }.setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }.create().show()
    }


    companion object {
        /**
         * Stores both flags under the keys that initViews reads back with requireArguments.
         */
        fun newInstance(searchEnabled: Boolean, exclusive: Boolean): TcmRecipeListFragment {
            return TcmRecipeListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("showSearchView", searchEnabled)
                    putBoolean("showExclusiveRecipe", exclusive)
                }
            }
        }
    }
}
