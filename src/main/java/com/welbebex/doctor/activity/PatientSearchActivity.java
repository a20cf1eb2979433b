/*
 * Searches a doctor's patients in two places at once: the list passed in by the caller is filtered
 * locally by name, and the server is asked for hospital patients matching the same key. Each
 * search key from the search view goes to onSearch, which runs the local filter and then the
 * request. Local matches fill the main result list in place. Server matches fill a second list
 * whose section is shown only when the server returns at least one patient. Tapping a row in
 * either list opens the matching detail screen.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.HospitalPatientAdapter;
import com.welbebex.doctor.adapter.MultiItemTypeAdapter;
import com.welbebex.doctor.adapter.PatientAdapter;
import com.welbebex.doctor.model.HospitalPatient;
import com.welbebex.doctor.model.PatientListModel;
import com.welbebex.doctor.view.SearchView;

import java.util.ArrayList;

import account.AccountManager;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

public class PatientSearchActivity extends BaseActivity {

    SearchView searchView;
    RecyclerView resultRecycler;
    LinearLayout hospitalResultLayout;
    RecyclerView hospitalRecycler;

    /**
     * Full patient list read from the intent in readIntent; it is the source that every search
     * filters, and it is never modified here.
     */
    private ArrayList<PatientListModel.MyPatient> patients;
    /**
     * Backing list shared with patientAdapter; filterPatients clears and refills this same
     * instance, so the adapter sees new results without being rebuilt.
     */
    private ArrayList<PatientListModel.MyPatient> searchResults;
    private PatientAdapter patientAdapter;
    private HospitalPatientAdapter hospitalAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_search;
    }

    @Override
    protected void readIntent(Intent intent) {
        // The list travels as a Serializable extra under "patientList", the key that start()
        // writes.
        patients = (ArrayList) getIntent().getSerializableExtra("patientList");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        searchView = (SearchView) findViewById(R.id.searchView);
        resultRecycler = (RecyclerView) findViewById(R.id.recycle_result);
        hospitalResultLayout = (LinearLayout) findViewById(R.id.layoutHospitalResult);
        hospitalRecycler = (RecyclerView) findViewById(R.id.vHospitalPatient);
        setTitleText("搜索患者");

        // Must exist before the adapter and the click listener below, because both hold this exact
        // list.
        searchResults = new ArrayList<>();
        patientAdapter = new PatientAdapter(act, searchResults, R.layout.item_patient_list);
        resultRecycler.setLayoutManager(new LinearLayoutManager(act));
        patientAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes searchResults directly, which holds because this list is
                // the adapter's own data.
                PatientListModel.MyPatient myPatient = searchResults.get(position);
                PatientDetailActivity.start(act, myPatient);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        resultRecycler.setAdapter(patientAdapter);

        hospitalRecycler.setLayoutManager(new LinearLayoutManager(act));
        hospitalAdapter = new HospitalPatientAdapter(R.layout.item_patient_list);
        // Hospital rows come from the adapter's own data rather than from a field, so clicks
        // always read whatever setNewData last supplied.
        hospitalAdapter.setOnItemClickListener((adapter, view, pos) -> onHospitalPatientClick(adapter, view, pos));
        hospitalRecycler.setAdapter(hospitalAdapter);

        // Each search key fires both the local filter and the server request.
        searchView.setOnSearchAction(key -> onSearch(key));
    }

    /**
     * Pairs with readIntent: the list is put under the same "patientList" key that readIntent
     * reads.
     */
    public static void start(Activity activity, ArrayList<PatientListModel.MyPatient> patients){
        Intent intent = new Intent(activity, PatientSearchActivity.class);
        intent.putExtra("patientList", patients);
        activity.startActivity(intent);
    }

    /**
     * Rebuilds the results on every search instead of narrowing the previous ones. Because the
     * match is a plain case-sensitive substring test, an empty key matches every patient. For
     * example, with names "Li Ming" and "Wang Li" and key "Li", both are kept.
     */
    private void filterPatients(String key){
        searchResults.clear();
        //过滤
        for (PatientListModel.MyPatient patient : patients) {
            // Each patient's file name must be non-null for this test.
            if (patient.getUsrPersonalFileName().contains(key))
                searchResults.add(patient);
        }
        patientAdapter.notifyDataSetChanged();
    }

    private void onHospitalPatientClick(BaseQuickAdapter adapter, View view, int position){
        // The cast holds because this adapter is only ever filled with HospitalPatient lists in
        // requestHospitalPatients.
        HospitalPatient hospitalPatient = (HospitalPatient) adapter.getData().get(position);
        HospitalPatientDetailActivity.start(act, hospitalPatient, 799);
    }

    private void onSearch(String key){
        filterPatients(key);
        requestHospitalPatients(key);
    }

    /**
     * Asks the server for hospital patients of the logged-in doctor that match the key. The
     * bindToLifecycle step ties the subscription to this screen's lifecycle.
     */
    private void requestHospitalPatients(String key){
        ApiClient.getInstance().getApiService().searchHospitalPatients(AccountManager.getDoctorId(), key)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(act, true) {
                    @Override
                    protected void onSuccess(Object result) {
                        ArrayList<HospitalPatient> hospitalPatients = (ArrayList<HospitalPatient>)result;
                        // An empty answer only hides the section; the adapter keeps the previous
                        // search's rows, which stay out of sight until a non-empty answer replaces
                        // them.
                        if(!hospitalPatients.isEmpty()){
                            hospitalResultLayout.setVisibility(View.VISIBLE);
                            hospitalAdapter.setNewData(hospitalPatients);
                        } else {
                            hospitalResultLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
