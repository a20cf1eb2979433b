/*
 * Lets the user pick half-hour slots in three periods of a day, each with a select-all box, and
 * reports the picks as one comma-separated string. The selection set is parsed lazily from the
 * "time" argument on first use and then changed only by checkbox listeners. getSelectedTime reads
 * it back in slot order. The whole view is built in code, with no layout resource.
 */
package com.welbebex.doctor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 一天的可预约时间段: 上午 / 下午 / 晚上, 每半小时一格, 可单选也可整段全选.
 * 参数 "time" 是已选时间, 逗号分隔(如 "8:00,8:30"), {@link #getSelectedTime()} 按同样格式返回
 */
public class TimeChoiceFragment extends Fragment {

    private static final String[] PERIOD_NAMES = {"上午", "下午", "晚上"};
    /**
     * Lists follow the order of PERIOD_NAMES; onCreateView pairs the two by index.
     */
    private static final List<List<String>> PERIOD_TIMES = Arrays.asList(
            Arrays.asList("8:00", "8:30", "9:00", "9:30", "10:00", "10:30", "11:00", "11:30"),
            Arrays.asList("12:00", "12:30", "13:00", "13:30", "14:00", "14:30", "15:00", "15:30", "16:00", "16:30", "17:00", "17:30"),
            Arrays.asList("18:00", "18:30", "19:00", "19:30", "20:00", "20:30", "21:00", "21:30", "22:00", "22:30", "23:00", "23:30", "24:00"));

    /**
     * Null until getSelectedTimes first runs, so read it only through that method.
     */
    private Set<String> selectedTimes;

    /**
     * Parses the argument on the first call: "8:00, 8:30,,9:00" becomes {8:00, 8:30, 9:00},
     * because pieces are trimmed and blank ones dropped. A value that is not in PERIOD_TIMES stays
     * in the set but is never shown or returned.
     */
    private Set<String> getSelectedTimes() {
        if (selectedTimes == null) {
            selectedTimes = new LinkedHashSet<>();
            String time = getArguments() != null ? getArguments().getString("time") : null;
            if (!TextUtils.isEmpty(time)) {
                for (String t : time.split(",")) {
                    if (!TextUtils.isEmpty(t.trim())) {
                        selectedTimes.add(t.trim());
                    }
                }
            }
        }
        return selectedTimes;
    }

    /**
     * 已选时间, 按时间先后用逗号连接
     */
    public String getSelectedTime() {
        // Walks PERIOD_TIMES rather than the set, so the result is in time order whatever the
        // click order: clicking 9:00 and then 8:00 gives "8:00,9:00". An empty selection gives "".
        List<String> times = new ArrayList<>();
        for (List<String> period : PERIOD_TIMES) {
            for (String t : period) {
                if (getSelectedTimes().contains(t)) {
                    times.add(t);
                }
            }
        }
        return TextUtils.join(",", times);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < PERIOD_TIMES.size(); i++) {
            addPeriod(content, PERIOD_NAMES[i], PERIOD_TIMES.get(i));
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(content);
        return scrollView;
    }

    private void addPeriod(LinearLayout content, String name, List<String> times) {
        CheckBox allCheck = new CheckBox(getContext());
        allCheck.setText(name + "(全选)");
        content.addView(allCheck);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(4);
        List<CheckBox> boxes = new ArrayList<>();
        for (String time : times) {
            CheckBox box = new CheckBox(getContext());
            box.setText(time);
            // The initial state is set before the listener is attached, so restoring the selection
            // does not run the listener.
            box.setChecked(getSelectedTimes().contains(time));
            box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    getSelectedTimes().add(time);
                } else {
                    getSelectedTimes().remove(time);
                }
                // Keeps the period's select-all box in step: it is checked only while every slot
                // of the period is selected. setChecked does not fire its OnClickListener, so this
                // cannot loop back into the slots.
                allCheck.setChecked(getSelectedTimes().containsAll(times));
            });
            boxes.add(box);
            grid.addView(box);
        }
        content.addView(grid);
        // Reflects the restored selection, e.g. checked when all eight morning slots were in the
        // argument.
        allCheck.setChecked(getSelectedTimes().containsAll(times));
        // A click listener reacts only to user taps. Each slot's own change listener then updates
        // the set.
        allCheck.setOnClickListener(v -> {
            boolean checked = allCheck.isChecked();
            for (CheckBox box : boxes) {
                box.setChecked(checked);
            }
        });
    }
}
