/*
 * Feeds an AutoCompleteTextView without filtering anything itself. The caller queries candidates
 * for the typed text and passes them to setData, and the Filter only republishes the current list.
 * Subclasses supply getItemText, which gives both each row's text and the text put into the field
 * when a candidate is picked.
 */
package adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * AutoCompleteTextView 的候选列表；候选项由调用方按输入内容查询后通过 setData 设置
 */
public abstract class AutoCompleteAdapter<T> extends CommonAdapter<T> implements Filterable {

    public AutoCompleteAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public abstract String getItemText(T item);

    public void setData(List<T> data) {
        // Keeps the caller's list reference, so later edits to that list also show up here.
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Assumes the item layout's root view is a TextView; otherwise the cast fails.
     */
    @Override
    public void convert(BaseViewHolder helper, T item) {
        ((TextView) helper.getConvertView()).setText(getItemText(item));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Ignores the constraint and takes a snapshot of the current data; a null list
                // gives a count of 0.
                List<T> items = mDatas == null ? new ArrayList<>() : new ArrayList<>(mDatas);
                results.values = items;
                results.count = items.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no candidates, the dropdown is invalidated instead of just refreshed.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public CharSequence convertResultToString(Object resultValue) {
                // Gives the text placed into the field when an item is selected.
                return getItemText((T) resultValue);
            }
        };
    }
}
