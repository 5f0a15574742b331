/*
 * Tab of recommended radios built on RadioListFragment. Each resume and each recommendations
 * response reloads the list from favoritesStore, then switches between the list and a loading view
 * depending on whether the adapter holds any items. When it becomes the visible tab, it logs a
 * debug line and records a recommendations page view.
 */
package com.braverex.radioonline2016.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.api.RecommendedApiImpl;

public class RecommendationsFragment extends RadioListFragment {
    private final static String TAG = RecommendationsFragment.class.getCanonicalName();

    @InjectView(R.id.recommendation_loading)
    View mLoadingView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, ahead of onResume and the event handlers that read
        // favoritesStore.
        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommendation_list, container, false);
    }

    @Override
    public void onResume() {
        // The list is reloaded on every resume, so recommendations stored while the fragment was
        // paused appear when it returns.
        replaceRadios(favoritesStore.getRecommendedRadios());
        attachLayoutListener();
        super.onResume();
    }

    @Override
    public void onTabVisible() {
        Log.d(TAG,"trackFragmentView tab: Recommendation fragment Visible");
        analyticsTracker.trackPageviewRecommendations();
    }

    private void attachLayoutListener() {
        // Zero items shows the loading view; one or more items shows the list.
        if(adapter.getCount() > 0) {
            mRadioList.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        } else {
            mRadioList.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(RecommendedApiImpl.RecommendationsResponse event) {
        replaceRadios(favoritesStore.getRecommendedRadios());
        attachLayoutListener();
    }

    public void onEventMainThread(Integer position) {
        // event code 100 triggers a refresh of the list
        if(position == 100) {
            refreshFavorites();
        }
    }

    @Override
    public String getScreenName() {
        return "recommended";
    }
}
