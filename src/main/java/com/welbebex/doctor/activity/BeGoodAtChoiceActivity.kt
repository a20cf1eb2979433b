/*
 * Lets a doctor choose the diseases they are good at within one department. The server list for
 * that department is merged with the items passed in as already chosen. The user may tick items or
 * add their own through a footer field, and the done button returns the ticked items. Callers open
 * it with start and read the "diseaseList" extra from the result. The adapter and footer must
 * exist before the list loads, which initViews arranges.
 */
package com.welbebex.doctor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.BeGoodAtAdapter
import com.welbebex.doctor.model.NameIdModel
import com.welbebex.doctor.view.DividerItemDecoration
import java.io.Serializable
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.DensityUtil
import util.Logger
import util.ToastUtil

/**
 * 擅长疾病选择页面
 */
class BeGoodAtChoiceActivity : BaseActivity() {
    private var departmentId: String? = null
    /**
     * Items chosen on a previous visit, passed in through the intent; may be null.
     */
    private var checkedList: List<NameIdModel>? = null
    private lateinit var mAdapter: BeGoodAtAdapter
    private lateinit var etDisease: EditText

    override fun getLayoutId(): Int {
        return R.layout.activity_recycleview
    }

    override fun handleIntent(intent: Intent) {
        departmentId = getIntent().getStringExtra("departmentId")
        checkedList = getIntent().getSerializableExtra("checkedList") as List<NameIdModel>?

        if (checkedList != null)
            for (modelItem in checkedList!!)
                Logger.log("BeGoodAtChoiceActivity", modelItem.name + " , id = " + modelItem.id)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setTitleAndRightText("擅长/主治","完成"){
            //点击完成按钮
            val selectDiseaseList = mAdapter.getSelectedItems()
            // With nothing ticked, the screen stays open and nothing is returned.
            if (selectDiseaseList == null || selectDiseaseList.isEmpty()){
                ToastUtil.show("您还没有选择擅长信息")
                return@setTitleAndRightText
            }
            val intent = getIntent()
            // The result goes back on the same intent that started this screen, under
            // "diseaseList".
            intent.putExtra("diseaseList", selectDiseaseList as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        mAdapter = BeGoodAtAdapter(R.layout.listitem_be_good_at)
        val recyclerView = findViewById<RecyclerView>(R.id.recycle_view)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.addItemDecoration(
                DividerItemDecoration(mActivity, 1, R.drawable.recycler_divider))
        // Must run after mAdapter is created, since it adds the footer to it and sets up
        // etDisease, which addCustomDisease reads.
        addFooterView()
        recyclerView.adapter = mAdapter
        loadDiseases()
    }

    /**
     * 加载所有疾病列表
     */
    private fun loadDiseases() {
        ApiClient.getInstance().getApiService().getDepartmentDiseases(departmentId)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle()).subscribe(object :ApiObserver<ArrayList<NameIdModel>?>(mActivity, true) {
                    override fun onSuccess(result: ArrayList<NameIdModel>?) {
                        mergeCheckedItems(result, checkedList)
                    }
                })
    }

    /**
     * 添加脚布局
     */
    private fun addFooterView() {
        val inflater = LayoutInflater.from(mActivity)
        val footerView = inflater.inflate(R.layout.layout_be_good_at_footer, null)
        etDisease = footerView.findViewById(R.id.et_disease)
        DensityUtil.initEditText(etDisease)
        val button = footerView.findViewById<Button>(R.id.btn_add)
        button.setOnClickListener {
            //点击添加按钮
            addCustomDisease()
        }
        mAdapter.addFooterView(footerView)
    }

    /**
     * 添加自定义的擅长疾病
     */
    private fun addCustomDisease() {
        val edtContent = etDisease.text.toString()
        // Only an empty field is refused here.
        if (TextUtils.isEmpty(edtContent)) {
            ToastUtil.show("请填写擅长信息")
            return
        }
        val list = mAdapter.data
        // Duplicates are found by exact name match against every item now in the adapter,
        // including earlier custom ones.
        for (model in list) {
            if (model.name == edtContent) {
                ToastUtil.show("已存在$edtContent")
                return
            }
        }
        val nameModel = NameIdModel()
        nameModel.name = edtContent
        // Custom items get id "-1" and start ticked, so they are returned on done.
        nameModel.id = "-1"
        nameModel.checked = true
        mAdapter.addData(nameModel)
        etDisease.setText("")
        hideSoftKeyboard()
    }

    /**
     * 默认选中旧的数据
     */
    private fun mergeCheckedItems(allItems: List<NameIdModel>?, checkedItems: List<NameIdModel>?) {
        val resultList: MutableList<NameIdModel> = ArrayList()
        // Example: checked [A id 1 flagged "F", B id 5] and server [C id 5, D id 7] give A
        // (ticked), C (ticked), D; B itself is not added, and only its id match is ticked.
        if (allItems != null && allItems.isNotEmpty() && checkedItems != null && checkedItems.isNotEmpty()) {
            for (checkedModel in checkedItems){
                // Checked items flagged "F" are kept and placed ahead of the server list.
                if ("F" == checkedModel.baseExpertIsPublic) {
                    //基础疾病自定义的
                    checkedModel.checked = true
                    resultList.add(checkedModel)
                }
            }
            for (allModel in allItems) {
                for (checkedModel in checkedItems) {
                    if (allModel.id == checkedModel.id) {
                        allModel.checked = true
                    }
                }
            }
            resultList.addAll(allItems)
        }else if (allItems != null && allItems.isNotEmpty()){
            resultList.addAll(allItems)
        }
        mAdapter.addData(resultList)
    }

    companion object {
        //跳转到擅长疾病页面
        @JvmStatic
        fun start(activity: Activity, departmentId: String, checkedList: List<NameIdModel?>?, requestCode: Int) {
            val intent = Intent(activity, BeGoodAtChoiceActivity::class.java)
            intent.putExtra("departmentId", departmentId)
            // A null list is allowed; the extra is then null, so checkedList stays null.
            intent.putExtra("checkedList", checkedList as Serializable?)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
