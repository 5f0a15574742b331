/*
 * Search results list built on RadioListFragment. The page name sent to analytics and returned as
 * the screen name is the hosting SearchRadioActivity's referrer when one is set, and "results"
 * otherwise. A scroll listener attached to the list uses the scrollToBottomPending flag to report
 * reaching the bottom.
 */
package com.braverex.radioonline2016.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.braverex.radioonline2016.SearchRadioActivity;

/**
 * A fragment representing a list of Items.
 */
public class SearchRadioListFragment extends RadioListFragment {
    final static String TAG = SearchRadioListFragment.class.getCanonicalName();

    private String searchQuery = "results";

    /**
     * Set by the scroll listener on a fling and cleared once the bottom has been reported.
     */
    boolean scrollToBottomPending;

    public SearchRadioListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private AbsListView.OnScrollListener scrollListener = new SearchScrollListener(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside a SearchRadioActivity, or with a null referrer, searchQuery keeps its default.
        if(getActivity() instanceof  SearchRadioActivity) {
            String referrer = ((SearchRadioActivity) getActivity()).referrer;
            if (referrer != null) {
                this.searchQuery = referrer;
            }
        }
        mRadioList.setOnScrollListener(scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsTracker.trackPageview(searchQuery);
    }

    @Override
    public void onTabVisible() {
        // nothing to do
    }

    @Override
    public String getScreenName() {
        return searchQuery;
    }
}
