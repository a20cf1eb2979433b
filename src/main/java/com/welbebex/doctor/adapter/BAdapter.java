/*
 * Gives list adapters the same view binding the activities use: initComponents hands the row view
 * and holder to IjActivity.initComponents, which fills the holder's fields.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.welbebex.doctor.activity.IjActivity;

/**
 * BaseAdapter 基类，initComponents 把条目中的 View 按字段名绑定到 ViewHolder
 */
public abstract class BAdapter extends BaseAdapter {

	public BAdapter() {
		super();
	}

	protected void initComponents(Context ctx, View convertView, Object holder) {
		IjActivity.initComponents(ctx, convertView, holder);
	}
}
