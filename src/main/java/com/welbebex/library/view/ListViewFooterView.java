/*
 * A list footer that inflates its own layout into itself and then shows one of three loading
 * states. setLoadingState is the only method that changes it. The start state shows the progress
 * view with a "data loading" message. Stop hides the progress view and asks the user to tap to
 * load more, and complete hides it and says loading is finished. The progress view and text are
 * looked up in init, which each constructor runs.
 */
package com.welbebex.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.library.R;

public class ListViewFooterView extends LinearLayout {

	/**
	 * These are the state codes for setLoadingState. Any other value leaves the footer as it was.
	 */
	public static final int STATE_LOADING_START = 0x000001;

	public static final int STATE_LOADING_STOP = 0x000002;

	public static final int STATE_LOADING_COMPLETE = 0x000003;

	private ProgressAnimationView mProgressView;

	private TextView mRefreshLoadMore;


	public ListViewFooterView(Context context) {
		super(context);
		init(context);
	}

	public ListViewFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ListViewFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
		// Passing this view as the root attaches the layout's children to this footer, and inflate
		// then returns the footer itself, so the lookups below search those new children.
		View view = mInflater.inflate(R.layout.layout_listview_footer, this);
		LinearLayout footerLayout = (LinearLayout) view.findViewById(R.id.layout_footer);
		LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mProgressView = (ProgressAnimationView) view.findViewById(R.id.pull_to_refresh_load_progress);
		mRefreshLoadMore = (TextView) view.findViewById(R.id.pull_to_refresh_loadmore_text);
	}
	
	public void setLoadingState(int state){
		if(state == STATE_LOADING_START){
			mProgressView.setVisibility(View.VISIBLE);
			mRefreshLoadMore.setText("数据加载中...");
		}else if(state == STATE_LOADING_STOP){
			mProgressView.setVisibility(View.GONE);
			mRefreshLoadMore.setText("点击加载更多");
		}else if(state == STATE_LOADING_COMPLETE){
			mProgressView.setVisibility(View.GONE);
			mRefreshLoadMore.setText("数据加载完成");
		}
	}
}
