/*
 * Shows a divided list of evaluation entries in a RecyclerView for the signed-in doctor, keyed by
 * an evaluate id passed in the fragment arguments. newInstance delegates to Companion.create,
 * which stores the id under "evaluate". onCreate reads the id back and requires it to be present.
 * initViews then sets up the list and makes a single request whose result replaces the adapter
 * data.
 */
package com.welbebex.doctor.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.DocGradeAdapter;
import com.welbebex.doctor.model.EvaluateModel;

import io.reactivex.Observable;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import kotlin.jvm.internal.Intrinsics;

public final class PatientEvaluateFragment extends BaseFragment {
    /**
     * The only Companion instance, since its constructor is private; newInstance delegates to it.
     */
    public static final Companion Companion = new Companion();

    private String evaluateId;
    private RecyclerView recyclerView;
    private DocGradeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new DocGradeAdapter(R.layout.listitem_evaluate);
        RecyclerView recyclerView1 = recyclerView;
        // Every step checks the field for null, so a layout without R.id.recyclerView skips the
        // list setup instead of throwing.
        if (recyclerView1 != null) {
            recyclerView1.setLayoutManager(new LinearLayoutManager(requireContext()));
        }
        RecyclerView recyclerView2 = recyclerView;
        if (recyclerView2 != null) {
            // The value 1 is DividerItemDecoration.VERTICAL, which draws a line between stacked
            // rows.
            recyclerView2.addItemDecoration(new DividerItemDecoration(requireContext(), 1));
        }
        RecyclerView recyclerView3 = recyclerView;
        if (recyclerView3 != null) {
            recyclerView3.setAdapter(adapter);
        }
        loadEvaluations();
    }

    /**
     * Uses the doctor id from AccountManager and the evaluateId read in onCreate, so it relies on
     * onCreate having run before initViews.
     */
    private final void loadEvaluations() {
        Observable observable = ApiClient.getInstance().getApiService()
                .getEvaluateList(AccountManager.getDoctorId(), evaluateId, 50)
                .compose(RxSchedulers.applySchedulers()).compose(bindToLifecycle());
        FragmentActivity activity = getActivity();
        observable.subscribe(new ApiObserver<EvaluateModel>(activity) {
            @Override
            protected void onSuccess(EvaluateModel listReturn) {
                // Only a null response shows the empty layout; a response whose list is empty
                // still goes through setNewData.
                if (listReturn != null) {
                    adapter.setNewData(listReturn.getList());
                } else {
                    adapter.setEmptyView(R.layout.layout_empty_view, PatientEvaluateFragment.this.getRecyclerView());
                }
            }
        });
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String string = requireArguments().getString("evaluate");
        // Throws if "evaluate" is missing, so the fragment must be built through newInstance or
        // Companion.create.
        Intrinsics.checkNotNull(string);
        evaluateId = string;
    }

    public static final PatientEvaluateFragment newInstance(String str){
        return Companion.create(str);
    }

    public static final class Companion{
        private Companion(){
        }

        public final PatientEvaluateFragment create(String str){
            Bundle arguments = new Bundle();
            arguments.putString("evaluate", str);
            PatientEvaluateFragment fragment = new PatientEvaluateFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
