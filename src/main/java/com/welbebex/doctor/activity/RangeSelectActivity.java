/*
 * Three-column region picker. Provinces are requested on start and fill the left list; tapping a
 * province empties the lower columns and requests its cities, and tapping a city requests its
 * districts. Tapping a district does one of two things: it returns a "province city district"
 * string to the caller, or it opens SelectHospitalActivity for that district with request code 369
 * and passes the hospital it returns back to the caller. The three lists are shared between the
 * click handlers and the network callbacks, and each change is followed by notifyDataSetChanged on
 * the matching adapter.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.NameIdListModel;
import com.welbebex.doctor.model.NameIdModel;

import java.util.ArrayList;
import java.util.List;

import adapter.SelectableAdapter;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.Logger;

/**
 * 地区选择
 */

public class RangeSelectActivity extends BaseActivity {

    /**
     * Bound in initView; left to right they show provinces, cities and districts.
     */
    ListView firstListView;
    ListView secondListView;
    ListView thirdListView;

    /**
     * Raw lists handed to the adapters in initView; handlers and callbacks change them in place
     * rather than replacing them, so the adapters keep showing the same list objects.
     */
    private List provinces;
    private List cities;
    private List districts;

    private SelectableAdapter provinceAdapter;
    private SelectableAdapter cityAdapter;
    private SelectableAdapter districtAdapter;

    /**
     * Filled from the "needRangeStr" extra (default false); when true a district tap ends the
     * screen with a text range, otherwise it opens hospital selection.
     */
    private boolean needRangeStr = false;

    private void setListeners() {
        firstListView.setOnItemClickListener((parent, view, position, id) -> onProvinceClick(parent, view, position, id));
        secondListView.setOnItemClickListener((parent, view, position, id) -> onCityClick(parent, view, position, id));
        thirdListView.setOnItemClickListener((parent, view, position, id) -> onDistrictClick(parent, view, position, id));
    }

    /**
     * Appends the returned cities without clearing first; the list is expected to have been
     * emptied by onProvinceClick just before this call.
     */
    private void loadCities(NameIdModel data) {
        ApiClient.getInstance().getApi().getCityList(data.getId(),0)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(mContext,true) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((NameIdListModel) o);
                    }

                    protected void handleResult(NameIdListModel model) {
                        cities.addAll(model.getList());
                        cityAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadProvinces() {
        ApiClient.getInstance().getApi().getProvinceList()
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((NameIdListModel) o);
                    }

                    protected void handleResult(NameIdListModel model) {
                        provinces.addAll(model.getList());
                        provinceAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Fetches the districts of the tapped city and shows them in the third column.
     */
    private void loadDistricts(NameIdModel data) {
        ApiClient.getInstance().getApi().getAreaList(data.getId(),0)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(mContext,true) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((NameIdListModel) o);
                    }

                    protected void handleResult(NameIdListModel model) {
                        // Clearing here, unlike in loadCities, makes picking another city replace
                        // the third column instead of adding to it.
                        districts.clear();
                        districts.addAll(model.getList());
                        districtAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Empties the lower columns before asking for the new province's cities. The city highlight
     * goes to -1 so no stale row stays marked; the city adapter is redrawn only when the
     * loadCities callback notifies it.
     */
    private void onProvinceClick(AdapterView<?> adapterView, View view, int position, long l) {
        provinceAdapter.setSelectedPosition(position);

        NameIdModel province = (NameIdModel) provinces.get(position);
        // The clear, and the highlight reset, happen only when the list already holds entries.
        if (cities.size() > 0) {
            cities.clear();
            cityAdapter.setSelectedPosition(-1);
        }
        if (districts.size() > 0) {
            districts.clear();
            districtAdapter.notifyDataSetChanged();
        }
        loadCities(province);
    }

    /**
     * Highlights the city and requests its districts; the district highlight index is left as it
     * was until a district is tapped.
     */
    private void onCityClick(AdapterView<?> adapterView, View view, int position, long l) {
        NameIdModel city = (NameIdModel) cities.get(position);
        Logger.debug("RangeSelectActivity",city.getName());
        cityAdapter.setSelectedPosition(position);
        loadDistricts(city);
    }

    private void onDistrictClick(AdapterView<?> adapterView, View view, int position, long l) {
        districtAdapter.setSelectedPosition(position);
        // needRangeStr decides whether this tap closes the picker or continues to hospital
        // selection.
        if (needRangeStr) {
            returnSelectedRange();
        } else {
            // Despite the local name, this is the tapped district; its id and name are passed to
            // hospital selection.
            NameIdModel city =  (NameIdModel) districts.get(position);
            SelectHospitalActivity.start(this,city.getId(),city.getName(),369);
        }
    }

    /**
     * Joins the names at the three highlighted indexes with single spaces; for example, indexes 2,
     * 0 and 5 give provinces[2], cities[0] and districts[5] as "A B C". An index outside its list,
     * such as -1, throws; the catch only prints the trace, and the screen stays open without a
     * result.
     */
    private void returnSelectedRange() {
        try {
            String provinceName = ((NameIdModel) provinces.get(provinceAdapter.getSelectedPosition())).getName();
            String cityName = ((NameIdModel) cities.get(cityAdapter.getSelectedPosition())).getName();
            String districtName = ((NameIdModel) districts.get(districtAdapter.getSelectedPosition())).getName();

            // The launching intent is reused as the result, so its original extras travel back
            // alongside "range".
            Intent data = getIntent();
            data.putExtra("range", provinceName + " " + cityName + " " + districtName);
            setResult(RESULT_OK, data);
            finish();
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.city_select_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        firstListView = findViewById(R.id.first_lv);
        secondListView = findViewById(R.id.second_lv);
        thirdListView = findViewById(R.id.three_lv);
        setTitleText("地区选择");

        // Lists and adapters are created before the listeners are attached and provinces are
        // requested, so no handler or callback can meet a null list.
        needRangeStr = getIntent().getBooleanExtra("needRangeStr",false);
        provinces = new ArrayList<>();
        provinceAdapter = new SelectableAdapter(mContext, provinces, R.layout.item_city,1);
        firstListView.setAdapter(provinceAdapter);
        cities = new ArrayList<>();
        cityAdapter = new SelectableAdapter(mContext, cities, R.layout.item_city,2);
        secondListView.setAdapter(cityAdapter);
        districts = new ArrayList<>();
        districtAdapter = new SelectableAdapter(mContext, districts, R.layout.item_city,3);
        thirdListView.setAdapter(districtAdapter);

        setListeners();
        loadProvinces();
    }

    /**
     * requestCode is not checked. Any OK result that carries data is copied onto the launch intent
     * as hospitalId and hospitalName, and this screen finishes with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null && resultCode == RESULT_OK){
            String selectHpoint =  data.getStringExtra("hospitalId");
            Log.i("RangeSelectActivity",selectHpoint);
            String hospitalName = data.getStringExtra("hospitalName");
            Log.i("RangeSelectActivity",hospitalName);
            Intent intent = getIntent();
            intent.putExtra("hospitalId",selectHpoint);
            intent.putExtra("hospitalName",hospitalName);
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
