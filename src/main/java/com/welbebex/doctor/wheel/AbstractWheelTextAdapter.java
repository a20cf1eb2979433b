/*
 * Supplies item views for a wheel: each view's text comes from getItemText, and its size is the
 * larger one only for the index given at construction. Every distinct TextView it binds is kept in
 * getTextViews, so callers can restyle them later; reused views appear in that list only once.
 */
package com.welbebex.doctor.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮的文字条目: 条目布局 itemResource 里 id 为 itemTextResource 的 TextView(为 0 时条目本身就是 TextView)显示
 * getItemText; 初始选中的一项用大字号, 其余用小字号. getTextViews 是已建出的所有条目文字, 供滚动后改字号.
 */
public abstract class AbstractWheelTextAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Fixed at construction; later selection changes on the wheel do not change which index gets
     * the selected size.
     */
    private final int currentIndex;
    private final int selectedTextSize;
    private final int normalTextSize;
    private final ArrayList<TextView> textViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                                       int selectedTextSize, int normalTextSize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.selectedTextSize = selectedTextSize;
        this.normalTextSize = normalTextSize;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract int getItemCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public ArrayList<TextView> getTextViews() {
        return textViews;
    }

    public View getItemView(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes give null, which WheelView treats as no item.
        if (index < 0 || index >= getItemCount()) {
            return null;
        }
        View view = convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
        // With a text id of 0, the whole item must itself be a TextView.
        TextView textView = itemTextResourceId == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResourceId);
        if (textView != null) {
            // A reused convertView brings the same TextView back, so it is added only once.
            if (!textViews.contains(textView)) {
                textViews.add(textView);
            }
            CharSequence text = getItemText(index);
            // A null text is shown as empty.
            textView.setText(text == null ? "" : text);
            textView.setTextSize(index == currentIndex ? selectedTextSize : normalTextSize);
        }
        return view;
    }
}
