/*
 * Binds one evaluation row for a CommonAdapter. It fills the review text, the reviewer nickname
 * and the score label, then shows as many star views as the whole-number score.
 */
package com.welbebex.doctor.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.welbebex.doctor.adapter.CommonAdapter;
import com.welbebex.doctor.dataclass.GetDoctorEvaluateDataClass;

class PatientEvaluationActivityClosure implements CommonAdapter.HandleCallBack {
	final PatientEvaluationActivity activity;

    PatientEvaluationActivityClosure(PatientEvaluationActivity rootActivity) {
        activity = rootActivity;
    }

    @Override
    public void handle(int position, View itemView, ViewGroup parent,
    		Object viewholder, Object bean) {
    	
	    // The adapter must supply a PatientEvaluationActivity.ViewHolder and a
	    // ListDoctorEvaluateInfo; any other types fail these casts.
	    PatientEvaluationActivity.ViewHolder holder = (PatientEvaluationActivity.ViewHolder) viewholder;
		GetDoctorEvaluateDataClass.ListDoctorEvaluateInfo item = (GetDoctorEvaluateDataClass.ListDoctorEvaluateInfo) bean;

		holder.tvcontent.setText(item.content);

		holder.tvname.setText(item.nickname);
		// The score gets a unit suffix, so "4" is shown as "4分".
		holder.tvuserevaluate.setText(item.result+"分");
		
		// Stars fill from the left: "3" shows stars one to three and hides four and five. An empty
		// score, or any value other than "0" to "5" such as "4.5", changes no star visibility.
		if (!TextUtils.isEmpty(item.result)) {
			if (item.result.equals("0")) {
				holder.tvstar1.setVisibility(View.GONE);
				holder.tvstar2.setVisibility(View.GONE);
				holder.tvstar3.setVisibility(View.GONE);
				holder.tvstar4.setVisibility(View.GONE);
				holder.tvstar5.setVisibility(View.GONE);
			}
			else if (item.result.equals("1")) {
				holder.tvstar1.setVisibility(View.VISIBLE);
				holder.tvstar2.setVisibility(View.GONE);
				holder.tvstar3.setVisibility(View.GONE);
				holder.tvstar4.setVisibility(View.GONE);
				holder.tvstar5.setVisibility(View.GONE);
			}
			else if (item.result.equals("2")) {
				holder.tvstar1.setVisibility(View.VISIBLE);
				holder.tvstar2.setVisibility(View.VISIBLE);
				holder.tvstar3.setVisibility(View.GONE);
				holder.tvstar4.setVisibility(View.GONE);
				holder.tvstar5.setVisibility(View.GONE);
			}
			else if (item.result.equals("3")) {
				holder.tvstar1.setVisibility(View.VISIBLE);
				holder.tvstar2.setVisibility(View.VISIBLE);
				holder.tvstar3.setVisibility(View.VISIBLE);
				holder.tvstar4.setVisibility(View.GONE);
				holder.tvstar5.setVisibility(View.GONE);
			}
			else if (item.result.equals("4")) {
				holder.tvstar1.setVisibility(View.VISIBLE);
				holder.tvstar2.setVisibility(View.VISIBLE);
				holder.tvstar3.setVisibility(View.VISIBLE);
				holder.tvstar4.setVisibility(View.VISIBLE);
				holder.tvstar5.setVisibility(View.GONE);
			}
			else if (item.result.equals("5")) {
				holder.tvstar1.setVisibility(View.VISIBLE);
				holder.tvstar2.setVisibility(View.VISIBLE);
				holder.tvstar3.setVisibility(View.VISIBLE);
				holder.tvstar4.setVisibility(View.VISIBLE);
				holder.tvstar5.setVisibility(View.VISIBLE);
			}
		}
	}
}
