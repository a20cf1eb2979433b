/*
 * Wraps another adapter to show header views before its items and footer views after them,
 * shifting positions by the header count. Header and footer Views are stored under view-type keys.
 * getItemViewType returns those keys for the outer positions, and onCreateViewHolder uses them to
 * find the View again. All other types and positions go to the inner adapter. For grids,
 * resolveSpanSize is given to SpanSizeHelper when the adapter is attached, and header or footer
 * holders are passed to SpanSizeHelper.setFullSpan when shown.
 */
package com.welbebex.doctor.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter innerAdapter;

    /**
     * Key is a view type and value is a View. Keys must not equal any inner view type, or
     * onCreateViewHolder would return a header or footer for that type.
     */
    private SparseArrayCompat headerViews = new SparseArrayCompat();
    private SparseArrayCompat footerViews = new SparseArrayCompat();

    public HeaderAndFooterWrapper(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    private int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    private boolean isFooterPosition(int position) {
        // With 2 headers and 5 inner items, positions 7 and up are footers.
        return position >= getHeaderCount() + getRealItemCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private int resolveSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup originalLookup, int position) {
        int type = getItemViewType(position);
        // Headers and footers take the full span count. Inner items keep the original lookup's
        // size, or 1 if there is none.
        if (headerViews.get(type) != null) return gridLayoutManager.getSpanCount();

        if (footerViews.get(type) != null) return gridLayoutManager.getSpanCount();

        if (originalLookup != null) return originalLookup.getSpanSize(position);

        return 1;
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // keyAt indexes keys in ascending order, so headers appear sorted by their view-type key.
        if (isHeaderPosition(position)) return headerViews.keyAt(position);

        // With 2 headers and 5 items, position 8 maps to footer index 1.
        if (isFooterPosition(position))
            return footerViews.keyAt(position - getHeaderCount() - getRealItemCount());

        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SpanSizeHelper.onAttachedToRecyclerView(innerAdapter, recyclerView, (gridLayoutManager, lookup, position) -> resolveSpanSize(gridLayoutManager, lookup, position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer Views are shown as stored, with no data to bind.
        if (isHeaderPosition(position)) return;

        if (isFooterPosition(position)) return;

        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null)
            return RviewHolder.create(parent.getContext(), (View) headerViews.get(viewType));
        else if (footerViews.get(viewType) != null)
            return RviewHolder.create(parent.getContext(), (View) footerViews.get(viewType));
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);

        // Layout position decides whether this holder is an outer cell that must span the full
        // width.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            SpanSizeHelper.setFullSpan(holder);
        }
    }
}
