/*
 * Presents a two-level picker in which majors fill the left list and titles for the clicked major
 * fill the right list; tapping a title returns the choice to the caller. Majors load once when the
 * adapters are set up. Each major click fetches that major's titles and records the major's id in
 * a field. A title click reads that field, puts the major id, title id and title name on the
 * launching intent, sets RESULT_OK and finishes. The adapters must exist before the click
 * listeners are attached.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.MultiItemTypeAdapter;
import com.welbebex.doctor.adapter.RcommonAdapter;
import com.welbebex.doctor.adapter.RviewHolder;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

public class MajorAndTitleChoiceActivity extends BaseActivity {

    RecyclerView previousMenuList;
    RecyclerView  secondaryMenuList;

    private RcommonAdapter majorAdapter;
    private RcommonAdapter titleAaAdapter;

    /**
     * Both lists are unparameterised, so reads need a cast to NameIdModel. They are changed in
     * place, never reassigned after initAdapters, and each change is followed by a
     * notifyDataSetChanged on the matching adapter.
     */
    private List majors;
    private List titles;
    /**
     * Holds the id of the most recently clicked major and is null until a major is clicked. A
     * title click returns this value, not the major its titles were fetched for.
     */
    private String majorId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_double_list;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The lists must be found here, before initAdapters configures them.
        previousMenuList = (RecyclerView) findViewById(R.id.list_previous_menu);
        secondaryMenuList = (RecyclerView) findViewById(R.id.list_secondary_menu);

        setTitle("选择职称");

        // initAdapters must run first because initListeners attaches listeners to the adapters it
        // creates.
        initAdapters();
        initListeners();
    }

    private void loadMajors() {

        ApiClient.getInstance().getApiService().getMajorList()
                .compose(RxSchedulers.applySchedulers()).compose(bindToLifecycle())
                .subscribe(new ApiObserver<ArrayList<NameIdModel>>(activity, true) {
                    @Override
                    protected void onSuccess(ArrayList<NameIdModel> searchResult) {
                        handleResult(searchResult);
                    }

                    protected void handleResult(ArrayList<NameIdModel> dataArray) {
                        // Appends without clearing. This relies on loadMajors running once, from
                        // initAdapters, while the list is still empty.
                        majors.addAll(dataArray);
                        majorAdapter.notifyDataSetChanged();
                    }
                });

    }

    // Loads the titles belonging to the given major and replaces the right-hand list.
    private void loadTitles(String majorId) {

        ApiClient.getInstance().getApiService().getTitleList(majorId)
                .compose(RxSchedulers.applySchedulers()).compose(bindToLifecycle())
                .subscribe(new ApiObserver<ArrayList<NameIdModel>>(activity, true) {
                    @Override
                    protected void onSuccess(ArrayList<NameIdModel> aTitle) {
                        handleResult(aTitle);
                    }

                    protected void handleResult(ArrayList<NameIdModel> dataArray) {
                        // Clearing first makes each major replace the previous titles rather than
                        // add to them. For example, a major with 3 titles followed by one with 2
                        // leaves 2 rows.
                        titles.clear();
                        titles.addAll(dataArray);
                        titleAaAdapter.notifyDataSetChanged();
                    }
                });

    }


    private void initAdapters() {

        majors = new ArrayList<>();
        // Each row shows only the item's name in the single text view.
        majorAdapter = new RcommonAdapter<NameIdModel>(activity, majors, R.layout.listitem_single_textview) {
            @Override
            protected void convert(RviewHolder holder, NameIdModel menu, int position) {

                holder.setText2(R.id.textView, menu.getName());
            }
        };
        previousMenuList.setLayoutManager(new LinearLayoutManager(activity));
        previousMenuList.addItemDecoration(
                new DividerItemDecoration(activity, RecyclerView.VERTICAL, R.drawable.recycler_divider));
        previousMenuList.setAdapter(majorAdapter);

        titles = new ArrayList<>();
        titleAaAdapter = new RcommonAdapter<NameIdModel>(activity, titles, R.layout.listitem_single_textview) {
            @Override
            protected void convert(RviewHolder holder, NameIdModel menu, int position) {
                holder.setText2(R.id.textView, menu.getName());

            }
        };
        secondaryMenuList.setLayoutManager(new LinearLayoutManager(activity));
        secondaryMenuList.addItemDecoration(
                new DividerItemDecoration(activity, RecyclerView.VERTICAL, R.drawable.recycler_divider));
        secondaryMenuList.setAdapter(titleAaAdapter);

        // Called last so that majors and majorAdapter exist before the success callback touches
        // them.
        loadMajors();
    }

    private void initListeners() {

        majorAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes majors directly, and the id is stored before the fetch so a
                // later title click can return it.
                NameIdModel menu = (NameIdModel) majors.get(position);
                majorId = menu.getId();
                loadTitles(majorId);
            }
        });


        titleAaAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                NameIdModel title = (NameIdModel)titles.get(position);

                // Return the chosen major and title to the caller
                Intent intent = getIntent();
                // The extras go onto the intent that launched this screen, so any extras it
                // already carried are sent back along with these three keys.
                intent.putExtra("majorId", majorId);
                intent.putExtra("titleId", title.getId());
                intent.putExtra("titleName", title.getName());

                // The result must be set before finish so the caller receives RESULT_OK with the
                // chosen values.
                setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });




    }
}
