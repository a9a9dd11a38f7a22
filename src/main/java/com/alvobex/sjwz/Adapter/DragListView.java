package com.alvobex.sjwz.Adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for more rows when the user scrolls to its end, and for a refresh
 * when the user pulls down at its top.
 */
public class DragListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshLoadingMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	private OnRefreshLoadingMoreListener listener;
	private boolean loading;// 正在加载更多
	private boolean refreshing;// 正在刷新
	private boolean noMore;// 已全部加载

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshLoadingMoreListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	/** noMore: true when there is nothing more to load. */
	public void onLoadMoreComplete(boolean noMore) {
		loading = false;
		this.noMore = noMore;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && listener != null && !loading && !noMore
				&& getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
			loading = true;
			listener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// 下拉刷新: a drag past the top of the list.
		if (isTouchEvent && deltaY < 0 && listener != null && !refreshing) {
			refreshing = true;
			listener.onRefresh();
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}
}
