/*
 * Turns MultiItemTypeAdapter into a single-layout adapter. The constructor registers one delegate
 * that accepts every item, always inflates the given layout id, and forwards binding to the typed
 * abstract convert. Subclasses then implement only convert(holder, item, position).
 */
package com.welbebex.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

import delegate.ItemViewDelegate;

public abstract class RcommonAdapter<T> extends MultiItemTypeAdapter<T> {
    /**
     * Holds the same context and list references the base class stores, under separate names.
     */
    protected Context context2;
    protected LayoutInflater inflater;
    protected int layoutId;
    protected List<T> data2;

    public RcommonAdapter(Context context, List<T> data, final int layoutId) {
        super(context, data);

        this.context2 = context;

        inflater = LayoutInflater.from(context);

        this.layoutId = layoutId;
        this.data2 = data;

        // Because this delegate claims every item, useDelegates is true from construction on and
        // all rows share one view type.
        this.addItemViewDelegate(new ItemViewDelegate() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return true;
            }

            @Override
            public void convert(RviewHolder holder, Object t, int position) {
                // Unchecked cast: the list is typed T, so every item handed to the delegate is a
                // T. The position is the holder's adapter position, supplied by the base convert.
                RcommonAdapter.this.convert(holder, (T) t, position);
            }

        });

    }

    protected abstract void convert(RviewHolder holder, T t, int position);
}
