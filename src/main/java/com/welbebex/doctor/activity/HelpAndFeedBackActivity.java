/*
 * Menu screen whose three entries reuse one row layout, each given an icon and a title by
 * setViewData. Butter Knife binds the views and sends their clicks to click. The FAQ entry is
 * hidden and its click does nothing, while the other two open the feature page and the feedback
 * form.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welbebex.doctor.R;

public class HelpAndFeedBackActivity extends IjActivity {
	@InjectView(R.id.back)
	ImageView back;
	@InjectView(R.id.function_referal)
	View function_referal;
	@InjectView(R.id.faq)
	View faq;
	@InjectView(R.id.feedback_msg)
	View feedback_msg;
	Activity act;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_feedback_layout);
		// Must follow setContentView so the injected views exist before initContent reads them.
		ButterKnife.inject(this);
		act = this;
		initContent();
	}

	private void initContent() {
		setViewData(function_referal,"功能介绍",R.drawable.function_referal);
		setViewData(faq,"常见问题",R.drawable.faq);
		faq.setVisibility(View.GONE);
		setViewData(feedback_msg,"反馈意见",R.drawable.feedback_msg);
	}

	/**
	 * Each entry view must contain img_imageview and tv_textview, or the calls below fail.
	 */
	private void setViewData(View view,String title,int resId) {
		ImageView img = (ImageView) view.findViewById(R.id.img_imageview);
		TextView tv = (TextView) view.findViewById(R.id.tv_textview);
		img.setImageResource(resId);
		tv.setText(title);
	}

	@OnClick({ R.id.back, R.id.function_referal, R.id.faq, R.id.feedback_msg })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Goes through the activity's normal back handling instead of calling finish directly.
			act.onBackPressed();
			break;
		case R.id.function_referal:
			 startActivity(new Intent(mContext, HelpFunctionActivity.class));
			break;
		case R.id.faq:
			break;
		case R.id.feedback_msg:
			startActivity(new Intent(mContext, FeedbackActivty.class));
			break;
		}
	}
}
