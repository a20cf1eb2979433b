/*
 * Holds one inflated RecyclerView item view and looks up its child views by id, caching each
 * result so repeated binds skip findViewById. Setters return the holder so calls can be chained.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.ImageLoader;

public class RviewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps each view id to the child view found under itemView.
     */
    private SparseArray<View> views;
    private View itemView;
    private Context context;

    public RviewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.views = new SparseArray<>();
    }

    public static RviewHolder create(Context context, View itemView) {
        return new RviewHolder(context, itemView);
    }

    /**
     * Inflates with attachToRoot false, so the view is not attached to parent here; the
     * RecyclerView attaches it later.
     */
    public static RviewHolder inflate(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        return new RviewHolder(context, itemView);
    }


    public View getItemView() {
        return itemView;
    }

    // 通用的View的获取
    public View getView(int viewId) {
        // 缓存已查找的View
        View view = views.get(viewId);
        // On a cache miss findViewById runs; if it also returns null, null is stored and the
        // lookup is retried on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    // 提供一些常用的方法
    public RviewHolder setImageUrl(int viewId, String url) {
        ImageView imageView = (ImageView) getView(viewId);
        ImageLoader.load(context, url, imageView);
        return this;
    }

    public RviewHolder setText2(int viewId, String text) {
        TextView textView = (TextView) getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 设置是否可见
     */
    public RviewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden views use GONE, so they take no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


}
