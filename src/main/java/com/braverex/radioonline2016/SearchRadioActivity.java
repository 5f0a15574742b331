/*
 * Runs a live radio search screen. onQueryChanged starts a search for each new query and records
 * it in query; answers come back in onEventMainThread(ISearchResponse), which shows only those
 * still matching query and records the shown one in resultQuery. The displayed radios and the
 * typed text are saved and restored across recreation. Links and a query extra are handled in
 * onPostCreate, once the search box exists, and a slug link can open a profile directly. Native
 * ads or a banner fill the ad space depending on configuration, premium status and list mode, and
 * choosing a radio stores it and opens RadioProfileActivity.
 */
package com.braverex.radioonline2016;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.gson.Gson;
import com.braverex.radioonline2016.ads.BannerAdController;
import com.braverex.radioonline2016.api.AdmobNativeAdsApi;
import com.braverex.radioonline2016.api.ApplovinApi;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.api.job.AlgoliaSearch;
import com.braverex.radioonline2016.api.job.NativeAdsJob;
import com.braverex.radioonline2016.api.job.SearchBySlugJob;
import com.braverex.radioonline2016.api.model.RadioDTO;
import com.braverex.radioonline2016.api.response.ISearchResponse;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.fragment.RadioListFragment;
import com.braverex.radioonline2016.util.Connectivity;
import com.braverex.radioonline2016.util.KeyboardUtils;
import com.braverex.radioonline2016.view.RadioItemView;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;

import javax.inject.Inject;

public class SearchRadioActivity extends SimpleRadioBaseActivity implements TextView.OnEditorActionListener, RadioListFragment.OnRadioSelectListener {
    protected static final String TAG = SearchRadioActivity.class.getCanonicalName();

    @Inject
    RadioRepository radioRepository;

    @Inject
    FeatureConfig adConfig;

    /**
     * Read from the intent and passed to the search helper.
     */
    public String referrer;
    EditText searchEditText;
    RadioListFragment radioListFragment;
    private Timer timer;
    private Handler handler;
    private String slug;
    /**
     * The latest text a search was started for. onQueryChanged clears it, together with
     * resultQuery, when it returns to the placeholder.
     */
    String query;
    /**
     * The query whose answer is currently displayed. It is compared with each new response to drop
     * out-of-date ones.
     */
    String resultQuery;

    boolean hasPlayerState = false;
    SimpleRadioState playerState;
    /**
     * While true, updatePlayerHolder keeps the player holder hidden.
     */
    boolean playerHidden = false;

    private boolean firstResume = true;


    @InjectView(R.id.search_loading)
    protected View mLoadingView;

    protected @InjectView(R.id.search_no_results)
    View mNoResultsView;

    @InjectView(R.id.search_place_holder)
    protected View mPlaceHolder;

    @InjectView(R.id.search_radiolist_holder)
    protected View mRadioListHolder;

    @InjectView(R.id.radio_profile_player_holder)
    protected View mRadioPlayerHolder;

    private AlgoliaSearch algoliaSearch;
    /**
     * The list last displayed. It is saved in onSaveInstanceState and restored in onCreate.
     */
    List<RadioDTO> radios;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        referrer = getIntent().getStringExtra("extra_referrer");
        setContentView(R.layout.activity_search);
        SimpleRadioApplication.getAppComponent(this).inject(this);
        ButterKnife.inject(this);
        setTitle(R.string.name_search);

