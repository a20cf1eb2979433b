/*
 * Renders one daily monitoring record per list row: convert fills five TextViews, each through a
 * formatter that shows dashes for missing readings instead of blank text. formatValueWithUnit is
 * the shared fallback for respiration, temperature and all seven glucose slots, while blood
 * pressure and the date have their own formatters because they combine or slice values.
 */
package com.welbebex.doctor.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.UserDailyMonitoringModel;

import java.util.List;

public class UserDailyAdapter extends BaseQuickAdapter<UserDailyMonitoringModel.UserDailyMonitoring, BaseViewHolder> {
    /**
     * The raw List is handed straight to BaseQuickAdapter as the initial rows.
     */
    public UserDailyAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Builds one line with the seven glucose slots in a fixed order; each empty slot shows "--" on
     * its own, so a partly filled day still prints every label.
     */
    private String formatBloodGlucose(UserDailyMonitoringModel.UserDailyMonitoring item) {
        return String.format("血糖: 早餐前:%s,早餐后:%s,午餐前:%s,午餐后:%s,晚餐前:%s,晚餐后:%s,睡前:%s",
                formatValueWithUnit(item.getBloodGlucoseBeforeBreakfast(), "mmol/L"),
                formatValueWithUnit(item.getBloodGlucoseAfterBreakfast(), "mmol/L"),
                formatValueWithUnit(item.getBloodGlucoseBeforeLunch(), "mmol/L"),
                formatValueWithUnit(item.getBloodGlucoseAfterLunch(), "mmol/L"),
                formatValueWithUnit(item.getBloodGlucoseBeforeDinner(), "mmol/L"),
                formatValueWithUnit(item.getBloodGlucoseAfterDinner(), "mmol/L"),
                formatValueWithUnit(item.getBloodGlucoseBeforeSleep(), "mmol/L"));
    }

    /**
     * The first argument is printed before the slash. If either part is empty the result is
     * "--/--" with no unit; e.g. ("120", "80") gives "血压: 120/80 mmHg".
     */
    private String formatBloodPressure(String diastolic, String systolic) {
        StringBuilder sb = new StringBuilder();
        sb.append("血压: ");
        if (TextUtils.isEmpty(diastolic) || TextUtils.isEmpty(systolic)) {
            sb.append("--/--");
        } else {
            sb.append(diastolic).append("/").append(systolic).append(" mmHg");
        }
        return sb.toString();
    }

    /**
     * TextUtils.isEmpty catches both null and "". The unit is appended with no space, e.g. ("5.6",
     * "mmol/L") gives "5.6mmol/L".
     */
    private String formatValueWithUnit(String value, String unit) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        return value + unit;
    }

    /**
     * 格式化测量时间
     * @param time 以 yyyyMMdd 开头的时间字符串
     */
    private String formatMeasureTime(String time) {
        StringBuilder sb = new StringBuilder();
        sb.append("数据采集时间: ");
        // Strings shorter than eight characters would make substring throw, so they print "--".
        // Only the first eight characters are used, e.g. "12345678xyz" gives "1234年56月78日".
        if (TextUtils.isEmpty(time) || time.length() < 8) {
            sb.append("--");
            return sb.toString();
        }
        sb.append(time.substring(0, 4));
        sb.append("年");
        sb.append(time.substring(4, 6));
        sb.append("月");
        sb.append(time.substring(6, 8));
        sb.append("日");
        return sb.toString();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDailyMonitoringModel.UserDailyMonitoring item) {
        // The record's id string is the time source here, so its first eight characters are read
        // as the date.
        helper.setText(R.id.tv_time, formatMeasureTime(item.getId()));
        helper.setText(R.id.tv_blood_pressure, formatBloodPressure(item.getSystolicBloodPressure(), item.getDiastolicBloodPressure()));
        helper.setText(R.id.tv_respiratory_frequency, String.format("呼吸频次: %s", formatValueWithUnit(item.getRespiratoryRate(), "次/分")));
        helper.setText(R.id.tv_blood_glucose, formatBloodGlucose(item));
        helper.setText(R.id.tv_body_temperature, String.format("体温: %s", formatValueWithUnit(item.getTemperature(), "°C")));
    }
}
