/*
 * Runs the main screen: a tab pager that always starts with a favorites list, optionally followed
 * by recommended and discovery tabs switched by FeatureConfig, plus a player bar, a remove-ads
 * button, banner or native ads and an explore tooltip. onCreate injects dependencies and views,
 * builds the tabs, restores the chosen tab and acts on any pending onboarding target stored in
 * UserPreferences. EventBus handlers on the main thread react to premium status, native ad results
 * or failures, playback state, item taps and tab changes. Ad failures fall back to a banner built
 * by createAdView. The current tab is saved in onPause and read back whenever the tabs are
 * rebuilt.
 */
package com.braverex.radioonline2016;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.braverex.radioonline2016.api.AdmobNativeAdsApi;
import com.braverex.radioonline2016.api.ApplovinApi;
import com.braverex.radioonline2016.api.SimpleRadioState;
import com.braverex.radioonline2016.api.job.NativeAdsJob;
import com.braverex.radioonline2016.ads.BannerAdController;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.repository.JobRepository;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.UserPreferences;
import com.braverex.radioonline2016.tabs.TabPagerAdapter;
import com.braverex.radioonline2016.database.model.IJobInfo;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.database.model.Job;
import com.braverex.radioonline2016.fragment.DiscoveryFragment;
import com.braverex.radioonline2016.fragment.FavoriteRadioListFragment;
import com.braverex.radioonline2016.fragment.JobGridFragment;
import com.braverex.radioonline2016.fragment.RadioListFragment;
import com.braverex.radioonline2016.fragment.RecommendationsFragment;
import com.braverex.radioonline2016.fragment.TabFragment;
import com.braverex.radioonline2016.referrer.InstallReceiver;
import com.braverex.radioonline2016.service.RadioPlayerService;
import com.braverex.radioonline2016.util.RadioUtils;
import com.braverex.radioonline2016.util.iab.BillingManager2;
import com.braverex.radioonline2016.view.RadioItemView;
import com.braverex.radioonline2016.view.swipe.SwipeDismissHelper;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class MainActivity extends SimpleRadioBaseActivity implements
        View.OnClickListener,
        JobGridFragment.JobSelectListener,
        RadioListFragment.OnRadioSelectListener {

    private static final String TAG = MainActivity.class.getCanonicalName();

    private static final String EXTRA_SELECTED_TAB = "extra_selected_tab";

    /**
     * Replaced by a new adapter on each initTabs call, so tab indices are only valid for the
     * current build.
     */
    private TabPagerAdapter mSectionsPagerAdapter;

    @InjectView(R.id.radio_profile_player_holder)
    protected View mRadioPlayerHolder;

    @InjectView(R.id.remove_ads)
    protected View mRemoveAds;

    /**
     * Always created by initTabs as tab 0; the ad and premium handlers below call it without a
     * null check.
     */
    private RadioListFragment mFavoritesFragment;

    /**
     * Only assigned when the recommended tab is enabled.
     */
    private RadioListFragment mRecommendationsFragment;

    /**
     * Only assigned when the discovery tab is enabled.
     */
    private JobGridFragment mDiscoveryFragment;

    private ViewPager mViewPager;

    TabLayout mTabLayout;

    /**
     * Set only once the explore tooltip is shown; dismissDiscoveryTooltip does nothing while it is
     * null.
     */
    SwipeDismissHelper mSwipeDismiss;

    @Inject
    protected JobRepository mJobDao;

    @Inject
    protected RadioRepository mRadioDao;

    @Inject
    protected UserPreferences mSimpleRadioPreference;

    @Inject
    protected FeatureConfig mAdsExperiments;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why onResume checks it.
     */
    private MenuItem mMenuSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Dependency injection must come before loadTabs, because initTabs and setSelectedTab read
        // mAdsExperiments and mRadioDao.
        SimpleRadioApplication.getAppComponent(this).inject(this);
        // View injection needs the layout set above; the two injected views are used in the next
        // lines.
        ButterKnife.inject(this);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The player bar stays hidden until a SimpleRadioState event carries a radio.
        mRadioPlayerHolder.setVisibility(View.GONE);
        // Hidden at first; updateRemoveAdVisibility in onResume decides whether it appears.
        mRemoveAds.setVisibility(View.GONE);
        mRemoveAds.setOnClickListener(this);

        // Ads are preloaded only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            SimpleRadioApplication.getInstance().adsManager.preloadAds();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Tabs are built before onboarding, because the favorite onboarding target selects tab 0
        // through setSelectedTab, which reads the adapter.
        loadTabs();
        loadOnboarding();
    }

    private void initTabs() {

        // The pager is hidden while its adapter is replaced and shown again once the TabLayout is
        // linked.
        mViewPager.setVisibility(View.GONE);

        mSectionsPagerAdapter = new TabPagerAdapter(this);

        mFavoritesFragment = new FavoriteRadioListFragment();
        mFavoritesFragment.setOnRadioSelectListener(this);
        mSectionsPagerAdapter.addTab(getString(R.string.tab_favorites), mFavoritesFragment);

        if (mAdsExperiments.isRecommendedTabShow()) {
            mRecommendationsFragment = new RecommendationsFragment();
            mRecommendationsFragment.setOnRadioSelectListener(this);
            mSectionsPagerAdapter.addTab(getString(R.string.tab_recommended), mRecommendationsFragment);
        }

        if (mAdsExperiments.isDiscoveryTabShow()) {
            mDiscoveryFragment = new DiscoveryFragment();
            mDiscoveryFragment.setOnJobSelectListener(this);
            mSectionsPagerAdapter.addTab(getString(R.string.tab_discovery), mDiscoveryFragment);
        }

        // With favorites as the only tab, the tab strip is hidden and the toolbar shows a star
        // icon and a favorites title instead.
        if (!mAdsExperiments.isDiscoveryTabShow() &&
                !mAdsExperiments.isRecommendedTabShow()) {
            findViewById(R.id.pager_tabs).setVisibility(View.GONE);
            getSupportActionBar().setIcon(R.drawable.ic_white_star);
            ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.favorites);
        } else {
            getSupportActionBar().setIcon(R.drawable.icon);
            // Sends the tab titles joined with commas, e.g. the favorites and discovery titles as
            // one string with a comma between them.
            mSimpleRadioAnalytics.trackMainActivityTabs(
                    RadioUtils.join(mSectionsPagerAdapter.getTitles(), ",")
            );
        }

        mTabLayout = (TabLayout) findViewById(R.id.pager_tabs);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setVisibility(View.VISIBLE);

        // Counts of one or two tabs use fixed, full-width tabs. Three tabs switch to a scrollable
        // strip of content width, centred in the app bar.
        if (mSectionsPagerAdapter.getCount() < 3) {
            mTabLayout.setLayoutParams(new AppBarLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mTabLayout.setLayoutParams(params);
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    private void setSelectedTab(int positionDef) {
        // -1: no stored tab; start on the boot tab while no radio is stored
        int position = positionDef == -1 ?
                mRadioDao.countFavorites() == 0 ?
                        mAdsExperiments.getTabsBootPosition() : 0
                : positionDef;
        // Any index past the last tab falls back to 0. For example, a boot position of 2 with only
        // two tabs selects tab 0.
        position = position < mSectionsPagerAdapter.getCount() ? position : 0;
        mViewPager.setCurrentItem(position);

        // After setting the pager, a SelectTabRunnable for the same position is posted to run 50
        // ms later on the pager's handler.
        mViewPager.postDelayed(new SelectTabRunnable(this, position), 50);
    }

    void selectTab(Class<? extends TabFragment> fragClass) {
        // An index of -1 from indexOfFragment is handled like a missing stored tab by
        // setSelectedTab.
        setSelectedTab(mSectionsPagerAdapter.indexOfFragment(fragClass));
    }

    /**
     * Reads a one-shot onboarding target and its parameter from preferences. The target is either
     * the search screen with a query, a radio profile by id, or the favorites tab.
     */
    private synchronized void loadOnboarding() {
        String token = mSimpleRadioPreference.getOnboardingScreen();
        Log.d(TAG, "loadOnboarding: " + token);
        if (token != null) {
            if ("onboarding_screen_search".equals(token)) {
                Intent searchIntent = new Intent(this, SearchRadioActivity.class);
                searchIntent.putExtra("extra_query",
                        mSimpleRadioPreference.getOnboardingParam());
                startActivity(searchIntent);
            } else if ("onboarding_screen_profile".equals(token)) {
                try {
                    // A non-numeric or null parameter throws NumberFormatException here, so no
                    // profile opens. The error is logged and reported.
                    long radioId = Long.valueOf(mSimpleRadioPreference.getOnboardingParam());
                    Intent profileIntent = new Intent(this, RadioProfileActivity.class);
                    profileIntent.putExtra("extra_radio_id", radioId);
                    profileIntent.putExtra("extra_profile_onboarding", true);
                    startActivity(profileIntent);
                } catch (NumberFormatException nfEx) {
                    Log.e(TAG, "loadOnboarding", nfEx);
                    com.crashes.reporting.CrashReporter.logException(nfEx);
                }
            } else if ("onboarding_screen_favorite".equals(token)) {
                setSelectedTab(0);
            }

            // Any non-null token is cleared, including unknown ones and failed profile ids, so
            // each onboarding target is handled at most once.
            mSimpleRadioPreference.setOnboarding(null, null);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A banner is built only when favorites native ads are off and the user is not premium.
        // Otherwise the native ad path in loadNativeAds applies.
        if (!mAdsExperiment.isFavoritesNativeAdsShow() &&
                !mIabService.isPremium()) {
            createAdView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateRemoveAdVisibility();
        loadNativeAds();

        if (mMenuSearch != null) {
            // Search is disabled when tapped, so a second tap cannot start another search screen
            // until this activity resumes.
            mMenuSearch.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current tab is stored here and read back through getSelectedTab in loadTabs.
        mSimpleRadioPreference.setSelectedTab(mViewPager.getCurrentItem());
    }

    private void loadTabs() {
        // initTabs must come first: setSelectedTab checks the new adapter's count, and
        // loadExploreTooltip looks up the discovery tab's index in it.
        initTabs();
        setSelectedTab(mSimpleRadioPreference.getSelectedTab());
        loadExploreTooltip();
    }

    private void loadNativeAds() {
        if (mAdsExperiment.isFavoritesNativeAdsShow() && !mIabService.isPremium()) {

            // Any source other than these two strings loads no native ad.
            if ("AppLovin".equals(mAdsExperiment.getFavoritesNativeAdsSource())) {

                // The AppLovin ad is fetched by a background job. The outcome comes back later
                // through the onEventMainThread handlers for native ad responses and errors, not
                // from this call.
                SimpleRadioApplication
                        .getInstance()
                        .getJobManager()
                        .addJobInBackground(new NativeAdsJob(this));

            } else if ("Admob".equals(mAdsExperiment.getFavoritesNativeAdsSource())) {

                com.google.android.gms.ads.formats.NativeAd ad =
                        SimpleRadioApplication.getInstance()
                                .adsManager
                                .getNativeAd(mAdsExperiment.getFavoritesNativeAdsId());

                // A null ad is ignored, and the fragment keeps what it already has.
                if (ad != null) {
                    mFavoritesFragment.setAdmobNativeAd(ad);
                }

            }
        }
    }

    private void updateRemoveAdVisibility() {
        // The button appears only when billing setup succeeded, inventory has been queried, the
        // user is not premium and at least one favorite is stored.
        if (!mIabService.isSetupSuccessful() || !mIabService.isInventoryQueried() ||
                mIabService.isPremium() ||
                mRadioDao.countFavorites() <= 0) {
            mRemoveAds.setVisibility(View.GONE);
        } else {
            mRemoveAds.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEventMainThread(BillingManager2.PremiumStatusEvent event) {
        super.onEventMainThread(event);
        updateRemoveAdVisibility();
        hideBannerAd(false);
        // createAdView must run before loadAd, because it replaces mAdAdapter with a new
        // controller.
        if (!mAdsExperiment.isFavoritesNativeAdsShow() && !mIabService.isPremium()) {
            createAdView();
            mAdAdapter.loadAd(this);
        }

        loadNativeAds();

        mFavoritesFragment.refreshList();
    }

    public void onEventMainThread(Integer data) {
        // Other values are ignored.
        if (data.intValue() == 100) {
            hideBannerAd(false);
            updateRemoveAdVisibility();
        }
    }

    public void onEventMainThread(SimpleRadioState state) {
        if (state.getRadio() != null) {
            // This handler only ever shows the player bar; it never hides it.
            mRadioPlayerHolder.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(RadioItemView.RadioItemEvent event) {
        Intent intent = new Intent(this, RadioProfileActivity.class);
        intent.putExtra("extra_play_radio", false);
        intent.putExtra("extra_radio_id", event.radioId);

        // On Lollipop and later, the logo and name views are shared with the profile screen under
        // the transition names "radio_logo" and "radio_name", which the target views must use for
        // the animation to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions
                    .makeSceneTransitionAnimation(this,
                            android.util.Pair.create(event.logoView, "radio_logo"),
                            android.util.Pair.create(event.nameView, "radio_name"));
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    public void onEventMainThread(ApplovinApi.NativeAdResponse data) {
        // The same flag both decides whether the banner is hidden and whether the fragment
        // receives the ad.
        hideBannerAd(mAdsExperiment.isFavoritesNativeAdsShow());
        if (mAdsExperiment.isFavoritesNativeAdsShow()) {
            mFavoritesFragment.setNativeAd(data);
        }
    }

    public void onEventMainThread(com.google.android.gms.ads.formats.NativeAd data) {
        hideBannerAd(mAdsExperiment.isFavoritesNativeAdsShow());
        if (mAdsExperiment.isFavoritesNativeAdsShow()) {
            mFavoritesFragment.setAdmobNativeAd(data);
        }
    }

    /**
     * A failed Admob native ad falls back to a newly created banner.
     */
    public void onEventMainThread(AdmobNativeAdsApi.NativeAdResponseError data) {
        createAdView();
        mAdAdapter.loadAd(this);
    }

    /**
     * A failed AppLovin native ad job falls back to a banner in the same way.
     */
    public void onEventMainThread(NativeAdsJob.NativeAdResponseError data) {
        createAdView();
        mAdAdapter.loadAd(this);
    }

    public void onEventMainThread(InstallReceiver.OnboardingEvent event) {
        loadOnboarding();
    }

    public void onEventMainThread(SimpleRadioApplication.TabsChangedEvent event) {
        loadTabs();
        // The sticky event is removed after the tabs are rebuilt, so later EventBus registrations
        // do not receive it again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MediaRouteSelector mediaRouteSelector = RadioPlayerService.getCastSelector();

        // The cast button's route selector is set only when the player service returns one.
        if (mediaRouteSelector != null) {
            MediaRouteActionProvider mediaRouteActionProvider =
                    (MediaRouteActionProvider) MenuItemCompat.getActionProvider(
                            menu.findItem(R.id.media_route_menu_item));
            // The menu item is expected to hold a MediaRouteActionProvider; anything else would
            // fail this cast.
            mediaRouteActionProvider.setRouteSelector(mediaRouteSelector);
        }

        mMenuSearch = menu.findItem(R.id.menu_search);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean withReturn = true;
        if (id == R.id.menu_search) {
            mMenuSearch.setEnabled(false);
            Intent searchIntent = new Intent(this, SearchRadioActivity.class);
            startActivity(searchIntent);
        } else {
            withReturn = super.onOptionsItemSelected(item);
        }

        return withReturn;
    }

    @Override
    public void onRadioSelect(IRadioInfo radio, View v) {
        // Toggles playback using the stored radio looked up by id, not the list item itself; the
        // view argument is not used.
        RadioPlayerService.togglePlayback(this, mRadioDao.getRadio(radio.getRadioId()));
    }

    @Override
    public void onJobSelect(IJobInfo job, View v) {
        Intent intent = null;

        Job item = mJobDao.getJob(job.getJobId());
        // Opens the discovery screen only for a stored job with radios. A missing job or a job
        // without radios opens search, tagged with a referrer such as "jobs:42".
        if (item != null && item.hasRadios()) {
            intent = new Intent(this, DiscoveryActivity.class);
            intent.putExtra("extra_job_id", job.getJobId());
        } else {
            intent = new Intent(this, SearchRadioActivity.class);
            intent.putExtra("extra_referrer", "jobs:" + job.getJobId());
        }

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == mRemoveAds) {
            mSimpleRadioAnalytics.trackIABAction("Upgrade to remove ads Button Tapped", null);
            startActivity(new Intent(this, IABActivity.class));
        }
    }

    /**
     * Each call destroys the banner made before, if any, and replaces mAdAdapter and the AdView in
     * banner_holder.
     */
    @Override
    protected void createAdView() {
        if (mAdAdapter != null) {
            // The old controller is destroyed before it is replaced.
            mAdAdapter.destroy();
        }
        mAdAdapter = new BannerAdController();
        ViewGroup adHolder = (ViewGroup) findViewById(R.id.banner_holder);
        // Emptying the holder first keeps at most one AdView in it across repeated calls.
        adHolder.removeAllViews();
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(mAdsExperiment.getFavoritesBannerId());
        adHolder.addView(adView);
        mAdAdapter.setAdListener(adListener);
        // No ad request is made here; callers such as the premium and error handlers call
        // mAdAdapter.loadAd afterwards.
        mAdAdapter.setAdView(adView);
    }

    @Override
    protected String getInterstitialExperimentAdUnit() {
        return getString(R.string.interstitial_ad_unit_id_favorite);
    }

    @Override
    protected String getInterstitialCategory() {
        return "favorites";
    }

    private void loadExploreTooltip() {
        final ViewGroup tooltipContainer =
                (ViewGroup) findViewById(R.id.toolbar_tooltip_container);

        // The tooltip container may be absent from the layout, in which case nothing happens.
        if (tooltipContainer != null) {
            // Shown only when the static discovery-tooltip flag is on, the preference says the
            // tooltip is still active, and the boot tab is not the discovery tab. For example,
            // with a boot position of 2 and discovery at index 2, the tooltip is hidden.
            if (FeatureConfig.isDiscoveryTabWithTooltip() &&
                    mSimpleRadioPreference.isExploreTooltipActive() &&
                    mAdsExperiments.getTabsBootPosition() !=
                            mSectionsPagerAdapter.indexOfFragment(DiscoveryFragment.class)) {

                tooltipContainer.setVisibility(View.VISIBLE);
                mAnalytics.trackAction(
                        "favorites",
                        "explore-tooltip",
                        null,
                        "displayed");

                // Recorded as displayed as soon as it is shown, before the user interacts with it.
                mSimpleRadioPreference.setExploreTooltipDisplayed();

                final View tooltip = findViewById(R.id.toolbar_tooltip_card);

                // Swiping the card away is handled by SwipeDismissHelper, which calls back with
                // the container and the card through TooltipDismissCallback.
                mSwipeDismiss = new SwipeDismissHelper(tooltip, null,
                        new TooltipDismissCallback(this, tooltipContainer, tooltip));

                tooltip.setOnTouchListener(mSwipeDismiss);
                // A tap on the card and the close button each get their own listener holding this
                // activity.
                tooltip.setOnClickListener(new ExploreTooltipTapListener(this));

                findViewById(R.id.toolbar_tooltip_close)
                        .setOnClickListener(new ExploreTooltipCloseListener(this));
            } else {
                tooltipContainer.setVisibility(View.GONE);
            }
        }
    }

    public void dismissDiscoveryTooltip() {
        // Dismisses through the same swipe helper, so it does nothing if the tooltip was never
        // shown.
        if (mSwipeDismiss != null) {
            mSwipeDismiss.dismiss();
        }
    }
}
