/*
 * Stand-in for ScrollTabHolder of the parallax-viewpager library (not to be had here): a
 * listener for the scroll of a tab's list, so a parallax header can follow it.
 */
package com.desmond.parallaxviewpager;

import android.widget.AbsListView;

public interface ScrollTabHolder {

    /** Scrolls the holder's list so it lines up with a header scrolled by scrollHeight. */
    void adjustScroll(int scrollHeight, int headerTranslationY);

    /** The list of the tab at pagePosition was scrolled. */
    void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount, int pagePosition);
}
