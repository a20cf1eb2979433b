/*
 * Lists the chat groups held by the Hyphenate EMClient group manager whose description contains
 * "groupSetting". Tapping one opens a group chat on it. The adapter and its click handler are set
 * up first, and then loadGroups() fills the list once, in initView.
 */
package com.welbebex.doctor.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMGroup
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.PatientCircleAdapter
import com.welbebex.doctor.bean.ChatParameter
import com.welbebex.doctor.session.activity.ChatActivity

class PatientCircleActivity:BaseActivity() {
    private lateinit var mAdapter: PatientCircleAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_recycleview
    }
    override fun initView(state: Bundle?) {
        setPageTitle("患友圈")
        val recyclerView = findViewById<RecyclerView>(R.id.recycle_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = PatientCircleAdapter(R.layout.adapter_item_patient_circle).apply {
            // Items are EMGroup objects. The chat is opened as a group chat (true) with empty
            // profile fields, and the group id is the target.
            setOnItemClickListener { adapter, view, position ->
                val group = adapter.getItem(position) as EMGroup
                val params = ChatParameter("","","","departmentGroup","departmentGroup")
                ChatActivity.start(this@PatientCircleActivity,true,false,params,group.groupId)
            }
        }
        recyclerView.adapter = mAdapter

        loadGroups()
    }

    private fun loadGroups() {

        // The groups come from the SDK's group manager as it stands when the screen is built; the
        // list is not refreshed later.
        val groups = EMClient.getInstance().groupManager().allGroups

        val patientGroups = mutableListOf<EMGroup>()

        for (group in groups){
            // This is a case-sensitive substring match: a description "a groupSetting b" is kept,
            // while "GroupSetting" is dropped.
            if (group.description.contains("groupSetting")){
                patientGroups.add(group)
            }
        }
        mAdapter.setNewData(patientGroups)
        // The empty placeholder is attached only when no group matched.
        if (mAdapter.data.size==0){
            mAdapter.setEmptyView(R.layout.layout_empty_view,findViewById(R.id.recycle_view))
        }

    }
}
