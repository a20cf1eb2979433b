/*
 * Lets the user build a list of diagnosis entries of one kind and hands the edited list back to
 * the caller as an activity result. The caller's list arrives in the launch intent and is copied
 * into this screen's own list, which the adapter displays. Both the search-history tags and the
 * search screen's results append to that list. Entries picked through search are also recorded per
 * kind via AgreementHelper, and then the history fragment refreshes.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.fragment.SearchHistoryFragment;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.view.ListSlideView;

import java.util.ArrayList;

import adapter.DiseaseAdapter;

import account.AgreementHelper;

public class AddDiseaseActivity extends BaseActivity implements DiseaseAdapter.OnRemoveListener {

    ListSlideView diseaseListView;
    LinearLayout addDiseaseLayout;
    TextView addText;

    private DiseaseAdapter diseaseAdapter;
    private ArrayList diseases;
    private int diseaseType;
    private SearchHistoryFragment searchHistoryFragment;

    /**
     * Opens this screen for a result. diseases should hold NameIdModel items, since entries are
     * cast to that type when search results arrive, and type picks both the title and the history
     * store.
     */
    public static void launch(Activity activity, int code, ArrayList diseases, int type) {
        Intent intent = new Intent(activity, AddDiseaseActivity.class);
        intent.putExtra("diseaseList", diseases);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Same as launch, but also puts personalFileId on the intent; readIntent ignores it, yet it
     * goes back to the caller because the result reuses getIntent().
     */
    public static void launchWithFileId(Activity activity, int code, ArrayList diseases, String personalFileId, int type) {
        Intent intent = new Intent(activity, AddDiseaseActivity.class);
        intent.putExtra("diseaseList", diseases);
        intent.putExtra("personalFileId", personalFileId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, code);
    }

    /**
     * With an empty list nothing happens and no result is set, so at least one entry is needed.
     * Otherwise -1 (Activity.RESULT_OK) is set on the launching intent, whose diseaseList is
     * overwritten with the edited copy.
     */
    private void confirmSelection(View v) {
        if (diseases.size() == 0) return;
        Intent intent = getIntent();
        intent.putExtra("diseaseList", diseases);
        setResult(-1, intent);
        finish();
    }

    /**
     * Duplicates are judged by contains, that is by NameIdModel's equals, whereas onActivityResult
     * compares ids.
     */
    private void addDisease(NameIdModel diseaseModel) {
        if (diseases.contains(diseaseModel)) return;

        diseases.add(diseaseModel);
        diseaseAdapter.notifyDataSetChanged();
    }

    private void openSearch(View v) {
        DiseaseSearchActivity.launch(this, diseaseType, 54);
    }


    @Override
    public void removeDiseaseAt(int pos) {
        diseases.remove(pos);
        diseaseAdapter.notifyDataSetChanged();
        diseaseListView.closeMenu();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_disease;
    }

    @Override
    protected void readIntent(Intent intent) {
        diseaseType = intent.getIntExtra("type", 0);
        // Copying into a new list means a missing extra still gives an empty, non-null list for
        // the adapter to bind to.
        diseases = new ArrayList();
        ArrayList intentDiseases = (ArrayList) intent.getSerializableExtra("diseaseList");
        if (intentDiseases != null) {
            diseases.addAll(intentDiseases);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addDiseaseLayout = (LinearLayout) findViewById(R.id.ll_add_disease);
        diseaseListView = (ListSlideView) findViewById(R.id.lv_disease);

        addText = (TextView) findViewById(R.id.tv_add);
        String title = "西医诊断";
        // Types 1 to 4 get their own title; 0 and any other value keep the default, matching the
        // default branch that saves through saveWesternDiagnosis.
        switch (diseaseType) {
            case 1:
                title = "中医诊断";
                break;
            case 2:
                title = "中医辨证";
                break;
            case 3:
                title = "中医治法";
                break;
            case 4:
                title = "检查检验诊断";
                break;
            default:
                break;
        }

        addText.setText(String.format("添加%s", title));

        setTitleBar(title, "确定", v -> {
            confirmSelection(v);
        });

        searchHistoryFragment = SearchHistoryFragment.Companion.newInstance(diseaseType);
        // Taps on history tags go straight to addDisease and, unlike search results, are not
        // recorded through AgreementHelper again.
        searchHistoryFragment.setOnTagClickListener(diseaseModel -> {
            addDisease(diseaseModel);
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, searchHistoryFragment).commit();

        // The adapter is given the same diseases list, so each add or remove only needs
        // notifyDataSetChanged.
        diseaseAdapter = new DiseaseAdapter(context, diseases, R.layout.listitem_disease);
        diseaseListView.setAdapter(diseaseAdapter);
        diseaseAdapter.setOnRemoveListener(this);

        addDiseaseLayout.setOnClickListener(this::openSearch);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent with data is handled as a disease pick; requestCode and resultCode
        // are not checked.
        if (data == null) return;
        NameIdModel disease = (NameIdModel) data.getSerializableExtra("disease");

        // Dedupes by id: an entry whose id is already in the list returns early, so nothing is
        // added, saved or refreshed.
        for (int i = 0; i < diseases.size(); i++) {
            if (disease.getId().equals(((NameIdModel) diseases.get(i)).getId())) {
                return;
            }
        }

        diseases.add(disease);
        diseaseAdapter.notifyDataSetChanged();

        // 按类型记录，随后刷新历史列表
        switch (diseaseType) {
            case 1:
                AgreementHelper.saveTcmDiagnosis(disease);
                break;
            case 2:
                AgreementHelper.saveTcmSyndrome(disease);
                break;
            case 3:
                AgreementHelper.saveTcmTreatment(disease);
                break;
            case 4:
                AgreementHelper.saveExamDiagnosis(disease);
                break;
            default:
                AgreementHelper.saveWesternDiagnosis(disease);
                break;
        }
        // Refreshes the history tags so the entry just saved appears among them.
        searchHistoryFragment.refresh();
    }
}
