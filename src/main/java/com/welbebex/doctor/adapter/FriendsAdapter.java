/*
 * Binds a list of PatientReportQueryPageDataClass.ResultInfo items to item_friends rows and opens
 * PatientDataActivity when a row's text view is tapped. getView inflates a row only when no
 * recycled view is passed in, fills a ViewHolder through initComponents and stores it as the
 * view's tag. Later binds read the holder back from the tag instead of looking the views up again.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.PatientDataActivity;
import com.welbebex.doctor.dataclass.PatientReportQueryPageDataClass;
import com.welbebex.doctor.util.SPreferencesmyy;

import java.util.List;

public class FriendsAdapter extends BAdapter {

	private Context ctx;
	private LayoutInflater mInflater;
	/**
	 * Held by reference, not copied, so getCount and getItem read the caller's list directly.
	 */
	private List<PatientReportQueryPageDataClass.ResultInfo> data;

	public FriendsAdapter(Context ctx, List<PatientReportQueryPageDataClass.ResultInfo> data) {
		super();
		this.ctx = ctx;
		this.data = data;
		this.mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_friends, null);
			holder = new ViewHolder();

			initComponents(ctx, convertView, holder);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind, so a recycled row gets a new listener in place of the one from its
		// previous position.
		holder.tvgroupItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intentPatientData = new Intent(ctx, PatientDataActivity.class);
				// Name and sex are read through SPreferencesmyy.getData under fixed keys, not
				// taken from the item at position, and are then converted with toString().
				intentPatientData.putExtra("userName", SPreferencesmyy.getData(ctx,  "userNamepatinet", "").toString());
				intentPatientData.putExtra("userSex", SPreferencesmyy.getData(ctx,  "userSexpatinet", "").toString());
				// Extra keys are matched as exact strings, so uesrAge keeps this spelling for
				// anything that reads this Intent.
				intentPatientData.putExtra("uesrAge", "无");
				intentPatientData.putExtra("zhengzhuang",  "无");
				intentPatientData.putExtra("usrUserId",  "usrUserId");
				ctx.startActivity(intentPatientData);

			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView tvgroupItem;
	}
}
