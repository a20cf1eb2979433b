/*
 * Shows a list in a RecyclerView, where an ItemViewDelegateManager picks each row's type, layout
 * and binding. Delegates are added after construction with addItemViewDelegate. getItemViewType
 * asks the manager for a type per item, and onCreateViewHolder inflates that type's layout and
 * attaches click handlers once per holder. onBindViewHolder then passes the item to the manager to
 * fill the row. Clicks reach the optional OnItemClickListener with the holder's adapter position
 * at the moment of the tap.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import delegate.ItemViewDelegate;
import delegate.ItemViewDelegateManager;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<RviewHolder> {
    protected OnItemClickListener listener;
    protected Context context;
    protected List<T> data;
    protected ItemViewDelegateManager delegates;

    /**
     * Row tap callbacks. The position comes from getAdapterPosition, so it can be
     * RecyclerView.NO_POSITION (-1) while updates are pending. The long-click result tells the
     * view whether the event was consumed.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // With no delegates registered, the base class's default type 0 is used.
        if (!useDelegates()) return super.getItemViewType(position);
        return delegates.getItemViewType(data.get(position), position);
    }

    @Override
    public RviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The manager must have a delegate for this viewType, since its layout id drives the
        // inflation.
        ItemViewDelegate delegate = delegates.getItemViewDelegate(viewType);
        int layoutId = delegate.getItemViewLayoutId();
        RviewHolder holder = RviewHolder.inflate(context, parent, layoutId);
        onViewHolderCreated(holder, holder.getItemView());

        // Handlers are attached once per created holder rather than on every bind, so they look up
        // the position at tap time instead of holding a stale one.
        bindClickListeners(parent, holder, viewType);

        return holder;
    }

    public void onViewHolderCreated(RviewHolder holder, View itemView) {

    }

    protected void bindClickListeners(ViewGroup parent, RviewHolder holder, int viewType) {
        // Subclasses can turn off clicks for a view type through isViewTypeEnabled.
        if (!isViewTypeEnabled(viewType)) return;
        holder.getItemView().setOnClickListener(v -> {
            handleItemClick(holder, v);
        });

        holder.getItemView().setOnLongClickListener(v ->
                handleItemLongClick(holder, v));
    }

    private void handleItemClick(RviewHolder holder, View v) {
        if (listener != null) {
            int position = holder.getAdapterPosition();
            listener.onItemClick(v, holder, position);
        }
    }

    private boolean handleItemLongClick(RviewHolder holder, View v) {
        if (listener != null) {
            int position = holder.getAdapterPosition();
            return listener.onItemLongClick(v, holder, position);
        }
        // Returning false with no listener leaves the long press unconsumed, so the view's normal
        // handling continues.
        return false;
    }

    @Override
    public void onBindViewHolder(RviewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    public void convert(RviewHolder holder, Object t) {
        // Passes the holder's adapter position rather than the position given to onBindViewHolder.
        delegates.convert(holder, t, holder.getAdapterPosition());
    }

    protected boolean isViewTypeEnabled(int viewType) {
        return true;
    }

    public MultiItemTypeAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        delegates = new ItemViewDelegateManager();
    }

    /**
     * Returns the adapter so that registrations can be chained.
     */
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate itemViewDelegate) {
        delegates.addDelegate(itemViewDelegate);
        return this;
    }

    protected boolean useDelegates() {
        return delegates.getItemViewDelegateCount() > 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
