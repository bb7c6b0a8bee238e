package com.elrevex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its OnLoadMoreListener for more rows when the user reaches the last row,
 * once for each number of rows held, so a short or finished list asks no more.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener onLoadMoreListener;
	private OnScrollListener onScrollListener;
	private int loadedForCount = -1;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollListener != null)
			onScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onScrollListener != null)
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// An emptied list is being loaded again from its first page, whose end asks anew.
		if (totalItemCount == 0)
			loadedForCount = -1;
		if (onLoadMoreListener != null && totalItemCount > 0 && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != loadedForCount) {
			loadedForCount = totalItemCount;
			onLoadMoreListener.onLoadMore();
		}
	}
}
