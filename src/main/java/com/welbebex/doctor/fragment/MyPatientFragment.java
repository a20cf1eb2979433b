/*
 * Shows the signed-in doctor's patients, grouped, in an expandable list loaded from the server.
 * loadPatients fetches the groups and populateList handles each one: it adds a PatientGroup header
 * to patientGroups and that group's patient list to patientLists at the same index. Both lists are
 * then handed to one adapter. Clicking a patient looks it up by group and child index in
 * patientLists, and the multiple-send button merges all the lists into one. A MessageEvent of type
 * 2 clears both lists and loads them again.
 */
package com.welbebex.doctor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.MultiplePatientActivity;
import com.welbebex.doctor.activity.PatientDetailActivity;
import com.welbebex.doctor.bean.PatientGroup;
import com.welbebex.doctor.model.PatientListModel;

import java.util.ArrayList;
import java.util.List;

import adapter.PatientGroupAdapter;

import account.AccountManager;

import event.MessageEvent;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.Logger;

import dialog.LoadingDialog2;

public class MyPatientFragment extends BaseFragment {

    ExpandableListView patientListView;

    /**
     * One entry per group, each a List of MyPatient, kept index-aligned with patientGroups; the
     * click listener and onClick cast the entries to that type.
     */
    private ArrayList patientLists;
    private LoadingDialog2 loadingDialog;
    private ArrayList patientGroups;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_patient;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        patientListView = (ExpandableListView) rootView.findViewById(R.id.patient_expand_list);
        patientLists = new ArrayList<>();
        patientGroups = new ArrayList<>();
        loadingDialog = new LoadingDialog2(activity, "分组信息获取中");
        // groupPosition can index patientLists directly because populateList adds exactly one
        // entry to each of the two lists per group.
        patientListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id)  -> {
            PatientListModel.MyPatient patient = (PatientListModel.MyPatient) ((List) patientLists.get(groupPosition)).get(childPosition);
            PatientDetailActivity.start(activity, patient);
            return true;
        });
        loadPatients();
        rootView.findViewById(R.id.tvMultipleSend).setOnClickListener(this::onClick);
    }

    private LoadingDialog2 getLoadingDialog() {
        return loadingDialog;
    }

    public ArrayList getPatientLists() {
        return patientLists;
    }

    private void loadPatients() {
        getLoadingDialog().show();
        // The dialog is shown before the request, and doOnTerminate dismisses it on both success
        // and error.
        ApiClient.getInstance().getApi().getPatients(AccountManager.getUserId())
                .compose(RxSchedulers.getScheduler())
                .doOnTerminate(() -> getLoadingDialog().dismiss())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<PatientListModel>(getActivity()) {
                    @Override
                    protected void onSuccess(PatientListModel user) {
                        onLoaded(user);
                    }

                    /** 患者信息加载回调*/
                    protected void onLoaded(PatientListModel user) {
                        getLoadingDialog().dismiss();
                        MyPatientFragment.this.populateList(user);
                    }
                });
    }

    /**
     * Appends rather than replaces, so calling it twice without clearing would duplicate every
     * group; onEvent clears both lists before reloading. A new adapter is built on each call.
     */
    private void populateList(PatientListModel user) {
        ArrayList list = user.getList();
        for (int i = 0; i < list.size(); i++) {
            PatientListModel.PatientList item = (PatientListModel.PatientList) list.get(i);
            PatientGroup group = new PatientGroup();
            group.isDefault = item.getIsDefalut();
            group.istop = item.getIsTop();
            group.usrSubgroupId = item.getUsrSubgroupId();
            group.usrSubgroupname = item.getUsrSubgroupname();
            this.patientGroups.add(group);
            this.patientLists.add(item.getUserInfoList());
        }
        PatientGroupAdapter adapter = new PatientGroupAdapter(activity, patientGroups, patientLists);
        this.patientListView.setAdapter((android.widget.ExpandableListAdapter) adapter);
    }

    /**
     * Flattens every group's patients into one list, skipping null or empty groups; if all groups
     * are empty, an empty list is still passed on.
     */
    public void onClick(View view) {
        ArrayList patients = new ArrayList<>();
        ArrayList<List<PatientListModel.MyPatient>> patientLists = getPatientLists();
        //判断数据不为空
        for(List<PatientListModel.MyPatient> list : patientLists){
            if(list != null && list.size()!=0){
                patients.addAll(list);
            }
        }
        MultiplePatientActivity.start(activity,patients);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("MyPatientFragment", "MyPatientFragment  onCreate");
        // Registration here is paired with unregistration in onDestroy, so events arrive only
        // between those two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.getType() == 2) { // 刷新列表
            Logger.info("MyPatientFragment","onEvent");
            // Both lists are emptied and the current adapter, if one is set, is notified before
            // reloading, so stale rows are not shown while the request runs.
            patientGroups.clear();
            patientLists.clear();
            if (patientListView.getExpandableListAdapter() != null) {
                ((PatientGroupAdapter) patientListView.getExpandableListAdapter()).notifyDataSetChanged();
            }
            loadPatients();
        }
    }
}
