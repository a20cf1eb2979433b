/*
 * Edits a doctor's video appointment settings: on/off state, price, maximum bookings and a time
 * selection for each weekday. Launch extras prefill the toggle and text fields and seed one
 * TimeChoiceFragment per day. All seven fragments share one container, where the chosen day is
 * shown and the rest are hidden. A radio group switches the visible day through showDayFragment.
 * Saving requires a price and a maximum, collects each day fragment's selected time and posts
 * everything in one request, closing the screen only on success.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welbebex.doctor.R;
import com.welbebex.doctor.fragment.TimeChoiceFragment;
import com.welbebex.doctor.model.ServiceSettingModel;

import java.util.HashMap;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.ToastUtil;

public class AppointmentTimeSettingActivity extends BaseActivity {

    RadioGroup weekGroup;
    TextView introText;
    TextView consultTypeText;
    EditText priceEdit;// 费用设置
    EditText personEdit; //最多预约人数
    ToggleButton openToggle; // 是否开启

    /**
     * Day fragments are indexed 0 (Monday) to 6 (Sunday) in showDayFragment and tagged day0 to
     * day6; a null field means that day has not been added yet.
     */
    private FragmentManager fragmentManager;
    private TimeChoiceFragment mondayFragment, tuesdayFragment, wednesdayFragment, thursdayFragment, fridayFragment, saturdayFragment,
            sundayFragment;

    /**
     * Holds the initial per-day times passed in by the caller. It is read only when a day fragment
     * is first created, so it must be non-null unless every fragment was restored by tag.
     */
    private ServiceSettingModel.ConsultTime consultTime;

    String settingId; //视频问诊设置记录ID
    private boolean serviceOpen; // 是否开启
    private String price; // 咨询价格
    private String maxPeople; // 最多可预约人数

    /**
     * The extra keys money and videoPeopleNum match the request field names used in saveSettings;
     * isOpen defaults to false if absent.
     */
    public static void start(Activity activity, ServiceSettingModel.ConsultTime consultTime, String setId,
                             boolean isOpen, String price, String maxPeople){
        Intent intent = new Intent(activity, AppointmentTimeSettingActivity.class);
        intent.putExtra("time", consultTime);
        intent.putExtra("setId", setId);
        intent.putExtra("isOpen", isOpen);
        intent.putExtra("money", price);
        intent.putExtra("videoPeopleNum", maxPeople);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_consult_setting;
    }

    @Override
    protected void readIntent(Intent intent) {
        consultTime = (ServiceSettingModel.ConsultTime) intent.getSerializableExtra("time");
        settingId = intent.getStringExtra("setId");
        serviceOpen = intent.getBooleanExtra("isOpen",false);
        price = intent.getStringExtra("money");
        maxPeople = intent.getStringExtra("videoPeopleNum");

    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        weekGroup = (RadioGroup) findViewById(R.id.week_group);
        introText = (TextView) findViewById(R.id.tv_intro);
        consultTypeText = (TextView)findViewById(R.id.tv_consult_type);
        priceEdit = (EditText) findViewById(R.id.et_price);
        personEdit = (EditText) findViewById(R.id.et_person_per_time);
        openToggle = (ToggleButton) findViewById(R.id.toggleButton_isOpen);

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the restored day fragments, so they
        // are looked up by tag; without this, showDayFragment would add a second set on top of
        // them.
        if (savedInstanceState != null) {
            mondayFragment = (TimeChoiceFragment) fragmentManager.findFragmentByTag("day0");
            tuesdayFragment = (TimeChoiceFragment) fragmentManager.findFragmentByTag("day1");
            wednesdayFragment = (TimeChoiceFragment) fragmentManager.findFragmentByTag("day2");
            thursdayFragment = (TimeChoiceFragment) fragmentManager.findFragmentByTag("day3");
            fridayFragment = (TimeChoiceFragment) fragmentManager.findFragmentByTag("day4");
            saturdayFragment = (TimeChoiceFragment) fragmentManager.findFragmentByTag("day5");
            sundayFragment = (TimeChoiceFragment) fragmentManager.findFragmentByTag("day6");
        }

        //回显设置
        priceEdit.setText(price);
        openToggle.setChecked(serviceOpen);
        // An empty or missing maximum leaves the field's text untouched, whereas price is set
        // either way.
        if(!TextUtils.isEmpty(maxPeople))
            personEdit.setText(maxPeople);

        setTitleBar("预约问诊设置", "完成", v -> {
            onSaveClick(v);
        });

        consultTypeText.setText("开启预约问诊");
        introText.setText("说明： 在患者预约的时间联系患者，与患者进行最长15分钟左右的视频沟通");

        // The listener is attached before the day fragments are added; each change of the checked
        // button calls showDayFragment.
        setupWeekGroupListener();


        // 添加每天的fragment
        showDayFragment(0);
        // Calling every day once, each in its own transaction, adds all seven fragments up front.
        // saveSettings reads all seven, so a day never visited would otherwise be null there. Each
        // call hides the earlier days, and the final Monday call leaves Monday as the visible one.
        showDayFragment(1);
        showDayFragment(2);
        showDayFragment(3);
        showDayFragment(4);
        showDayFragment(5);
        showDayFragment(6);

        // 选中星期一
        showDayFragment(0);

    }



    private void setupWeekGroupListener() {
        weekGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onDaySelected(group, checkedId);
        });
    }

    private void onDaySelected(RadioGroup group, int checkedId) {
        // Maps radio button ids to day indexes, from Monday 0 to Sunday 6; any other id changes
        // nothing.
        switch (checkedId) {
            case R.id.rbt_monday:
                showDayFragment(0);
                break;
            case R.id.rbt_tuesday:
                showDayFragment(1);
                break;
            case R.id.rbt_wednesday:
                showDayFragment(2);
                break;
            case R.id.rbt_thursday:
                showDayFragment(3);
                break;
            case R.id.rbt_friday:
                showDayFragment(4);
                break;
            case R.id.rbt_saturday:
                showDayFragment(5);
                break;
            case R.id.rbt_sunday:
                showDayFragment(6);
                break;
        }
    }

    /**
     * Each call is one transaction: it hides every existing day fragment, then either adds the
     * requested day the first time or shows it again. A hide and a show of the same fragment in
     * one transaction leave it visible, so the chosen day ends up the only one shown.
     */
    private void showDayFragment(int day) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragments(ft);

        switch (day) {
            case 0:
                if (mondayFragment == null) {
                    mondayFragment = new TimeChoiceFragment();
                    // Arguments are attached only when the caller gave a non-empty time string for
                    // that day; for example, an empty Monday string yields a fragment with no
                    // arguments at all.
                    if(!TextUtils.isEmpty(consultTime.getMonday())){
                        Bundle bundle = new Bundle();
                        bundle.putString("time",consultTime.getMonday());
                        mondayFragment.setArguments(bundle);
                    }
                    // day0 is the tag the restore path in initView looks up, so tags and day
                    // indexes must stay in step.
                    ft.add(R.id.frag_container, mondayFragment, "day0");
                } else {
                    ft.show(mondayFragment);
                }
                break;

            case 1:
                if (tuesdayFragment == null) {
                    tuesdayFragment = new TimeChoiceFragment();
                    if(!TextUtils.isEmpty(consultTime.getTuesday())){
                        Bundle bundle = new Bundle();
                        bundle.putString("time",consultTime.getTuesday());
                        tuesdayFragment.setArguments(bundle);
                    }
                    ft.add(R.id.frag_container, tuesdayFragment, "day1");
                } else {
                    ft.show(tuesdayFragment);
                }
                break;

            case 2:
                if (wednesdayFragment == null) {
                    wednesdayFragment = new TimeChoiceFragment();
                    if(!TextUtils.isEmpty(consultTime.getWednesday())){
                        Bundle bundle = new Bundle();
                        bundle.putString("time",consultTime.getWednesday());
                        wednesdayFragment.setArguments(bundle);
                    }
                    ft.add(R.id.frag_container, wednesdayFragment, "day2");
                } else {
                    ft.show(wednesdayFragment);
                }
                break;

            case 3:
                if (thursdayFragment == null) {
                    thursdayFragment = new TimeChoiceFragment();
                    if(!TextUtils.isEmpty(consultTime.getThursday())){
                        Bundle bundle = new Bundle();
                        bundle.putString("time",consultTime.getThursday());
                        thursdayFragment.setArguments(bundle);
                    }
                    ft.add(R.id.frag_container, thursdayFragment, "day3");
                } else {
                    ft.show(thursdayFragment);
                }
                break;

            case 4:
                if (fridayFragment == null) {
                    fridayFragment = new TimeChoiceFragment();
                    if(!TextUtils.isEmpty(consultTime.getFriday())){
                        Bundle bundle = new Bundle();
                        bundle.putString("time",consultTime.getFriday());
                        fridayFragment.setArguments(bundle);
                    }
                    ft.add(R.id.frag_container, fridayFragment, "day4");
                } else {
                    ft.show(fridayFragment);
                }
                break;

            case 5:
                if (saturdayFragment == null) {
                    saturdayFragment = new TimeChoiceFragment();
                    if(!TextUtils.isEmpty(consultTime.getSaturday())){
                        Bundle bundle = new Bundle();
                        bundle.putString("time",consultTime.getSaturday());
                        saturdayFragment.setArguments(bundle);
                    }
                    ft.add(R.id.frag_container, saturdayFragment, "day5");
                } else {
                    ft.show(saturdayFragment);
                }
                break;

            case 6:
                if (sundayFragment == null) {
                    sundayFragment = new TimeChoiceFragment();
                    if(!TextUtils.isEmpty(consultTime.getSunday())){
                        Bundle bundle = new Bundle();
                        bundle.putString("time",consultTime.getSunday());
                        sundayFragment.setArguments(bundle);
                    }
                    ft.add(R.id.frag_container, sundayFragment, "day6");
                } else {
                    ft.show(sundayFragment);
                }
                break;
        }
        // commit() schedules the transaction, and the manager applies it later on the main thread,
        // so the fragment is not yet attached when this line returns.
        ft.commit();
    }

    /**
     * The null checks let this run before every day exists, as on the first showDayFragment call.
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (mondayFragment != null) {
            ft.hide(mondayFragment);
        }
        if (tuesdayFragment != null) {
            ft.hide(tuesdayFragment);
        }
        if (wednesdayFragment != null) {
            ft.hide(wednesdayFragment);
        }
        if (thursdayFragment != null) {
            ft.hide(thursdayFragment);
        }
        if (fridayFragment != null) {
            ft.hide(fridayFragment);
        }
        if (saturdayFragment != null) {
            ft.hide(saturdayFragment);
        }
        if (sundayFragment != null) {
            ft.hide(sundayFragment);
        }
    }

    private void onSaveClick(View v) {

        saveSettings();

    }

    private void saveSettings() {

        // The fields are overwritten from the UI before validation, so they keep the edited values
        // even when a check fails. The local maxPeople shadows the field of the same name, and
        // only the local value is checked and sent.
        serviceOpen = openToggle.isChecked();
        price = priceEdit.getText().toString();
        String maxPeople = personEdit.getText().toString();
        //数据检验
        if(TextUtils.isEmpty(price)){
            ToastUtil.show("请设置咨询价格");
            return;
        }
        if(TextUtils.isEmpty(maxPeople)){
            ToastUtil.show("请设置最多可预约人数");
            return;
        }

        // Relies on all seven day fragments existing, which initView arranges by adding each day
        // once or restoring it by tag.
        String monday = mondayFragment.getSelectedTime();
        String tuesday = tuesdayFragment.getSelectedTime();
        String wednesday = wednesdayFragment.getSelectedTime();
        String thurday = thursdayFragment.getSelectedTime();
        String friday = fridayFragment.getSelectedTime();
        String saturday = saturdayFragment.getSelectedTime();
        String sunday = sundayFragment.getSelectedTime();

        // isOpen is sent as 1 or 0, and the maximum goes out as videoPeopleNum, the same key the
        // launch intent uses.
        HashMap<String, String> params = new HashMap<>();
        params.put("medDocInfoId", AccountManager.getDocInfoId());
        params.put("isOpen", serviceOpen ? "1" : "0");
        params.put("money", price);
        params.put("monday", monday);
        params.put("tuesday", tuesday);
        params.put("wednesday", wednesday);
        params.put("thursday", thurday);
        params.put("friday", friday);
        params.put("saturday", saturday);
        params.put("sunday", sunday);
        params.put("videoPeopleNum", maxPeople);

        // bindToLifecycle ties the request to this activity's lifecycle, so its callbacks are not
        // delivered once that lifecycle has ended.
        ApiClient.getInstance().getService().saveAppointmentTimeSetting(params)
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Boolean>(context, true) {
                    // On failure the message is shown and the screen stays open, so the user can
                    // edit and save again.
                    @Override
                    protected void onFailure(String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    protected void onSuccess(Boolean result) {
                        ToastUtil.show("保存咨询时间成功");
                        AppointmentTimeSettingActivity.this.finish();
                    }
                });

    }
}
