/*
 * A tab page for redeemed coupons; adjustScroll realigns one static list shared by all instances,
 * so row 1 starts at the given top offset.
 */
package com.velratec.fragment.listviewfragment;

import com.desmond.parallaxviewpager.ScrollTabHolderFragment;
import com.velratec.utils.MaterialListView;

public class RedeemedListViewFragment extends ScrollTabHolderFragment {
	public static MaterialListView mListView;

	public RedeemedListViewFragment() {
	}

	protected int pagePosition;

	@Override
	public void adjustScroll(int scrollHeight, int headerTranslationY) {
		if (mListView == null) {
			return;
		}
		// Skips only when the offset is 0 and the list has already moved past row 0, for example
		// when the first visible position is 3.
		if (scrollHeight != 0 || mListView.getFirstVisiblePosition() < 1) {
			mListView.setSelectionFromTop(1, scrollHeight);
		}
	}
}
