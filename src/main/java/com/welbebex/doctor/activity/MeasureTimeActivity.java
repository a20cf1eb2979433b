/*
 * Lets the user pick a past moment on three wheel views and returns it to the caller as the
 * "selectTime" string extra. There are two modes, chosen by the "isYmd" extra. In year-month-day
 * mode the three wheels show the last eleven years, then months, then days, and nothing after
 * today can be picked. In the default mode they show the last 101 days, then hours, then minutes,
 * each capped at the current time when today is chosen. Scrolling an outer wheel refills the value
 * lists of the wheels after it, builds new adapters and moves those wheels back to their first
 * entry. Pressing ensure reads the current picks and builds the result from them.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.wheel.WheelView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import util.Logger;

import com.welbebex.doctor.wheel.AbstractWheelTextAdapter;
import com.welbebex.doctor.wheel.OnWheelScrollListener;

/**************************************************
* 类 名 称： MeasureTimeActivity
* 类 描 述： 修改计量时间
**************************************************/
public class MeasureTimeActivity extends BaseActivity {

    /**
     * Shows dates in default mode and years in year-month-day mode.
     */
    WheelView yearDayWheel;

    /**
     * Shows hours in default mode and months in year-month-day mode.
     */
    WheelView hourWheel;

    /**
     * Shows minutes in default mode and days in year-month-day mode.
     */
    WheelView minuteWheel;

    ImageView ensureButton;

    ImageView cancelButton;

    /**
     * A new adapter is built each time its list is refilled, so these point at whichever adapter
     * the matching wheel currently uses.
     */
    private  TimeWheelAdapter yearAdapter;
    private  TimeWheelAdapter hourAdapter;
    private  TimeWheelAdapter minuteAdapter;
    /**
     * Each adapter keeps a reference to one of these lists, not a copy, so clearing and refilling
     * a list changes what that adapter reports.
     */
    private  ArrayList dateValues = new ArrayList();
    private  ArrayList hourValues = new ArrayList();
    private  ArrayList minuteValues = new ArrayList();

    private  ArrayList yearValues = new ArrayList();
    private  ArrayList monthValues = new ArrayList();
    private  ArrayList dayValues = new ArrayList();

    /**
     * Passed to the adapters and to TextView.setTextSize, which reads the value as scaled pixels.
     */
    private  int selectedTextSize = 20;
    private  int normalTextSize = 14;
    /**
     * These three hold the default-mode result. confirmSelection joins them as "date hour:minute".
     */
    private  String selectedDate;
    private  String selectedHour;
    private  String selectedMinute;
    /**
     * A single snapshot taken in initViews, so "now" stays fixed for as long as the screen is
     * open.
     */
    private  Calendar calendar;
    /**
     * 24 × 60 × 60 × 1000 milliseconds.
     */
    private  final long millisPerDay = 86400000L;

    /**
     * The month has no padding and the day has two digits. currentDate uses the same format, so
     * plain string equality can tell whether today is selected.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd");
    private DecimalFormat twoDigitFormat = new DecimalFormat("00");
    /**
     * Both start true because the default wheels first select the newest entry, which is the
     * current date and hour.
     */
    private boolean isToday = true;
    private boolean isThisHour = true;
    /**
     * The "HH" pattern pads hours to two digits, just as twoDigitFormat does for hourValues, so
     * the two can be compared as strings.
     */
    private String currentHour;
    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
    private  int selectedYear;
    private  int selectedMonth;
    private  int selectedDay;
    /**
     * The number of months and days to offer. setDate, getYearIndex and updateMaxDay set these,
     * and the fill methods read them.
     */
    private  int monthCount;
    private  int dayCount;



    private boolean isYmd;
    private String currentDate;

    TextView titleView;

    /**
     * These three hold the year-month-day result. They start as the strings the caller passed in
     * and are replaced by wheel text after a scroll.
     */
    private String yearText,monthText,dayText;

    /**
     * 启动当前界面
     * @param act  上个界面的引用
     * @param isYmd 是否选择年月日(否则选择日期时分)
     * @param title 显示在界面上方的标题 , 非必填
     * @param year 初始显示的年
     * @param month 初始显示的月
     * @param day 初始显示的天
     * @param requestCode 进入页面的RequestCode
     */
    public static void start(Activity act, boolean isYmd ,String title , String year,String month,String day, int requestCode){
        // The date and title extras are added only in year-month-day mode. initViews parses them
        // with Integer.parseInt, so they must then be decimal integer strings.
        Intent intent = new Intent(act, MeasureTimeActivity.class);
       intent.putExtra("isYmd", isYmd);
        if(isYmd){
            intent.putExtra("year", year);
            intent.putExtra("month", month);
            intent.putExtra("day", day);
            intent.putExtra("titleStr", title);
        }
        act.startActivityForResult(intent,requestCode);
    }

