/*
 * Lists favorite radios from the injected RadioRepository in a drag-sortable list. When no
 * favorite is stored, it shows a placeholder whose button opens SearchRadioActivity. The list is
 * reloaded in three cases: on resume when its size no longer matches the adapter, on an Integer
 * event of 100, and on a RequestReferrerRadioResponse event. Every path except the referrer event
 * also recomputes the placeholder from countFavorites.
 */
package com.braverex.radioonline2016.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import com.mobeta.android.dslv.DragSortListView;
import com.braverex.radioonline2016.MainActivity;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.SearchRadioActivity;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.api.job.RequestRadioJob;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.repository.RadioRepository;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class FavoriteRadioListFragment extends RadioListFragment implements View.OnClickListener {

    private static final String TAG = FavoriteRadioListFragment.class.getCanonicalName();

    @Inject
    protected RadioRepository favoriteStore;
    
    @InjectView(R.id.main_place_holder)
    protected View mPlaceHolder;
    @InjectView(R.id.main_place_holder_button)
    protected View mSearchButton;

    protected EventBus eventBus;

    List<Radio> cachedRadios;

    /**
     * Built once per instance around this fragment, and attached in onViewCreated only when the
     * list is a DragSortListView.
     */
    private DragSortListView.DropListener dragListener = new RadioListDragListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);
        eventBus = EventBus.getDefault();
        clickLocked = true;
        autoRefreshFavorites = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the favorites layout instead of the superclass layout, so it must hold the
        // placeholder and button ids that the view injector requires.
        return inflater.inflate(R.layout.fragment_favorite_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drag, drop and single choice are set up only when the inflated list is a
        // DragSortListView; otherwise the list keeps the superclass behavior.
        if (mRadioList instanceof DragSortListView) {
            ((DragSortListView) mRadioList).setDropListener(dragListener);
            mRadioList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            ((DragSortListView) mRadioList).setDragEnabled(true);
        }
        mSearchButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Radio> cachedRadios = favoriteStore.getFavorites();
        // Only a count change triggers a reload. With 5 stored favorites and 4 rows shown, the
        // list is replaced. With 5 and 5, nothing is reloaded, even if the order or content
        // differs.
        if (adapter == null || cachedRadios.size() != adapter.getRadioCount()) {
            this.cachedRadios = favoriteStore.getFavorites();
            replaceRadios(this.cachedRadios);
        }
        ((MainActivity) getActivity()).hideBannerAd(false);
        // The placeholder shows only when countFavorites is zero.
        mPlaceHolder.setVisibility(favoriteStore.countFavorites() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabVisible() {
        Log.d(TAG, "trackFragmentView tab: Favorite fragment Visible");
        analyticsTracker.trackPageviewFavorite();
    }

    @Override
    public String getScreenName() {
        return "favorites";
    }

    public void onEventMainThread(Integer event) {
        // Any Integer posted on the bus reaches this method, but only the value 100 refreshes the
        // list and the placeholder.
        if (event == 100) {
            cachedRadios = favoriteStore.getFavorites();
            setRadios(cachedRadios);
            mPlaceHolder.setVisibility(favoriteStore.countFavorites() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void onEventMainThread(RequestRadioJob.RequestReferrerRadioResponse event) {
        // Replaces the list from the store without touching the placeholder.
        replaceRadios(favoriteStore.getFavorites());
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(getActivity(), SearchRadioActivity.class));
    }

    @Override
    protected boolean hasHeaderAd() {
        return true;
    }

}
