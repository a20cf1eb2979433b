/*
 * Fills share_dialog_item views for a share dialog from a list in which each item is either a
 * ShareSDK Platform or a CustomerLogo. For a Platform, getIcon and getName find a bitmap and a
 * label by the platform's name through the Mob tools resource helper. For a CustomerLogo, the
 * bitmap and label stored on the object are used directly. Views are reused through a
 * ShareItemHolder kept in each view's tag.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.welbebex.doctor.R;
import com.welbebex.doctor.onekeyshare.CustomerLogo;

import java.util.ArrayList;

public class ShareSDKAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Mixed list; getView casts any item that is not a Platform to CustomerLogo, so an item of any
	 * other type throws ClassCastException.
	 */
	private ArrayList<Object> shareItems;
	private Context mContext;

	public ShareSDKAdapter(Context context, ArrayList<Object> shareItems) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
		this.shareItems = shareItems;
	}

	@Override
	public int getCount() {
		return shareItems.size();
	}

	@Override
	public Object getItem(int position) {
		return shareItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareItemHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.share_dialog_item, null);
			viewHolder = new ShareItemHolder();
			viewHolder.logo = (ImageView) convertView
					.findViewById(R.id.share_icon);
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.share_label);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShareItemHolder) convertView.getTag();
		}
		Bitmap enableLogo = null;
		String label = "";
		Object item = getItem(position);
		if (item instanceof Platform) {
			enableLogo = getIcon((Platform)item);
			label = getName((Platform)item);
		} else {
			CustomerLogo customerLogo = (CustomerLogo) item;
			enableLogo = customerLogo.enableLogo;
			label = customerLogo.label;
		}
		viewHolder.logo.setImageBitmap(enableLogo);
		viewHolder.label.setText(label);
		return convertView;
	}
	/**
	 * Builds the resource name as "logo_" plus the platform name, so a platform named Sample looks
	 * up logo_Sample. Returns null when the platform or its name is null.
	 */
	private Bitmap getIcon(Platform plat) {
		Bitmap snsIcon = null;
		if (plat != null) {
			String name =plat.getName();
			if (name != null) {
				int resId = com.mob.tools.utils.R.getBitmapRes(
						mContext.getApplicationContext(), "logo_"
								+ plat.getName());
				snsIcon = BitmapFactory.decodeResource(mContext.getResources(), resId);
			}
		}
		return snsIcon;
	}
	/**
	 * Looks up a string resource whose name is exactly the platform name. Returns "" when the
	 * platform or its name is null, and null when no id greater than zero is found; getView passes
	 * that value to the label as it is.
	 */
	private String getName(Platform plat) {
		String name = "";
		if (plat != null) {
			String platformName = plat.getName();
			if (platformName != null) {
				int resId = com.mob.tools.utils.R.getStringRes(mContext.getApplicationContext(), plat.getName());
				if (resId > 0) {
					name = mContext.getString(resId);
				} else {
					name = null;
				}
			}
		}
		return name;

	}

	class ShareItemHolder {
		public ImageView logo;
		public TextView label;
	}

}
