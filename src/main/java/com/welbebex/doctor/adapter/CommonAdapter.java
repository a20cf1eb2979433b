/*
 * Serves any list from one row layout and one holder class. A new row is inflated, a holder is
 * built by reflection through its no-argument constructor, and IjActivity.initComponents binds the
 * holder's fields to the row's views. The holder is then kept as the row's tag. Recycled rows
 * reuse that holder, and every row goes to the callback with its item for filling.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welbebex.doctor.activity.IjActivity;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 通用列表适配器：按条目布局创建 ViewHolder（字段按名称或 @IjActivity.ID 绑定到条目中的 View），
 * 再交给 HandleCallBack 填充数据
 */
public class CommonAdapter extends BaseAdapter {
	private Context mContext;
	private List<?> mList;
	private int mLayoutId;
	private Class<?> mHolderClass;
	private HandleCallBack mCallBack;

	public CommonAdapter(Context context, List<?> list, int layoutId, Class<?> holderClass, HandleCallBack callBack) {
		this.mContext = context;
		this.mList = list;
		this.mLayoutId = layoutId;
		this.mHolderClass = holderClass;
		this.mCallBack = callBack;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem is never asked for a position on it.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
			try {
				// The holder class needs a no-argument constructor of any visibility; a non-static
				// inner class has none, so it fails here.
				Constructor<?> constructor = mHolderClass.getDeclaredConstructor();
				constructor.setAccessible(true);
				holder = constructor.newInstance();
			} catch (Exception e) {
				// Any reflection failure becomes an unchecked exception naming the holder class,
				// which fails the row build.
				throw new IllegalArgumentException("cannot create " + mHolderClass.getName(), e);
			}
			IjActivity.initComponents(mContext, convertView, holder);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder bound when it was created.
			holder = convertView.getTag();
		}
		// With no callback the rows show the layout as inflated, without item data.
		if (mCallBack != null) {
			mCallBack.handle(position, convertView, parent, holder, getItem(position));
		}
		return convertView;
	}

	public interface HandleCallBack {
		void handle(int position, View convertView, ViewGroup parent, Object holder, Object item);
	}
}
