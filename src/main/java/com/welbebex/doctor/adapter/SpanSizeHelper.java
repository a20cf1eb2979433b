/*
 * Lets a wrapping adapter give its header and footer rows a full row in grid layouts. For a
 * GridLayoutManager it swaps in a lookup that asks a callback, passing the previous lookup so
 * normal items keep their spans. For a staggered grid, each such holder is marked full-span.
 */
package com.welbebex.doctor.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 包装适配器（头部、尾部）在网格布局中占满整行
 */
public class SpanSizeHelper {

	public static void onAttachedToRecyclerView(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView, final SpanSizeCallback callback) {
		// The wrapped adapter is notified first, so a lookup it installs there is the one captured
		// below as the old lookup.
		innerAdapter.onAttachedToRecyclerView(recyclerView);

		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			// Captured before replacement; the callback can return oldLookup.getSpanSize(position)
			// for ordinary items, and getSpanCount() for header and footer positions.
			final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return callback.getSpanSize(gridLayoutManager, spanSizeLookup, position);
				}
			});
			gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
		}
	}

	/**
	 * Only staggered grid layout params have a full-span flag; with any other params, or none, the
	 * holder is left unchanged.
	 */
	public static void setFullSpan(RecyclerView.ViewHolder holder) {
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
			((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
		}
	}

	public interface SpanSizeCallback {
		int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
	}
}
