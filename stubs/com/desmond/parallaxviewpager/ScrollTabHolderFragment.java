/*
 * Stand-in for ScrollTabHolderFragment of the parallax-viewpager library (not to be had here):
 * a support Fragment for a tab whose list scroll is reported to the ScrollTabHolder set with
 * setScrollTabHolder. The holder is in the field `a`, the library's obfuscated name that the
 * app's GiftedListViewFragment$1 and RedeemedListViewFragment$1 read; it is public because
 * those are top-level classes outside this package and not subclasses.
 */
package com.desmond.parallaxviewpager;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

    public ScrollTabHolder a;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        a = scrollTabHolder;
    }

    @Override
    public abstract void adjustScroll(int scrollHeight, int headerTranslationY);

    /** A tab does not react to the scroll of lists; its holder does. */
    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount, int pagePosition) {
    }
}
