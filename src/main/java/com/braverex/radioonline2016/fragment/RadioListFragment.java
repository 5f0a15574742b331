/*
 * Shows a list or grid of radios through the inner RadioAdapter, which can put one native ad, from
 * Applovin or AdMob, in the first row. Subclasses supply the radios through setRadios or
 * replaceRadios and a screen name for analytics. The adapter is bound to mRadioList, then favorite
 * flags are loaded from the repository and the last scroll position is restored. While resumed the
 * fragment listens on EventBus for SimpleRadioState, stores the latest one and redraws so the
 * matching row shows its playback state. Taps on radio rows go to an OnRadioSelectListener, set
 * from the main activity, and are tracked.
 */
package com.braverex.radioonline2016.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.braverex.radioonline2016.MainActivity;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.api.ApplovinApi;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.util.iab.BillingManager;
import com.braverex.radioonline2016.view.NativeAdSmallView;
import com.braverex.radioonline2016.view.RadioItemView;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public abstract class RadioListFragment extends TabFragment implements AdapterView.OnItemClickListener {

    /**
     * Bound in onViewCreated; it may be a ListView or a GridView depending on the inflated layout,
     * and grid mode turns ads off.
     */
    @InjectView(R.id.radio_list_view)
    AbsListView mRadioList;

    @Inject
    BillingManager billingManager;

    @Inject
    FeatureConfig featureConfig;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    protected RadioRepository favoritesStore;

    /**
     * Ids loaded by refreshFavorites; null until an adapter exists.
     */
    protected HashSet<Long> favoriteIds;

    protected LayoutInflater inflater;

    protected RadioAdapter adapter;

    protected OnRadioSelectListener tapListener;

    protected boolean clickLocked = false;

    /**
     * When true, favorites are reloaded on resume and after each setRadios or replaceRadios.
     */
    protected boolean autoRefreshFavorites = true;

    /**
     * Ad sources for the first row; the Applovin ad wins over the AdMob one when both are set,
     * because getView checks it first.
     */
    private ApplovinApi.NativeAdResponse nativeAd;

    private NativeAd adMobAd;

    /**
     * Index of the first visible row, saved across recreation and used by restoreScrollPosition.
     */
    protected int lastPosition;

    /**
     * Latest state received from the event bus, shared by every row through getRadioState.
     */
    private SimpleRadioState radioState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dependencies are injected here, before the view exists, so the fields marked @Inject are
        // ready for onViewCreated and later callbacks.
        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);
        return inflater.inflate(R.layout.fragment_radio_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        inflater = LayoutInflater.from(getActivity());

        mRadioList.setOnItemClickListener(this);

        if (savedInstanceState != null && savedInstanceState.containsKey("extra_last_pos")) {
            lastPosition = savedInstanceState.getInt("extra_last_pos", 0);
        }

        // A recreated view needs a new adapter: clearing it makes the next setRadios build one and
        // attach it to this mRadioList instead of the old view's list.
        adapter = null;

        attachLayoutListener();
    }

    private void attachLayoutListener() {
        if (mRadioList instanceof GridView) {
            final ViewTreeObserver observer = mRadioList.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new RadioListLayoutListener(this));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRadioList != null) {
            // Saves the first visible position, not lastPosition, so the row on screen at that
            // moment is what comes back.
            outState.putInt("extra_last_pos", mRadioList.getFirstVisiblePosition());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; favorites are reloaded here so the flags match the
        // repository each time the fragment comes back.
        EventBus.getDefault().register(this);
        if (autoRefreshFavorites) {
            refreshFavorites();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps only the latest state; redrawing lets each row ask getRadioState whether it is the
     * radio this state is about.
     */
    public void onEventMainThread(SimpleRadioState radioState) {
        this.radioState = radioState;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // View type 1 is the ad row, which has no radio and is not forwarded.
        if (tapListener != null && adapter.getItemViewType(position) != 1) {

            // The position includes the ad row and getRadioAt shifts it; e.g. with an ad showing,
            // a tap on position 3 gives radios.get(2).
            IRadioInfo radioItem = adapter.getRadioAt(position);

            if (radioItem != null) {
                tapListener.onRadioSelect(radioItem, view);

                if (clickLocked) {
                }

                // The adapter position, ad row included, is what gets tracked.
                analyticsTracker.trackTaps(getScreenName(), "radio", radioItem.getRadioId(), position);
            }
        }
    }

    /**
     * Returns the stored state only for the radio it describes, comparing ids; every other row
     * gets null.
     */
    protected SimpleRadioState getRadioState(IRadioInfo radio) {
        if (radioState == null || radioState.getRadio() == null) {
            return null;
        }
        //Not same radio
        if (radioState.getRadio().id != radio.getRadioId()) {
            return null;
        }
        return radioState;
    }

    public abstract String getScreenName();

    /**
     * Reloads ids from the repository on each call and sets every radio's flag from them; does
     * nothing before the first setRadios or replaceRadios.
     */
    protected void refreshFavorites() {
        if (adapter != null) {
            favoriteIds = favoritesStore.getFavoriteRadioIds();
            adapter.applyFavorites(favoriteIds);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Storing the ad and redrawing can make shouldShowAd true, which adds the ad row to getCount
     * and shifts every radio position by one.
     */
    public void setNativeAd(ApplovinApi.NativeAdResponse nativeAdResponse) {
        this.nativeAd = nativeAdResponse;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdmobNativeAd(NativeAd adMobAd) {
        // This method can be called before ListView initialization.
        this.adMobAd = adMobAd;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts radios only, without the ad row; 0 before the first setRadios.
     */
    public int getItemCount() {
        if (adapter != null) {
            return adapter.getRadioCount();
        }
        return 0;
    }

    public boolean isGridView() {
        return mRadioList instanceof GridView;
    }

    public void bindAppInstallAd(NativeAppInstallAdView adView, NativeAppInstallAd nativeAppInstallAd) {
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_small_title));
        adView.setBodyView(adView.findViewById(R.id.native_ad_small_subtitle));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_small_cta));
        adView.setIconView(adView.findViewById(R.id.native_ad_small_logo));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Content ads use a logo slot instead of an icon; it shows the first ad image and is left as
     * inflated when the ad has no images.
     */
    public void bindContentAd(NativeContentAdView adView, NativeContentAd nativeAd) {
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_small_title));
        adView.setBodyView(adView.findViewById(R.id.native_ad_small_subtitle));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_small_cta));
        adView.setLogoView(adView.findViewById(R.id.native_ad_small_logo));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        List<NativeAd.Image> images = nativeAd.getImages();
        if (images != null && images.size() > 0) {
            ((ImageView) adView.getLogoView()).setImageDrawable(images.get(0).getDrawable());
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Evaluated on every adapter call, so count, view type and radio offset all change together;
     * premium users and grid layouts never see an ad, even when one is loaded.
     */
    public boolean shouldShowAd() {
        return (nativeAd != null || adMobAd != null) && !billingManager.isPremium() && !isGridView();
    }

    /**
     * Reuses the adapter once created, so only its item list changes; the scroll restore runs
     * after the items and favorites are in.
     */
    public void setRadios(List<? extends IRadioInfo> radioItems) {
        if (adapter == null) {
            adapter = new RadioAdapter();
            mRadioList.setAdapter(adapter);
        }

        adapter.setItems(radioItems);

        if (autoRefreshFavorites) {
            refreshFavorites();
        }

        restoreScrollPosition();
    }

    /**
     * AbsListView.setSelectionFromTop exists only from API 21, so older devices keep whatever
     * position the list has. The offset keeps the first row's current pixel offset, e.g. a first
     * child at top 40 with padding 16 puts lastPosition 24 px below the padding; with no children
     * yet it is 0.
     */
    private void restoreScrollPosition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (lastPosition > 0) {
                View firstChild = mRadioList.getChildAt(0);
                int topY = 0;
                if (firstChild != null) {
                    topY = firstChild.getTop() - mRadioList.getPaddingTop();
                }
                mRadioList.setSelectionFromTop(lastPosition, topY);
            } else {
                mRadioList.setSelectionFromTop(0, 0);
            }
        }
    }

    /**
     * Sends the next restoreScrollPosition to the top of the list.
     */
    public void resetPosition() {
        lastPosition = 0;
    }

    /**
     * Unlike setRadios, always builds a fresh adapter, dropping the old one with its item list,
     * and attaches it before favorites are applied.
     */
    public void replaceRadios(List<? extends IRadioInfo> radioItems) {
        adapter = new RadioAdapter();
        adapter.setItems(radioItems);
        mRadioList.setAdapter(adapter);

        if (autoRefreshFavorites) {
            refreshFavorites();
        }

        restoreScrollPosition();
    }

    public void setOnRadioSelectListener(OnRadioSelectListener listener) {
        tapListener = listener;
    }

    @Override
    public void setMainActivity(MainActivity activity) {
        setOnRadioSelectListener(activity);
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps list positions to radios; position 0 is taken by the ad row whenever shouldShowAd is
     * true, so every radio index is then the position minus one.
     */
    protected class RadioAdapter extends BaseAdapter {

        private List<? extends IRadioInfo> radios;

        @Override
        public int getCount() {
            int count = 0;
            if (radios != null && radios.size() > 0) {
                count = radios.size();
                // the first item is the ad
                if (shouldShowAd()) {
                    count += 1;
                }
            }
            return count;
        }

        public int getRadioCount() {
            return (radios != null) ? radios.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return getRadioItem(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids, so an id changes when the ad row appears or the items
            // change.
            return i;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return shouldShowAd() && position == 0 ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup v = null;
            // Radio rows reuse convertView, which the list passes back only for a view of the same
            // type.
            if (getItemViewType(position) == 0) {
                RadioItemView itemView = (RadioItemView) convertView;
                if (itemView == null) {
                    itemView = (RadioItemView) inflater.inflate(R.layout.radio_item_view, parent, false);
                }
                v = itemView;
                IRadioInfo radio = getRadioAt(position);
                // Each row gets the playback state only if it is the radio that state describes,
                // plus hasHeaderAd from the fragment.
                itemView.bind(radio, getScreenName(), getRadioState(radio), hasHeaderAd());
            } else if (getItemViewType(position) == 1) {
                if (nativeAd != null) {
                    // A recycled ad row may hold an AdMob view, which is not reused here.
                    NativeAdSmallView itemView = convertView instanceof NativeAdSmallView ? (NativeAdSmallView) convertView : null;
                    if (itemView == null) {
                        itemView = (NativeAdSmallView) inflater.inflate(R.layout.native_ad_small_view, parent, false);
                    }
                    v = itemView;
                    itemView.bindAd(nativeAd);
                } else if (adMobAd != null) {
                    // AdMob rows are inflated fresh on each call, without a parent, and do not
                    // reuse convertView.
                    ViewGroup adView = null;
                    if (adMobAd instanceof NativeAppInstallAd) {
                        adView = (ViewGroup) getActivity().getLayoutInflater()
                                .inflate(R.layout.admob_app_install_ad_small_view, null);
                        bindAppInstallAd((NativeAppInstallAdView) adView.findViewById(R.id.admob_native_app_install), (NativeAppInstallAd) adMobAd);
                    } else if (adMobAd instanceof NativeContentAd) {
                        adView = (ViewGroup) getActivity().getLayoutInflater()
                                .inflate(R.layout.admob_content_ad_small_view, null);
                        bindContentAd((NativeContentAdView) adView.findViewById(R.id.admob_native_content), (NativeContentAd) adMobAd);
                    }
                    v = adView;
                }
            }

            return v;
        }

        /**
         * A null favorites set leaves each radio's flag as it was.
         */
        public void applyFavorites(HashSet<Long> favorites) {
            if (radios != null && favorites != null) {
                for (IRadioInfo radio : radios) {
                    radio.setFavorite(favorites.contains(radio.getRadioId()));
                }
            }
        }

        public IRadioInfo getRadioAt(int position) {
            // Shifts past the ad row: with an ad, position 0 maps to index -1, which getRadioItem
            // turns into null.
            return getRadioItem(position - (shouldShowAd() ? 1 : 0));
        }

        public IRadioInfo getRadioItem(int position) {
            // Out-of-range indexes, negative ones included, give null rather than throwing.
            if (radios != null && position < radios.size() && position >= 0) {
                return radios.get(position);
            }

            return null;
        }

        public void setItems(List<? extends IRadioInfo> radios) {
            // Keeps the caller's list itself, so later changes to it show on the next redraw.
            this.radios = radios;
            notifyDataSetChanged();
        }
    }

    /**
     * Passed to every radio row; subclasses can override it to report a header ad.
     */
    protected boolean hasHeaderAd() {
        return false;
    }

    public interface OnRadioSelectListener {

        /**
         * Callback fired when an item is tapped by the user
         *
         * @param radioItem   Tapped radio item
         * @param mainContent Main content of the tapped radio item.
         */
        void onRadioSelect(IRadioInfo radioItem, View mainContent);
    }
}