        radioListFragment = (RadioListFragment) getSupportFragmentManager().findFragmentById(R.id.search_radiolist);
        radioListFragment.setOnRadioSelectListener(this);
        // On recreation, a saved non-empty list is shown at once without running a new search.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("extra_save_query", null);
            radios = (List<RadioDTO>) savedInstanceState.getSerializable("extra_radios_result");
            if(radios != null && radios.size() > 0){
                radioListFragment.replaceRadios(radios);
                showRadioList();
            }
        }
        setupActionBar();
        // The holder starts hidden until a player-state event shows it.
        mRadioPlayerHolder.setVisibility(View.GONE);

        handler = new Handler();

        KeyboardUtils.addKeyboardVisibilityListener(this, keyboardListener);
        algoliaSearch = new AlgoliaSearch(this, referrer);
        // Preloading happens only on a fresh start. loadNativeAds still runs every time, to attach
        // any ad already loaded.
        if(savedInstanceState == null) {
            SimpleRadioApplication.getInstance().adsManager.preloadNativeAds();
        }
        loadNativeAds();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This needs searchEditText, which setupActionBar assigned during onCreate.
        handleIntent();
        // The banner is built here only when no native ad is to be shown and the user is not
        // premium.
        if (!shouldShowNativeAd() && !mIabService.isPremium()) {
            createAdView();
        }
    }

    /**
     * Depending on the configured source, either a background job is queued, or an already loaded
     * native ad for the configured id is attached to the list when one exists. Any other source
     * value loads nothing here.
     */
    private void loadNativeAds() {
        if (shouldShowNativeAd() && !mIabService.isPremium()) {
            if ("AppLovin".equals(adConfig.getSearchNativeAdsSource())) {
                NativeAdsJob job = new NativeAdsJob(this);
                SimpleRadioApplication.getInstance().getJobManager().addJobInBackground(job);
            } else if ("Admob".equals(adConfig.getSearchNativeAdsSource())) {
                NativeAd nativeAd = SimpleRadioApplication.getInstance().adsManager.getNativeAd(adConfig.getSearchNativeAdsId());
                if (nativeAd != null) {
                    radioListFragment.setAdmobNativeAd(nativeAd);
                }
            }
        }
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getAction() != null) {
                if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    Uri data = intent.getData();
                    if (data != null && "streema.com".equals(data.getHost())) {
                        // The slug is the path after the "/radios/" prefix, so "/radios/abc" gives
                        // "abc".
                        int pathPrefixLength = "/radios/".length();
                        slug = data.getPath().substring(pathPrefixLength);
                        if (slug != null) {
                            // A slug with no further slash is looked up directly. Its answer
                            // arrives in onEventMainThread(SearchBySlugResponse), and a
                            // single-radio search answer for the same text also opens that radio.
                            if (!slug.contains("/")) {
                                showLoading();
                                SearchBySlugJob searchBySlugJob = new SearchBySlugJob(this, slug);
                                SimpleRadioApplication.getInstance().getJobManager().addJobInBackground(searchBySlugJob);
                            } else {
                                Log.d(TAG, "loadDeepLink path: " + slug);
                                // The text after the last slash becomes the query, so "x/y"
                                // searches "y". A trailing slash, as in "x/", leaves the whole
                                // slug as the query.
                                int querySlugIndex = slug.lastIndexOf("/") + 1;
                                String query = slug;
                                if (querySlugIndex < slug.length()) {
                                    query = slug.substring(querySlugIndex);
                                }
                                searchEditText.setText(query);
                            }
                            // Tracked for each link on this host that reaches this point.
                            mSimpleRadioAnalytics.trackOnboarding("Referrer", "Deeplink", data.toString());

                        }
                    }
                }
            } else {
                // An intent without an action can still carry a query to type into the box.
                String queryString = getIntent().getStringExtra("extra_query");
                if (queryString != null) {
                    searchEditText.setText(queryString);
                }
            }
        }
    }

    private View.OnClickListener clearClickListener = new SearchClearClickListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        firstResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hidden at once on pause, so the keyboard does not stay up over the next screen.
        KeyboardUtils.hideKeyboardImmediately(this, searchEditText);
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("");
        actionBar.setDisplayUseLogoEnabled(true);
        searchEditText = (EditText) findViewById(R.id.action_bar_search_view_edit);
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnEditorActionListener(this);
        View clearIcon = findViewById(R.id.action_bar_search_view_clear);
        clearIcon.setOnClickListener(clearClickListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the box's text rather than this.query, so the restore in onCreate gets exactly
        // what was typed.
        outState.putString("extra_save_query", searchEditText.getText().toString());
        outState.putSerializable("extra_radios_result", (Serializable) radios);
    }

    /**
     * Synchronized with onQueryChanged, so query and resultQuery are read and written under the
     * same lock.
     */
    public synchronized void onEventMainThread(ISearchResponse response) {
        Log.d(TAG, query + " " + resultQuery + " " + response.getQuery());
        // A slug lookup answered by exactly one radio opens its profile and closes the search
        // screen.
        if (slug != null && slug.equals(response.getQuery()) && response.getRadios().size() == 1) {
            onRadioSelect((IRadioInfo) response.getRadios().get(0), null);
            finish();
        } else {
            // Answers for an out-of-date query are dropped. For example, with "rock fm" typed and
            // nothing shown, an answer for "rock" is shown, and a later one for "ro" is ignored
            // because the "rock" result already shown is longer. After the text is cut back to
            // "ro", an answer for "roc" is shown, since it contains "ro" and is shorter than
            // "rock".
            if (isExtendingQuery(response) || isShorteningQuery(response)) {
                if (!response.hasErrors()) {
                    // Saved for a restore only when displayed.
                    radios = response.getRadios();
                    if (response.hasRadios()) {
                        mLoadingView.setVisibility(View.GONE);
                        mPlaceHolder.setVisibility(View.GONE);
                        mNoResultsView.setVisibility(View.GONE);
                        mRadioListHolder.setVisibility(View.VISIBLE);
                        radioListFragment.setRadios(response.getRadios());
                        Log.d(TAG, "Set result:" + response.getQuery());
                    } else {
                        mNoResultsView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                        mPlaceHolder.setVisibility(View.GONE);
                        mRadioListHolder.setVisibility(View.GONE);
                        radioListFragment.resetPosition();
                        Log.d(TAG, "No results");
                    }
                    // Recorded for empty and non-empty results alike, so later answers are
                    // compared against it.
                    resultQuery = response.getQuery();
                } else {
                    // On an error, the placeholder returns and a toast chosen by connectivity
                    // explains the failure.
                    showPlaceHolder();
                    if (!Connectivity.isConnected(this)) {
                        Toast.makeText(getBaseContext(), R.string.error_network_message, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getBaseContext(), R.string.error_generic_message, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private boolean isExtendingQuery(ISearchResponse response) {
        return query != null && query.contains(response.getQuery()) &&
                (resultQuery == null || resultQuery.length() < response.getQuery().length());
    }

    private boolean isShorteningQuery(ISearchResponse response) {
        return query != null && response.getQuery().contains(query) &&
                (resultQuery == null || resultQuery.length() > response.getQuery().length());
    }

    /**
     * The latest state is kept and drives the player holder.
     */
    public void onEventMainThread(SimpleRadioState simpleRadioState) {
        hasPlayerState = true;
        playerState = simpleRadioState;
        updatePlayerHolder(simpleRadioState);
    }

    public void onEventMainThread(ApplovinApi.NativeAdResponse response) {
        // The banner's visibility is recomputed before the native ad is attached.
        hideBannerAd(shouldShowNativeAd());
        if (shouldShowNativeAd()) {
            radioListFragment.setNativeAd(response);
        }
    }

    private boolean shouldShowNativeAd() {
        // Native ads are used only when the config enables them and the list is not in grid mode.
        return adConfig.isSearchNativeAdsShow() && !radioListFragment.isGridView();
    }

    public void onEventMainThread(NativeAd nativeAd) {
        hideBannerAd(shouldShowNativeAd());
        if (shouldShowNativeAd()) {
            radioListFragment.setAdmobNativeAd(nativeAd);
        }
    }

    public void onEventMainThread(AdmobNativeAdsApi.NativeAdResponseError response) {
        // When a native ad fails, a banner replaces it and starts loading.
        createAdView();
        mAdAdapter.loadAd(this);
    }

    public void onEventMainThread(NativeAdsJob.NativeAdResponseError response) {
        createAdView();
        mAdAdapter.loadAd(this);
    }

    public void onEventMainThread(SearchBySlugJob.SearchBySlugResponse response) {
        // A found radio opens its profile and closes search. Otherwise the slug is typed in as an
        // ordinary query.
        if (response.radio != null) {
            onRadioSelect(response.radio, null);
            finish();
        }else{
            searchEditText.setText(slug);
        }
    }


    void updatePlayerHolder(SimpleRadioState simpleRadioState) {
        // Showing is posted 100 ms later on the holder view, while hiding happens immediately.
        if (simpleRadioState.getRadio() != null && !playerHidden) {
            mRadioPlayerHolder.postDelayed(new ShowRadioPlayerRunnable(this), 100);
        } else {
            mRadioPlayerHolder.setVisibility(View.GONE);
        }
    }

    synchronized void onQueryChanged(String query) {
        // A null query, or one equal to the current query, resets to the placeholder and clears
        // both query fields. A new query shows the spinner only when no query was pending, so
        // typing on keeps the current list visible while the next search runs.
        if (query == null || query.equals(this.query)) {
            this.query = null;
            resultQuery = null;
            showPlaceHolder();
        } else {
            if (this.query == null) {
                showLoading();
            }
            this.query = query;
            algoliaSearch.run(query);
        }
    }

    private void showLoading() {
        // Resetting the list position means the next result list starts at the top.
        mLoadingView.setVisibility(View.VISIBLE);
        mPlaceHolder.setVisibility(View.GONE);
        mRadioListHolder.setVisibility(View.GONE);
        mNoResultsView.setVisibility(View.GONE);
        radioListFragment.resetPosition();
    }

    final void showPlaceHolder() {
        // Any pending timer is cancelled whenever the placeholder returns.
        cancelTimer();
        mPlaceHolder.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mRadioListHolder.setVisibility(View.GONE);
        mNoResultsView.setVisibility(View.GONE);
    }

    private void showRadioList() {
        mPlaceHolder.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mRadioListHolder.setVisibility(View.VISIBLE);
        mNoResultsView.setVisibility(View.GONE);
    }

    TextWatcher textWatcher = new SearchTextWatcher(this);

    @Override
    public void onRadioSelect(IRadioInfo radio, View view) {
        // The radio is stored first, because RadioProfileActivity looks it up in the repository by
        // the id extra. The cast assumes every selected item is a RadioDTO.
        radioRepository.storeRadio((RadioDTO) radio);
        Intent intent = new Intent(this, RadioProfileActivity.class);
        intent.putExtra("extra_radio_id", radio.getRadioId());
        // Shared-element transitions for the logo, name and favourite views are used only on
        // Lollipop and later, and only for a RadioItemView. A null view, as passed on the slug
        // paths, starts the profile plainly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view instanceof RadioItemView) {
            RadioItemView radioItemView = (RadioItemView) view;
            ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation(this,
                    Pair.create(radioItemView.getLogoView(), "radio_logo"),
                    Pair.create(radioItemView.getNameView(), "radio_name"),
                    Pair.create(radioItemView.getFavoriteView(), "radio_favorite"));
            startActivity(intent, transitionActivityOptions.toBundle());
        } else {
            startActivity(intent);
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private KeyboardUtils.KeyboardVisibilityListener keyboardListener = new SearchKeyboardListener(this);

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(this, searchEditText);
        }
        // Returning false leaves the event unconsumed, so the default editor action still runs
        // after the keyboard is hidden.
        return false;
    }

    @Override
    public void hideBannerAd(boolean mHideAd) {
        // The flag is stored for the base class. Banner visibility is decided from premium status
        // and the list fragment's shouldShowAd, not from this argument.
        this.mHideAd = mHideAd;
        if(mAdAdapter != null){
            if (!isPremium() && !radioListFragment.shouldShowAd()) {
                mAdAdapter.setVisible(true);
            } else {
                mAdAdapter.setVisible(false);
            }
        }
    }

    @Override
    protected void createAdView() {
        // A banner made before, by an earlier native-ad error, is destroyed and replaced.
        if (mAdAdapter != null) {
            mAdAdapter.destroy();
        }
        mAdAdapter = new BannerAdController();
        ViewGroup adHolder = (ViewGroup) findViewById(R.id.banner_holder);
        // Old views are removed first, so a repeat call leaves just one banner in the holder.
        adHolder.removeAllViews();
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The banner unit id comes from the feature config, not from resources as it does on the
        // profile screen.
        adView.setAdUnitId(adConfig.getSearchBannerId());
        adHolder.addView(adView);

        mAdAdapter.setAdListener(adListener);
        mAdAdapter.setAdView(adView);
    }

    @Override
    protected String getInterstitialExperimentAdUnit() {
        return getString(R.string.interstitial_ad_unit_id_search);
    }

    @Override
    protected String getInterstitialCategory() {
        return "search";
    }

}
