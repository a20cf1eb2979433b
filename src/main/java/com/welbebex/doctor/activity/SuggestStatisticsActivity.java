/*
 * Shows a doctor's prescription or medicine statistics over a date range, which starts as the last
 * seven days including today. The startType extra picks the mode once in initView: 0 fills the
 * list from loadSuggestStatistics, and any other value fills it from loadDrugStatistics or, after
 * the second option is chosen in the type dialog, from loadPharmacyStatistics. Tapping either date
 * opens MeasureTimeActivity with request code 17 or 18. onActivityResult checks the returned date
 * with isBefore, stores it and reloads whichever loader matches startType and statisticsType. All
 * loaders share the summary text views and a single ListView, and the medicine loaders swap its
 * adapter between the drug and pharmacy lists.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DrugStatisticsModel;
import com.welbebex.doctor.model.SuggestStatisticsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import adapter.DrugStatisticsAdapter;
import adapter.PharmacyStatisticsAdapter;
import adapter.SuggestStatisticsAdapter;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.Logger;
import util.ToastUtil;

public class SuggestStatisticsActivity extends BaseActivity {
    /**
     * Read from the intent in readIntent: 0 selects prescription statistics and anything else
     * selects medicine statistics. It does not change while the screen is open.
     */
    public int startType;
    TextView tvStartDate;
    TextView tvEndDate;
    TextView tvTime;
    TextView tvSendNum;
    TextView tvNotSendNum;
    LinearLayout llDrugResult;
    ListView lvDrug;
    TextView drugTypeView;
    /**
     * Labels for the type dialog; the chosen index becomes statisticsType, where 0 is the per-drug
     * list and 1 the per-pharmacy list.
     */
    private String[] drugStatisticsTypes = {"按药品统计", "按药房统计"};
    /**
     * Starts at 0, so medicine mode first shows the per-drug list; onActivityResult and
     * onDrugItemClick read it to decide which data is current.
     */
    private int statisticsType = 0;

    /**
     * Both dates are kept as yyyy-MM-dd strings, the same text shown in tvStartDate and tvEndDate,
     * because the click handlers and isBefore split them on '-'.
     */
    private String startDate;
    private String endDate;

    /**
     * Created only when startType is 0; the drug and pharmacy lists below are created only for
     * other values, so each loader works with the lists of its own mode.
     */
    private ArrayList<SuggestStatisticsModel.DayRecipeCount> suggestList;
    private SuggestStatisticsAdapter suggestAdapter;

    private ArrayList<DrugStatisticsModel.DrugStatisticsByDrug> drugList;
    private DrugStatisticsAdapter drugAdapter;
    private ArrayList<DrugStatisticsModel.DrugStatisticsByPharmacy> boxList;
    private PharmacyStatisticsAdapter pharmacyAdapter;

    /**
     * Passes the mode as the startType extra that readIntent reads back; a missing extra reads as
     * 0.
     */
    public static void start(Activity context, int startType) {
        Intent intent = new Intent(context, SuggestStatisticsActivity.class);
        intent.putExtra("startType", startType);
        context.startActivity(intent);
    }

    //比较时间大小
    private boolean isBefore(String startDate, String endDate) {
        // Expects yyyy-MM-dd; a string with fewer than three parts or a non-numeric field throws.
        String[] ss = startDate.split("-");
        String[] ss1 = endDate.split("-");
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so a month field of 03 becomes month index 2.
        c.set(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) - 1, Integer.parseInt(ss[2]));
        Calendar c1 = Calendar.getInstance();
        c1.set(Integer.parseInt(ss1[0]), Integer.parseInt(ss1[1]) - 1, Integer.parseInt(ss1[2]));

        //比较两个日期大小
        long t = c.getTimeInMillis();
        long t1 = c1.getTimeInMillis();
        // The check is strict: equal dates give false, so onActivityResult refuses a range whose
        // start and end fall on the same day.
        return t < t1;
    }

    private void loadDrugStatistics() {
        HashMap<String, Object> param = new HashMap<>();
        // Unlike the other two loaders, this one sends its arguments as a parameter map.
        param.put("medDocInfoId", AccountManager.getMedDocInfoId());
        param.put("startDate", this.startDate);
        param.put("endDate", this.endDate);
        ApiClient.getInstance().getApiService().getDrugStatistics(param).compose(RxSchedulers.ioToMain()).compose(bindToLifecycle()).subscribe(new ApiObserver(this) {
            @Override
            protected void onSuccess(Object obj) {
                showModel((DrugStatisticsModel) obj);
            }

            protected void showModel(DrugStatisticsModel model) {
                if (model != null) {
                    tvTime.setText(String.format("在%s到%s期间", startDate, endDate));
                    tvSendNum.setText(String.format("您已成功开出处方用药%s单", model.getRecipeCount()));
                    tvNotSendNum.setText(String.format("您已成功开出药品%s盒", model.getDrugCount()));

                    // The adapter is set again on every load because loadPharmacyStatistics may
                    // have put the pharmacy adapter into the same ListView.
                    lvDrug.setAdapter(drugAdapter);
                    // Clearing and refilling the same list instance keeps drugAdapter bound to it,
                    // so notifyDataSetChanged shows the new rows.
                    drugList.clear();
                    drugList.addAll(model.getDrugCountList());
                    drugAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadPharmacyStatistics() {
        ApiClient.getInstance().getApiService().getPharmacyStatistics(AccountManager.getMedDocInfoId(), this.startDate, this.endDate).compose(RxSchedulers.ioToMain()).compose(bindToLifecycle()).subscribe(new ApiObserver(this) {
            @Override
            protected void onSuccess(Object o) {
                showModel((DrugStatisticsModel) o);
            }

            protected void showModel(DrugStatisticsModel model) {
                tvTime.setText(String.format("在%s到%s期间", startDate, endDate));
                tvSendNum.setText(String.format("您已成功开出处方用药%s单", model.getRecipeCount()));
                tvNotSendNum.setText(String.format("您已成功开出药品%s盒", model.getDrugCount()));

                // Switches the shared ListView to pharmacy rows; onDrugItemClick relies on this
                // being the visible list whenever statisticsType is 1.
                lvDrug.setAdapter(pharmacyAdapter);
                boxList.clear();
                boxList.addAll(model.getPharmacyCountList());
                pharmacyAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadSuggestStatistics() {
        ApiClient.getInstance().getApiService().getSuggestStatistics(AccountManager.getMedDocInfoId(), this.startDate, this.endDate).compose(RxSchedulers.ioToMain()).compose(bindToLifecycle()).subscribe(new ApiObserver(this) {
            @Override
            protected void onSuccess(Object o) {
                showModel((SuggestStatisticsModel) o);
            }

            protected void showModel(SuggestStatisticsModel model) {
                tvTime.setText(String.format("在%s到%s期间", startDate, endDate));
                // In this mode the two summary lines show sent and unsent prescription counts
                // instead of medicine totals.
                tvSendNum.setText(String.format("您已成功开出处方%s单", model.getHasSentCount()));
                tvNotSendNum.setText(String.format("您有未发送的处方%s单", model.getUnSentCount()));
                suggestList.clear();
                suggestList.addAll(model.getDayRecipeCountList());
                suggestAdapter.notifyDataSetChanged();
                // Scrolls back to the first row after each reload; this step is skipped when the
                // list is empty.
                if (suggestList.size() > 0) {
                    lvDrug.setSelection(0);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggest_statistics;
    }

    @Override
    protected void readIntent(Intent intent) {
        // Defaults to 0, the prescription mode, when the extra is absent.
        startType = intent.getIntExtra("startType", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvSendNum = (TextView) findViewById(R.id.tv_send_num);
        tvNotSendNum = (TextView) findViewById(R.id.tv_not_send_num);
        llDrugResult = (LinearLayout) findViewById(R.id.ll_drug_result);
        lvDrug = (ListView) findViewById(R.id.lv_drug);
        drugTypeView = findViewById(R.id.drug_statistics_type);

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        long curTime = Calendar.getInstance().getTimeInMillis();
        // Six days is 6*24*3600*1000 = 518,400,000 ms; subtracting that from now puts the start
        // six days back, so the range covers seven days counting both ends.
        startDate = f.format(curTime-6*24*3600*1000L);
        endDate = f.format(curTime);
        tvStartDate.setText(startDate);
        tvEndDate.setText(endDate);
        // Only the list and adapter for the chosen mode are built here, and the first load runs
        // with the default range.
        if (startType==0) {
            setTitleText("处方统计");
            suggestList = new ArrayList<>();
            suggestAdapter = new SuggestStatisticsAdapter(context, suggestList, R.layout.listitem_suggest_statistics);
            lvDrug.setAdapter(suggestAdapter);
            loadSuggestStatistics();
        } else {
            setTitleText("药品统计");
            //加载药品统计
            llDrugResult.setVisibility(View.VISIBLE);

            drugList = new ArrayList<>();
            boxList = new ArrayList<>();
            drugAdapter = new DrugStatisticsAdapter(context, drugList, R.layout.listitem_drug_statistics);
            pharmacyAdapter = new PharmacyStatisticsAdapter(context, boxList, R.layout.listitem_drug_statistics);
            lvDrug.setAdapter(drugAdapter);
            loadDrugStatistics();
        }

        // The type chooser, date pickers and row clicks are wired in both modes.
        drugTypeView.setOnClickListener(this::onDrugTypeClick);
        tvStartDate.setOnClickListener(this::onStartDateClick);
        tvEndDate.setOnClickListener(this::onEndDateClick);
        lvDrug.setOnItemClickListener(this::onDrugItemClick);
    }

    private void onDrugTypeClick(View view) {
        showTypeDialog();
    }

    private void onStartDateClick(View view) {
        String s = tvStartDate.getText().toString();
        // The label text is split into year, month and day to preset the picker; 17 is the request
        // code that onActivityResult treats as a new start date.
        String[] ss = s.split("-");
        Logger.debug("SuggestStatisticsActivity", ss[0]+" "+ss[1]+" "+ss[2]);
        MeasureTimeActivity.start(context, true, "请选择开始时间",
                ss[0], ss[1], ss[2], 17);
    }

    private void onEndDateClick(View view) {
        String s = tvEndDate.getText().toString();
        String[] ss = s.split("-");
        // Request code 18 marks the result as a new end date in onActivityResult.
        MeasureTimeActivity.start(context, true, "请选择截止时间", ss[0], ss[1], ss[2], 18);
    }

    private void onDrugItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 只有按药房统计时可点击
        if (this.statisticsType == 1) {
            DrugStatisticsModel.DrugStatisticsByPharmacy pharmacy =
                    this.boxList.get(position);
            DrugStatisticsByPharmacyActivity.companion.start(this,
                    pharmacy.getPharmacyId(),
                    pharmacy.getPharmacyName(),
                    this.startDate,
                    this.endDate
            );
        }
    }

    private void onTypeSelected(DialogInterface dialog, int which) {
        // Stored before loading so that later date changes in onActivityResult reload the same
        // view.
        this.statisticsType = which;
        Logger.info("SuggestStatisticsActivity", "which = " + which);
        Logger.info("SuggestStatisticsActivity", "currentDrugStaticsType = " + this.statisticsType);
        // Any index other than 0 is treated as the per-pharmacy view; the dialog offers only
        // indexes 0 and 1.
        if (which == 0) {
            this.drugTypeView.setText(drugStatisticsTypes[0]);
            loadDrugStatistics();
        } else {
            this.drugTypeView.setText(drugStatisticsTypes[1]);
            loadPharmacyStatistics();
        }
    }

    private void showTypeDialog() {
        // Lists the two drugStatisticsTypes labels and hands the tapped index to onTypeSelected.
        new AlertDialog.Builder(this)
                .setItems(drugStatisticsTypes, (dialogInterface, i) -> onTypeSelected(dialogInterface, i))
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both dates and the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 17) {
            // selectTime must be in yyyy-MM-dd form for isBefore to parse it.
            String selectTime = data.getStringExtra("selectTime");
            // The new start must be strictly before the current end; otherwise a toast is shown
            // and nothing changes.
            if (isBefore(selectTime, endDate)) {
                startDate = selectTime;
                tvStartDate.setText(selectTime);
                // Picks the reload: prescription mode first, then the medicine view chosen by
                // statisticsType, falling back to the per-drug list.
                if (startType==0) {
                    loadSuggestStatistics();
                } else if (statisticsType == 1) {
                    loadPharmacyStatistics();
                } else {
                    loadDrugStatistics();
                }
            } else {
                ToastUtil.show("开始时间不能大于截止时间");
            }
        } else if (requestCode == 18) {
            String selectTime = data.getStringExtra("selectTime");
            // Mirrors the start-date case: the current start must be strictly before the new end.
            if (isBefore(startDate, selectTime)) {
                endDate = selectTime;
                tvEndDate.setText(selectTime);
                if (startType==0) {
                    loadSuggestStatistics();
                } else if (statisticsType == 1) {
                    loadPharmacyStatistics();
                } else {
                    loadDrugStatistics();
                }
            } else {
                ToastUtil.show("开始时间不能大于截止时间");
            }
        }
    }

}
