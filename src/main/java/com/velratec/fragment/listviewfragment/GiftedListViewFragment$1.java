/*
 * Passes each list scroll, together with the fragment's pagePosition, to fragment.a when that
 * field is set, and ignores changes in scroll state.
 */
package com.velratec.fragment.listviewfragment;

import android.widget.AbsListView;

class GiftedListViewFragment$1 implements AbsListView.OnScrollListener {
	/**
	 * Must be set before scrolling starts, because onScroll reads it without a null check.
	 */
	GiftedListViewFragment fragment;

	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		if (fragment.a != null)
			fragment.a.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, fragment.pagePosition);
	}
}
