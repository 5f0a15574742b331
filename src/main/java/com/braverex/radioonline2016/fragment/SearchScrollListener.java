/*
 * Scroll listener for search results that reports a scroll-to-bottom to both analytics and
 * Leanplum at most once per fling. It uses the fragment's scrollToBottomPending flag as shared
 * state.
 */
package com.braverex.radioonline2016.fragment;

import android.util.Log;
import android.widget.AbsListView;

import com.leanplum.Leanplum;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchRadioListFragment fragment;

    SearchScrollListener(SearchRadioListFragment searchRadioListFragment) {
        this.fragment = searchRadioListFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // mark scrollListener to track as scroll to bottom event when scrolled to bottom
        if(scrollState == SCROLL_STATE_FLING) {
            fragment.scrollToBottomPending = true;
        }
        Log.d(SearchRadioListFragment.TAG, "Search radio scroll state: " + scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Checks that the last item is on screen: with 30 items, a first visible item of 22 and 8
        // visible, 8 equals 30 minus 22. Scrolling without a fling never sets the flag, so it
        // reports nothing.
        if(visibleItemCount == totalItemCount - firstVisibleItem && fragment.scrollToBottomPending) {
            // track scroll to bottom only one for one user scroll action
            fragment.scrollToBottomPending = false;

            fragment.analyticsTracker.trackAction("search", null, null, "scroll-to-bottom");
            Leanplum.track("search-scroll-to-bottom");
            Log.d(SearchRadioListFragment.TAG, "Search radio scroll listener bottom");
        }
    }
};
