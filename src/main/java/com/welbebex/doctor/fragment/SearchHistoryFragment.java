/*
 * Shows previously used diagnosis or treatment entries as clickable tags, with the kind of entry
 * chosen by the "type" argument. initView reads the type, sets the matching title, loads that kind
 * of history from AgreementHelper and binds it to a TagFlowLayout through SearchHistoryTagAdapter.
 * The adapter reads tag text from this fragment's historyList, so refresh changes that same list
 * in place and asks the layout's adapter to redraw. Tag taps are passed on as NameIdModel objects
 * to the listener set with setOnTagClickListener.
 */
package com.welbebex.doctor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.os.BundleKt;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.NameIdModel;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import account.AgreementHelper;

import kotlin.TuplesKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SearchHistoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class SearchHistoryFragment extends com.welbebex.doctor.base.BaseFragment {

    private TextView historyTitleView;
    private TagFlowLayout flowLayout;

    /**
     * Shared with SearchHistoryTagAdapter through getHistoryList. refresh clears and refills this
     * same object instead of replacing it.
     */
    private List historyList;

    /**
     * 1 to 4 pick TCM diagnosis, syndrome, TCM treatment and exam diagnosis. Any other value,
     * including the default 0, picks western diagnosis.
     */
    private int type;

    private OnTagClickListener onTagClickListener;

    public static final Companion Companion = new Companion(null);

    /**
     * Static accessor the tag adapter uses to read the current list.
     */
    public static final List getHistoryList(SearchHistoryFragment fragment) {
        return fragment.historyList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        historyTitleView = view.findViewById(R.id.tvHistory);
        flowLayout = view.findViewById(R.id.flowLayout);

        type = requireArguments().getInt("type", 0);

        updateTitle();

        historyList = getHistoryForType();
        // With no history the title is hidden, and an empty tag layout is still set up so a later
        // refresh can fill it.
        if (historyList.isEmpty()) {
            View view1 = historyTitleView;
            if (view1 != null) {
                view1.setVisibility(View.GONE);
            }
        }
        setupFlowLayout();
    }

    private List getHistoryForType() {
        switch (type) {
            case 1:
                return AgreementHelper.getTcmDiagnosisHistory();
            case 2:
                return AgreementHelper.getSyndromeHistory();
            case 3:
                return AgreementHelper.getTcmTreatmentHistory();
            case 4:
                return AgreementHelper.getExamDiagnosisHistory();
            default:
                return AgreementHelper.getWesternDiagnosisHistory();
        }
    }

    private void updateTitle() {
        TextView view = historyTitleView;
        if (view != null) {
            int index = type;
            // Mirrors getHistoryForType's mapping. For example, type 3 gives "历史中医治法", and type 0
            // or 7 gives "历史西医诊断".
            view.setText(index != 1 ? index != 2 ? index != 3 ? index != 4 ? "历史西医诊断" : "历史检查检验诊断" : "历史中医治法" : "历史辩证症候" : "历史中医诊断");
        }
    }

    public final void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        Intrinsics.checkNotNullParameter(onTagClickListener, "onTagClickListener");
        this.onTagClickListener = onTagClickListener;
    }

    private void setupFlowLayout() {
        TagFlowLayout layout = flowLayout;
        if (layout != null) {
            List list = historyList;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("historyList");
            }
            layout.setAdapter(
                    new SearchHistoryTagAdapter(layout, SearchHistoryFragment.this, list)
            );
            // The tapped index is used to look up historyList, so it stays in step with what the
            // adapter drew. Returning false from the callback reports the tap as not consumed.
            layout.setOnTagClickListener(
                    (view, index, flowLayout) -> {
                        OnTagClickListener listener = onTagClickListener;
                        if (listener != null) {
                            Intrinsics.checkNotNull(listener);
                            listener.onTagClick((NameIdModel) historyList.get(index));
                        }
                        return false;
                    }
            );
        }
    }

    public final void refresh() {
        List newData = getHistoryForType();
        // An empty result only hides the title. The existing list and tags are left as they were.
        if (!newData.isEmpty()) {
            View view = historyTitleView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            List list = historyList;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("historyList");
            }
            // Clearing and refilling the same list keeps the reference held by the adapter valid,
            // and notifyDataChanged then redraws every tag.
            list.clear();
            list = historyList;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("historyList");
            }
            list.addAll(newData);
            TagFlowLayout layout = flowLayout;
            if (layout != null) {
                TagAdapter adapter = layout.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataChanged();
                }
            }
        } else {
            View view = historyTitleView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public interface OnTagClickListener {
        void onTagClick(NameIdModel history);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * The type is stored under "type", which initView reads with requireArguments, so a
         * fragment built without this method throws there.
         */
        public final SearchHistoryFragment newInstance(final int type) {
            SearchHistoryFragment fragment = new SearchHistoryFragment();
            fragment.setArguments(
                    BundleKt.bundleOf(TuplesKt.to("type", type)));
            return fragment;
        }
    }
}
