/*
 * Builds plain TextView rows in code for a first- or second-level menu and marks the row at
 * selectedPosition. setSelectedPosition redraws the list, so the old selection loses its highlight
 * and the new one gains it.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbebex.doctor.model.NameIdModel;

import java.util.List;

import util.DensityUtil;

/**
 * 一级、二级菜单的名称列表，选中项高亮
 */
public class NameListAdapter extends BaseAdapter {
    private final Context context;
    private final List<NameIdModel> items;
    /**
     * -1 means nothing is selected, since no row has that position.
     */
    private int selectedPosition = -1;

    public NameListAdapter(Context context, List<NameIdModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // items must not be null, because unlike CommonAdapter there is no null check here.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever returns TextViews, so any recycled view
        // came from here.
        TextView nameView = (TextView) convertView;
        if (nameView == null) {
            nameView = new TextView(context);
            // Uses AbsListView.LayoutParams, the type ListView children take; the height is 48dp
            // converted to pixels.
            nameView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(48)));
            nameView.setGravity(Gravity.CENTER_VERTICAL);
            nameView.setPadding(DensityUtil.dp2px(15), 0, DensityUtil.dp2px(15), 0);
            // setTextSize(float) takes sp units.
            nameView.setTextSize(15);
        }
        // Colours are reset on every bind because a recycled view may carry the selected style.
        // The selected row gets #01B3E3 text on white; other rows get #333333 on #F5F5F5.
        boolean selected = position == selectedPosition;
        nameView.setText(items.get(position).getName());
        nameView.setTextColor(selected ? Color.parseColor("#01B3E3") : Color.parseColor("#333333"));
        nameView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        return nameView;
    }
}
