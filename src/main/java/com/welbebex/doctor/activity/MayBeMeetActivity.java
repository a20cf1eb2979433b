/*
 * Sets up a screen with a black action-bar title, a back arrow that acts like the system Back key,
 * and a pull-to-refresh list that accepts both pull-down and pull-up gestures. onCreate injects
 * the views before init and setRefreshListener, because both use them.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welbebex.doctor.R;

public class MayBeMeetActivity extends MyActivity {
	
	@InjectView(R.id.maybe_meet_bar)
	View actionBar;
	@InjectView(R.id.maybe_meet_lv)
	PullToRefreshListView maybe_meet_lv;
	
	/**
	 * Holds this activity so the anonymous click listener can call onBackPressed on it.
	 */
	Activity act;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maybe_meet);
		ButterKnife.inject(this);
		act = this;
		init();
		
		setRefreshListener();
	}

	private void init() {
		TextView tv = (TextView) actionBar.findViewById(R.id.action_bar_title);
		tv.setTextColor(Color.BLACK);
		tv.setText("可能认识的人");
		
		ImageView iv  = (ImageView) actionBar.findViewById(R.id.back);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				act.onBackPressed();
			}
		});
	}
	
	private void setRefreshListener() {
		// OnRefreshListener2 gives separate callbacks for pulling down from the top and pulling up
		// from the bottom of the list.
		maybe_meet_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
		});
	}
	

}