    /**
     * 当前——日
     *
     * @return 当前——日
     */
    private int getCurrentDay() {
        return calendar.get(calendar.DAY_OF_MONTH);
    }

    /**
     * 当前——月
     *
     * @return 当前——月
     */
    private int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so one is added to get 1 to 12.
        return calendar.get(calendar.MONTH) + 1;
    }

    /**
     * 当前——年
     *
     * @return 当前——年
     */
    private int getCurrentYear() {
        return calendar.get(calendar.YEAR);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_measure_time;
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        // A missing extra gives false, which means the default date-hour-minute mode.
        isYmd = intent.getBooleanExtra("isYmd", false);
        if(isYmd){
            titleView = (TextView)findViewById(R.id.tv_title);
            yearText = intent.getStringExtra("year");
            monthText = intent.getStringExtra("month");
            dayText = intent.getStringExtra("day");
            titleView.setText(intent.getStringExtra("titleStr"));
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        yearDayWheel = (WheelView) findViewById(R.id.wv_year_day);
        hourWheel = (WheelView) findViewById(R.id.wv_hour);
        minuteWheel = (WheelView) findViewById(R.id.wv_minute);
        cancelButton = (ImageView) findViewById(R.id.btn_cancel);
        ensureButton = (ImageView) findViewById(R.id.btn_ensure);

        // This must run before setDate, because getCurrentYear and getCurrentMonth read this
        // calendar.
        calendar = Calendar.getInstance();
        if (isYmd) {
            // setDate works out monthCount and dayCount, which setupYmdWheels then uses to fill
            // the month and day wheels.
            setDate(Integer.parseInt(yearText),Integer.parseInt(monthText),Integer.parseInt(dayText));
            setupYmdWheels();
        } else {
            setupDefaultWheels();
        }
        cancelButton.setOnClickListener(view -> onCancelClick(view));
        ensureButton.setOnClickListener(view -> onEnsureClick(view));
    }



    /**
     * 设置（默认滚轮数据）
     */
    private void setupDefaultWheels() {
        // Besides the date list, fillDates records currentDate and currentHour, which the scroll
        // listeners compare against.
        fillDates();
        // The last entry of each list is selected, which is today, the current hour and the
        // current minute, since the lists are capped at now.
        yearAdapter = new TimeWheelAdapter(act,dateValues,dateValues.size()-1,selectedTextSize,normalTextSize);
        yearDayWheel.setViewAdapter(yearAdapter);
        yearDayWheel.setVisibleItems(5);
        yearDayWheel.setCurrentItem(dateValues.size()-1);
        selectedDate = (String)yearAdapter.getItemText(dateValues.size()-1);

        fillHours();
        hourAdapter = new TimeWheelAdapter(act,hourValues,hourValues.size()-1,selectedTextSize,normalTextSize);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setVisibleItems(5);
        hourWheel.setCurrentItem(hourValues.size()-1);
        selectedHour = (String)hourAdapter.getItemText(hourValues.size()-1);

        fillMinutes();
        minuteAdapter = new TimeWheelAdapter(act,minuteValues,minuteValues.size()-1,selectedTextSize,normalTextSize);
        minuteWheel.setVisibleItems(5);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(minuteValues.size()-1);
        selectedMinute = (String)minuteAdapter.getItemText(minuteValues.size()-1);

        yearDayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheelView) {
                // A new date resets the hour and minute wheels to their first entry, "00". Their
                // lists are refilled for the new date, so fresh adapters are built for them.
                selectedDate = (String)yearAdapter.getItemText(wheelView.getCurrentItem());
                isToday = selectedDate.equals(currentDate);
                fillHours();
                hourAdapter = new TimeWheelAdapter(act,hourValues,0,selectedTextSize,normalTextSize);
                hourWheel.setViewAdapter(hourAdapter);
                hourWheel.setCurrentItem(0);
                selectedHour = (String)hourAdapter.getItemText(0);
                // This must be worked out before fillMinutes, because the minute cap depends on
                // it.
                isThisHour = selectedHour.equals(currentHour);
                fillMinutes();
                minuteAdapter = new TimeWheelAdapter(act,minuteValues,0,selectedTextSize,normalTextSize);
                minuteWheel.setViewAdapter(minuteAdapter);
                minuteWheel.setCurrentItem(0);
                selectedMinute = (String)minuteAdapter.getItemText(0);
                updateTextSizes(selectedDate,yearAdapter);
            }
            @Override
            public void onScrollingStarted(WheelView wheelView) {
            }
        });

        hourWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheelView) {
                // Only the minute wheel depends on the hour, so it alone is refilled and reset.
                selectedHour = (String)hourAdapter.getItemText(wheelView.getCurrentItem());
                isThisHour = selectedHour.equals(currentHour);
                fillMinutes();
                minuteAdapter = new TimeWheelAdapter(act,minuteValues,0,selectedTextSize,normalTextSize);
                minuteWheel.setViewAdapter(minuteAdapter);
                minuteWheel.setCurrentItem(0);
                selectedMinute = (String)minuteAdapter.getItemText(0);
                updateTextSizes(selectedHour,hourAdapter);
            }
            @Override
            public void onScrollingStarted(WheelView wheelView) {
            }
        });

        minuteWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheelView) {
                // The minute is the innermost wheel, so no other wheel changes.
                selectedMinute = (String)minuteAdapter.getItemText(wheelView.getCurrentItem());
                updateTextSizes(selectedMinute,minuteAdapter);
            }

            @Override
            public void onScrollingStarted(WheelView wheelView) {
            }
        });
    }

    /**
     * 设置年月日滚轮
     */
    private void setupYmdWheels (){
        fillYears();
        Logger.log("MeasureTimeActivity","yearIndex"+getYearIndex(2014));
        // getYearIndex also sets monthCount. For example, a year three before the current one
        // gives index 7 among the eleven entries.
        yearAdapter = new TimeWheelAdapter(act,yearValues,getYearIndex(selectedYear),selectedTextSize,normalTextSize);
        yearDayWheel.setViewAdapter(yearAdapter);
        yearDayWheel.setVisibleItems(5);
        yearDayWheel.setCurrentItem(getYearIndex(selectedYear));

        fillMonths(monthCount);
        Logger.log("MeasureTimeActivity","monthIndex"+getMonthIndex(selectedMonth));
        // getMonthIndex also calls updateMaxDay, which sets the dayCount used by fillDays a few
        // lines below.
        hourAdapter = new TimeWheelAdapter(act,monthValues,getMonthIndex(selectedMonth),selectedTextSize,normalTextSize);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setVisibleItems(5);
        hourWheel.setCurrentItem(getMonthIndex(selectedMonth));

        fillDays(dayCount);
        // The day list starts at "01", so day d sits at index d-1.
        minuteAdapter = new TimeWheelAdapter(act,dayValues,selectedDay-1,selectedTextSize,normalTextSize);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setVisibleItems(5);
        minuteWheel.setCurrentItem(selectedDay-1);

        yearDayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheelView) {
                String yearStr = (String)yearAdapter.getItemText(wheelView.getCurrentItem());
                updateTextSizes(yearStr,yearAdapter);
                selectedYear = Integer.parseInt(yearStr);
                yearText = yearStr;
                // yearStr came from String.valueOf in fillYears, so comparing strings is enough.
                // Only the current year is capped at the current month.
                if(yearStr.equals(String.valueOf(getCurrentYear()))){
                    fillMonths(getCurrentMonth());
                }else{
                    fillMonths(12);
                }

                hourAdapter = new TimeWheelAdapter(act,monthValues,0,selectedTextSize,normalTextSize);
                hourWheel.setViewAdapter(hourAdapter);
                hourWheel.setCurrentItem(0);
                monthText = (String)hourAdapter.getItemText(0);
                // The month wheel goes back to its first entry, "01", so the day limit is worked
                // out for month 1. selectedMonth is not changed here.
                dayText = "01";
                updateMaxDay(selectedYear,1);
                fillDays(dayCount);
                minuteAdapter = new TimeWheelAdapter(act,dayValues,0,selectedTextSize,normalTextSize);
                minuteWheel.setViewAdapter(minuteAdapter);
                minuteWheel.setCurrentItem(0);

            }
            @Override
            public void onScrollingStarted(WheelView wheelView) {
            }
        });

        hourWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheelView) {
                String monthStr = (String)hourAdapter.getItemText(wheelView.getCurrentItem());
                updateTextSizes(monthStr,hourAdapter);
                monthText = monthStr;
                dayText = "01";
                String temp = monthStr;
                if(monthStr.startsWith("0")){
                    temp = monthStr.substring(1);
                }

                // The leading zero is removed before parsing. For example, "09" becomes "9", then
                // month 9, which gives 30 days unless it is the current month.
                updateMaxDay(selectedYear,Integer.parseInt(temp));
                fillDays(dayCount);

                minuteAdapter = new TimeWheelAdapter(act,dayValues,0,selectedTextSize,normalTextSize);
                minuteWheel.setViewAdapter(minuteAdapter);
                minuteWheel.setCurrentItem(0);

            }
            @Override
            public void onScrollingStarted(WheelView wheelView) {
            }
        });

        minuteWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheelView) {
                String dayStr = (String)minuteAdapter.getItemText(wheelView.getCurrentItem());
                updateTextSizes(dayStr,minuteAdapter);
                // Only the day text changes, because no other wheel depends on the day.
                dayText = dayStr;
            }

            @Override
            public void onScrollingStarted(WheelView wheelView) {
            }
        });
    }

    /**
     * 设置滚轮日期
     */
    public void setDate(int year,  int month,  int day) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
        // In the current year, only months up to the current month are offered.
        if(year == getCurrentYear()){
            this.monthCount = getCurrentMonth();
        }else{
            this.monthCount = 12;
        }
        updateMaxDay(year,month);
    }

    /**
     * 设置各天数进 滚轮数据
     */
    private void fillDays(int dayCount) {
        // Gives zero-padded labels. For example, 3 gives "01", "02", "03", and 0 leaves the list
        // empty.
        dayValues.clear();
        for (int i = 1; i <=dayCount ; i++) {
            dayValues.add(twoDigitFormat.format(i));
        }
    }

    /**
     * 填充时间
     *
     */
    private void fillHours() {
        // On today's date the list ends at the current hour. For example, at hour 14 it holds 15
        // entries, "00" to "14".
        hourValues.clear();
        int maxValue = 23;
        if(isToday){
            maxValue = calendar.get(Calendar.HOUR_OF_DAY);
        }
        for (int i = 0; i <= maxValue; i++) {
            hourValues.add(twoDigitFormat.format(i));
        }
    }

    /**
     * 填充分钟
     *
     */
    private  void fillMinutes() {
        minuteValues.clear();
        int maxValue = 59;
        // The cap applies only when both today and the current hour are selected. Otherwise all 60
        // minutes are listed.
        if(isToday && isThisHour){
            maxValue = calendar.get(Calendar.MINUTE);
        }
        for (int i = 0; i <= maxValue; i++) {
            minuteValues.add(twoDigitFormat.format(i));
        }
    }

    /**
     * 填充月份
     *
     */
    private  void fillMonths(int monthCount) {
        monthValues.clear();
        for (int i = 1; i <= monthCount ; i++) {
            monthValues.add(twoDigitFormat.format(i));
        }
    }

    /**
     * 填充年
     *
     */
    private  void fillYears() {
        // Lists eleven years, oldest first, ending with the current year. It adds to yearValues
        // without clearing it, and it runs once, from setupYmdWheels.
        int maxValue = getCurrentYear();
        for (int i = maxValue - 10; i <= maxValue; i++) {
            yearValues.add(String.valueOf(i));
        }

    }

    /**
     * 填充日期
     *
     */
    private void fillDates() {
        // Builds 101 entries, oldest first. i=100 gives the date 100 days back and i=0 gives
        // today, which is the last index.
        long currentLongTime = calendar.getTimeInMillis();
        currentDate = dateFormat.format(currentLongTime);
        currentHour = hourFormat.format(currentLongTime);
        for (int i = 100; i >=0 ; i--) {
            // Since millisPerDay is a long, the product is computed in long arithmetic. Each step
            // goes back by a fixed 24 hours.
            long time = currentLongTime - i * millisPerDay;
            String value = dateFormat.format(time);
            dateValues.add(value);
        }
    }

    /**
     * 关闭
     */
    private void onCancelClick(View v) {
        finish();
    }


    /**
     * 确定
     */
    private void onEnsureClick(View v) {
        // Builds the result, sends it back to the caller and closes the screen.
        confirmSelection();
    }



    /**
     * 计算某年某月的最大天数
     *
     */
    public void updateMaxDay(int year, int month){

        /**
         * 判断闰年，依据：
         *  四年一闰，百年不闰
         */
        // 计算当前年是否为闰年
        boolean isLeapYear = (year%4==0) && (year%100!=0);
        for (int i = 1; i <= 12;i++) {
            // Months 1 to 12 each set dayCount. Any other value leaves the previous dayCount in
            // place.
            switch(month)
            {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    dayCount = 31;
                    break;
                case 2:
                    if (isLeapYear) {
                        dayCount = 29;
                    }else{
                        dayCount = 28;
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    dayCount = 30;
                    break;
                default:
                    break;
            }
        }

        // For the current month the count is cut to today's day of the month, so no future day is
        // offered.
        if(year==getCurrentYear() && month==getCurrentMonth()){
            dayCount = getCurrentDay();
        }
    }

    /**
     * 获取某一月份的index
     *
     */
    public int getMonthIndex(int selectedMonth){
        // Also sets dayCount through updateMaxDay. For example, with monthCount 12 and month 3,
        // the loop counts 1 and 2, breaks at 3 and returns 2. Month 12 never breaks and gives 11.
        int monthIndex = 0;
        updateMaxDay(selectedYear,selectedMonth);

        for (int i = 1; i < monthCount; i++) {
            if(selectedMonth==i){
                break;
            }
            monthIndex = monthIndex + 1;
        }

        return monthIndex;
    }

    /**
     * 获取某一年份的index
     *
     */
    public int getYearIndex(int selectedYear){
        // Also sets monthCount. The index is the offset from current year minus 10, so the current
        // year gives 10. A year outside that range runs the whole loop and gives 11.
        int yearIndex = 0;
        if(selectedYear != getCurrentYear()){
            monthCount = 12;
        }else{
            monthCount = getCurrentMonth();
        }

        for (int i = getCurrentYear() - 10; i <= getCurrentYear(); i++) {
            if(i==selectedYear){
                break;
            }
            yearIndex = yearIndex + 1;
        }

        return yearIndex;
    }


    /**
     * 确认选择结果
     */
    public void confirmSelection() {
        // Year-month-day mode gives "year-month-day" from the text fields. The default mode gives
        // "date hour:minute".
        StringBuilder sb = new StringBuilder ();
        if(isYmd){
            sb.append(yearText);
            sb.append("-");
            sb.append(monthText);
            sb.append("-");
            sb.append(dayText);
        }else{
            sb.append(selectedDate);
            sb.append(" ");
            sb.append(selectedHour);
            sb.append(":");
            sb.append(selectedMinute);
        }
        Logger.log("MeasureTimeActivity",sb.toString());
        // The result extra is added to the intent that opened this screen and sent back with
        // RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra("selectTime", sb.toString());
        setResult(Activity.RESULT_OK, intent);
        act.finish();
}


    /**
     * 更新textview的样式 选中或者默认
     *
     * @param adapter
     */
    public void updateTextSizes( String selectedDate, TimeWheelAdapter adapter) {
        // Each text view from the adapter whose text equals the chosen value gets the large size.
        // All others get the normal size.
        ArrayList list = adapter.getTextViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) list.get(i);
            String currentText = textvew.getText().toString();
            if (selectedDate.equals(currentText)) {
                textvew.setTextSize(selectedTextSize);
            } else {
                textvew.setTextSize(normalTextSize);
            }
        }
    }

    /**
     * 时间滚轮Adapter
     */
    private static class TimeWheelAdapter extends AbstractWheelTextAdapter {
        /**
         * The same list object the caller passed in, so later refills of that list show up through
         * this adapter.
         */
        ArrayList items;

        protected TimeWheelAdapter(Context context, ArrayList items, int current , int selectedTextSize, int normalTextSize) {
            // The item layout is passed in, along with the first selected index and the two text
            // sizes. The text of each item is put into the tempValue1 view.
            super(context, R.layout.item_time_choise, 0,current,selectedTextSize, normalTextSize);
            this.items = items;
            setItemTextResource(R.id.tempValue1);
        }

        @Override
        public View getItemView(int currentIndex, View currentView, ViewGroup group) {
            View view = super.getItemView(currentIndex, currentView, group);
            return view;
        }

        @Override
        protected CharSequence getItemText(int i) {
            // Each element is cast to String, so the lists must hold only strings.
            return "" + (String) items.get(i);
        }

        @Override
        public int getItemCount() {
            // The wheel's item count follows the list's current size.
            return items.size();
        }
    }
}
