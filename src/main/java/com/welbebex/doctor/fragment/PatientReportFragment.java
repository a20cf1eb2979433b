/*
 * Lists the doctor's patient reports of one type in a ListView and reports the loaded count to an
 * optional listener. The type comes from the arguments through the overridden setArguments. A load
 * starts from initViews if the fragment is already visible, or from setUserVisibleHint once the
 * views exist. Each load replaces the list contents in place. Tapping a row opens the report
 * detail screen with the type and that report.
 */
package com.welbebex.doctor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.PatientReportInfoActivity;
import com.welbebex.doctor.model.PatientReportModel;

import java.util.ArrayList;

import adapter.PatientReportAdapter;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.Logger;

public class PatientReportFragment extends BaseFragment {
    ListView listView;
    LinearLayout emptyView;

    private PatientReportAdapter adapter;
    private int type;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private ArrayList reports;
    private CountListener countListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_report;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        listView = (ListView) root.findViewById(R.id.listview);
        emptyView = (LinearLayout) root.findViewById(R.id.no_data_view);

        reports = new ArrayList();
        adapter = new PatientReportAdapter(activity, reports, type);
        listView.setAdapter(adapter);

        bindListeners();
        // A fragment that is visible when its views are created loads here; otherwise the later
        // visibility callback starts the load.
        if (getUserVisibleHint()) {
            loadReports();
        }
    }

    private void bindListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            PatientReportModel report = (PatientReportModel) parent.getItemAtPosition(position);
            PatientReportInfoActivity.start(activity, type, report);
        });
    }

    private void loadReports() {
        ApiClient.getInstance().getApiService().getPatientReports(AccountManager.getDoctorId(), type)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<ArrayList<PatientReportModel>>(getActivity()) {
                    @Override
                    protected void onSuccess(ArrayList<PatientReportModel> listReturn) {
                        // The contents are replaced rather than appended, so repeated visibility
                        // loads do not duplicate rows.
                        reports.clear();
                        reports.addAll(listReturn);
                        adapter.notifyDataSetChanged();
                        // The empty view is attached only when the result has no rows.
                        if (reports.size() == 0) {
                            listView.setEmptyView(emptyView);
                        }
                        // The listener is called even for a count of 0, so a caller can show an
                        // empty total.
                        if (countListener != null) {
                            countListener.onCount(reports.size());
                        }
                    }
                });
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    public interface CountListener {
        void onCount(int count);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must be non-null. type is read here, before initViews passes it to the adapter, and
        // a missing "type" key gives 0.
        type = args.getInt("type");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Logger.debug("dev", "setUserVisibleHint: " + isVisibleToUser);
        // reports stays null until initViews runs, so a visibility change before the views exist
        // skips loading. Otherwise the old rows are cleared before the new request goes out.
        if (isVisibleToUser && reports != null) {
            reports.clear();
            adapter.notifyDataSetChanged();
            loadReports();
        }
    }
}
