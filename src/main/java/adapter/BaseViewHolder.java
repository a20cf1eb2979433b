/*
 * Wraps one inflated ListView row and is stored as that row view's tag, so a recycled row returns
 * the same holder with its cache of child views. get either inflates a new row or takes the holder
 * from the reused view, then records the position being bound. The setters find views through
 * getView and return the holder, so calls can be chained.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView 条目的 ViewHolder，缓存条目中查找过的 View
 */
public class BaseViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get recovers this holder when the ListView hands the view back for reuse.
        convertView.setTag(this);
    }

    public static BaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A reused convertView must have been made by this class, since its tag is cast back to a
        // holder.
        BaseViewHolder holder = convertView == null ? new BaseViewHolder(context, parent, layoutId) : (BaseViewHolder) convertView.getTag();
        // Updated on every bind because a recycled holder moves between positions.
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first lookup for an id searches the row's view tree, and later lookups come from the
        // cache. An id missing from the layout gives null and is searched again each time.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the type the caller expects must match the real view class, or a
        // ClassCastException is raised where the result is used.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
