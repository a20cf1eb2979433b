/*
 * Adds to ArrayAdapter a LayoutInflater made once from the constructor's context, so subclasses
 * can inflate rows without fetching one per getView call.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * ArrayAdapter 基类，子类用 mInflater 创建条目
 */
public class MyArrayAdapter<T> extends ArrayAdapter<T> {
	protected LayoutInflater mInflater;

	public MyArrayAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
		mInflater = LayoutInflater.from(context);
	}
}
