/*
 * Builds the app's object graph from one AppModule and injects it into activities, fragments,
 * jobs, views, services and other objects. A caller gets a Builder from builder(), sets the module
 * with setModule() and calls build(). The constructor then runs initialize(), which wires
 * factories and members injectors into fields in dependency order. Later, most inject overloads
 * hand their argument to the matching injector, which pulls values from the shared providers.
 * Cached providers give every reader one instance, while uncached ones ask the module again on
 * each request.
 */
package com.braverex.radioonline2016;

import android.app.Activity;

import com.braverex.radioonline2016.ads.InterstitialAdManagerMembersInjector;
import com.braverex.radioonline2016.ads.InterstitialAdController;
import com.braverex.radioonline2016.ads.InterstitialAdManager;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.analytics.MultiServiceTracker;
import com.braverex.radioonline2016.analytics.TrackerMembersInjector;
import com.braverex.radioonline2016.api.job.AlgoliaSearch;
import com.braverex.radioonline2016.api.job.AlgoliaSearch_MembersInjector;
import com.braverex.radioonline2016.api.job.DiscoveryJob;
import com.braverex.radioonline2016.api.job.DiscoveryJob_MembersInjector;
import com.braverex.radioonline2016.api.job.RecommendedJob;
import com.braverex.radioonline2016.api.job.RecommendedJob_MembersInjector;
import com.braverex.radioonline2016.api.job.RequestRadioJob;
import com.braverex.radioonline2016.api.job.RequestRadioJob_MembersInjector;
import com.braverex.radioonline2016.api.job.SearchBySlugJob;
import com.braverex.radioonline2016.api.job.SearchBySlugJob_MembersInjector;
import com.braverex.radioonline2016.api.job.SendClariceJob;
import com.braverex.radioonline2016.api.job.SendClariceJob_MembersInjector;
import com.braverex.radioonline2016.api.job.UpdateRadiosJob;
import com.braverex.radioonline2016.api.job.UpdateRadiosJob_MembersInjector;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.fragment.DiscoveryFragment;
import com.braverex.radioonline2016.fragment.DiscoveryFragmentMembersInjector;
import com.braverex.radioonline2016.fragment.FavoriteRadioListFragment;
import com.braverex.radioonline2016.fragment.FavoriteRadioListFragmentMembersInjector;
import com.braverex.radioonline2016.fragment.JobGridFragment;
import com.braverex.radioonline2016.fragment.JobGridFragmentMembersInjector;
import com.braverex.radioonline2016.fragment.PlayerFragment;
import com.braverex.radioonline2016.fragment.PlayerFragmentMembersInjector;
import com.braverex.radioonline2016.fragment.RadioListFragment;
import com.braverex.radioonline2016.fragment.RadioListFragmentMembersInjector;
import com.braverex.radioonline2016.fragment.RadioProfileFragment;
import com.braverex.radioonline2016.fragment.RadioProfileFragmentMembersInjector;
import com.braverex.radioonline2016.fragment.RecommendationsFragment;
import com.braverex.radioonline2016.fragment.SleepTimerDialogFragment;
import com.braverex.radioonline2016.fragment.SleepTimerDialogFragmentMembersInjector;
import com.braverex.radioonline2016.notify.AppRateListener;
import com.braverex.radioonline2016.notify.RateDialog;
import com.braverex.radioonline2016.notify.RateDialogMembersInjector;
import com.braverex.radioonline2016.referrer.InstallReceiver;
import com.braverex.radioonline2016.referrer.InstallReceiverMembersInjector;
import com.braverex.radioonline2016.repository.ClariceEventRecorder;
import com.braverex.radioonline2016.repository.ClariceEventRecorderMembersInjector;
import com.braverex.radioonline2016.repository.EventTracker;
import com.braverex.radioonline2016.repository.JobRadioRepository;
import com.braverex.radioonline2016.repository.JobRepository;
import com.braverex.radioonline2016.repository.JobRepositoryImpl;
import com.braverex.radioonline2016.repository.JobRepositoryMembersInjector;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.RadioRepositoryImpl;
import com.braverex.radioonline2016.repository.RadioRepositoryMembersInjector;
import com.braverex.radioonline2016.repository.StreamRepository;
import com.braverex.radioonline2016.repository.UserPreferences;
import com.braverex.radioonline2016.service.SleepTimer;
import com.braverex.radioonline2016.service.RadioPlayerService;
import com.braverex.radioonline2016.service.RadioPlayerServiceInjector;
import com.braverex.radioonline2016.service.player.CastPlayer;
import com.braverex.radioonline2016.service.player.CastPlayer_MembersInjector;
import com.braverex.radioonline2016.service.player.RadioStreamPlayer;
import com.braverex.radioonline2016.service.player.RadioStreamPlayer_MembersInjector;
import com.braverex.radioonline2016.util.Connectivity;
import com.braverex.radioonline2016.util.ConnectivityMembersInjector;
import com.braverex.radioonline2016.util.iab.BillingManager;
import com.braverex.radioonline2016.util.iab.BillingManager2;
import com.braverex.radioonline2016.util.iab.BillingManagerMembersInjector;
import com.braverex.radioonline2016.view.RadioItemView;
import com.braverex.radioonline2016.view.RadioItemViewMembersInjector;
import com.braverex.radioonline2016.view.ReportErrorView;
import com.braverex.radioonline2016.view.ReportErrorViewMembersInjector;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

/**
 * Holds one provider or injector per injectable type, all built once in initialize() from the
 * Builder's module. The inject methods only delegate.
 */
public final class DaggerSimpleRadioComponent implements AppComponent {
  /**
   * Cached through ScopedProvider, so every injector that reads it shares one AnalyticsTracker for
   * the life of this component.
   */
  private Provider<AnalyticsTracker> analyticsProvider;
  
  /**
   * Passed as the parent injector to the search, discovery, main, radio profile and IAB activity
   * injectors. The discovery and IAB injectors run it before setting their own fields.
   */
  private MembersInjector<SimpleRadioBaseActivity> baseActivityInjector;
  
  private MembersInjector<AlgoliaSearch> algoliaSearchInjector;
  
  private MembersInjector<SearchBySlugJob> searchBySlugJobInjector;
  
  private MembersInjector<RecommendedJob> recommendedJobInjector;
  
  private MembersInjector<UpdateRadiosJob> updateRadiosJobInjector;
  
  private MembersInjector<DiscoveryJob> discoveryJobInjector;
  
  private MembersInjector<IABActivity> iabActivityInjector;
  
  private MembersInjector<JobRepositoryImpl> jobRepositoryImplInjector;
  
  /**
   * Despite its name, this field injects BillingManager2 instances using only analyticsProvider.
   * It is separate from billingManagerProvider, which supplies the BillingManager type.
   */
  private MembersInjector<BillingManager2> billingManagerInjector;
  
  private MembersInjector<SendClariceJob> sendClariceJobInjector;
  
  /**
   * Within this class, only jobRepositoryImplInjector reads it.
   */
  private Provider<JobRadioRepository> jobRadioRepositoryProvider;
  
  private Provider<JobRepository> jobRepositoryProvider;
  
  private MembersInjector<JobGridFragment> jobGridFragmentInjector;
  
  private MembersInjector<DiscoveryFragment> discoveryFragmentInjector;
  
  private MembersInjector<DiscoveryActivity> discoveryActivityInjector;
  
  /**
   * Cached, so the event tracker, stream, radio, job and job-radio repository factories all
   * receive the same database, even though those factories are not cached themselves.
   */
  private Provider<ISimpleRadioDatabase> databaseProvider;
  
  private MembersInjector<ClariceEventRecorder> clariceEventRecorderInjector;
  
  private MembersInjector<SimpleRadioApplication> applicationInjector;
  
  /**
   * Built by delegatingTo, so a RecommendationsFragment receives exactly the injection a
   * RadioListFragment gets.
   */
  private MembersInjector<RecommendationsFragment> recommendationsFragmentInjector;
  
  private MembersInjector<Connectivity> connectivityInjector;
  
  private MembersInjector<RadioListFragment> radioListFragmentInjector;
  
  private MembersInjector<RateDialog> rateDialogInjector;
  
  /**
   * Not wrapped in ScopedProvider. The application, base activity, player service, stream player
   * and cast player injectors each trigger their own module call, so they may hold different
   * controllers.
   */
  private Provider<InterstitialAdController> interstitialAdControllerProvider;
  
  private MembersInjector<InterstitialAdManager> interstitialAdManagerInjector;
  
  private Provider<UserPreferences> userPreferencesProvider;
  
  private MembersInjector<RadioItemView> radioItemViewInjector;
  
  /**
   * Not wrapped in ScopedProvider. It is the most widely read provider here, passed to the
   * application, activity, job, fragment, view, service, player, tracker and receiver injectors.
   */
  private Provider<RadioRepository> radioRepositoryProvider;
  
  private Provider<StreamRepository> streamRepositoryProvider;
  
  private MembersInjector<RadioRepositoryImpl> radioRepositoryInjector;
  
  /**
   * Cached. The base activity, IAB activity, radio list fragment and radio profile fragment
   * injectors share its one BillingManager.
   */
  private Provider<BillingManager> billingManagerProvider;
  
  private MembersInjector<ReportErrorView> reportErrorViewInjector;
  
  private MembersInjector<SearchRadioActivity> searchRadioActivityInjector;
  
  /**
   * Built on the cached databaseProvider. It is read by the application, Clarice job,
   * multi-service tracker and report-error view injectors.
   */
  private Provider<EventTracker> eventTrackerProvider;
  
  private MembersInjector<InstallReceiver> installReceiverInjector;
  
  /**
   * Cached, so one FeatureConfig is built per component and handed to every injector that takes
   * this provider.
   */
  private Provider<FeatureConfig> featureConfigProvider;
  
  private MembersInjector<RequestRadioJob> requestRadioJobInjector;
  
  private MembersInjector<RadioPlayerService> radioPlayerServiceInjector;
  
  private MembersInjector<RadioStreamPlayer> radioStreamPlayerInjector;
  
  private MembersInjector<MainActivity> mainActivityInjector;
  
  /**
   * Cached, so the radio item view, radio profile fragment, sleep timer dialog and player fragment
   * all share one SleepTimer object.
   */
  private Provider<SleepTimer> sleepTimerProvider;
  
  private MembersInjector<RadioProfileFragment> radioProfileFragmentInjector;
  
  private MembersInjector<RadioProfileActivity> radioProfileActivityInjector;
  
  private MembersInjector<PlayerFragment> playerFragmentInjector;
  
  private MembersInjector<CastPlayer> castPlayerInjector;
  
  /**
   * Fills a MultiServiceTracker from four providers, two of which are the uncached repository
   * providers.
   */
  private MembersInjector<MultiServiceTracker> multiServiceTrackerInjector;
  
  private Provider<AppRateListener> appRateListenerProvider;
  
  private MembersInjector<FavoriteRadioListFragment> favoriteRadioListFragmentInjector;
  
  private MembersInjector<SleepTimerDialogFragment> sleepTimerDialogFragmentInjector;
  
  /**
   * Private, so a component comes only from Builder.build(), which has already checked that a
   * module is set. initialize() then assigns every field exactly once.
   */
  private DaggerSimpleRadioComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }
  
  /**
   * Returns an empty Builder. setModule() must be called on it before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * Assignment order matters here. create() receives each field's current value, so a provider or
   * injector must come after every field it reads; otherwise it captures null, and the factories'
   * asserts catch that only when assertions are enabled. For example, eventTrackerProvider reads
   * databaseProvider, which is assigned on the line before it.
   */
  private void initialize(Builder builder) {
    // Only the analytics, database, feature config, billing and sleep timer providers pass through
    // ScopedProvider.create. The others are the bare factories, whose get() calls the module again on every use.
    this.analyticsProvider = ScopedProvider.create(AnalyticsFactory.create(builder.module));
    // Uncached. It is read later by the application, main activity, Clarice job, discovery job,
    // tracker, install receiver, connectivity and stream player injectors.
    this.userPreferencesProvider = UserPreferencesFactory.create(builder.module);
    this.databaseProvider = ScopedProvider.create(DatabaseFactory.create(builder.module));
    // Reads databaseProvider, so it must stay below the line above. It is not wrapped in
    // ScopedProvider.
    this.eventTrackerProvider = EventTrackerFactory.create(builder.module, this.databaseProvider);
    this.appRateListenerProvider = AppRateListenerFactory.create(builder.module);
    this.featureConfigProvider = ScopedProvider.create(FeatureConfigFactory.create(builder.module));
    this.interstitialAdControllerProvider = InterstitialAdControllerFactory.create(builder.module);
    this.streamRepositoryProvider = StreamRepositoryFactory.create(builder.module, this.databaseProvider);
    // This depends on databaseProvider, appRateListenerProvider and streamRepositoryProvider, so it has to
    // stay after all three.
    this.radioRepositoryProvider = RadioRepositoryFactory.create(builder.module, this.databaseProvider, this.appRateListenerProvider, this.streamRepositoryProvider);
    // All eight providers this injector takes are already assigned by this point,
    // radioRepositoryProvider being the last of them.
    this.applicationInjector = SimpleRadioApplicationMembersInjector.create(MembersInjectors.noOp(), this.analyticsProvider, this.userPreferencesProvider, this.eventTrackerProvider, this.appRateListenerProvider, this.featureConfigProvider, this.interstitialAdControllerProvider, this.databaseProvider, this.radioRepositoryProvider);
    // Assigned here because baseActivityInjector on the next line and the IAB and fragment
    // injectors below all take it.
    this.billingManagerProvider = ScopedProvider.create(BillingManagerFactory.create(builder.module));
    // Parent of the five activity injectors that follow, so it must be built before all of them.
    this.baseActivityInjector = SimpleRadioBaseActivityMembersInjector.create(MembersInjectors.noOp(), this.analyticsProvider, this.interstitialAdControllerProvider, this.billingManagerProvider, this.featureConfigProvider);
    this.searchRadioActivityInjector = SearchRadioActivityMembersInjector.create(this.baseActivityInjector, this.radioRepositoryProvider, this.featureConfigProvider);
    // Not passed through ScopedProvider.create, so each get() asks the module for a JobRepository again, using
    // the database from databaseProvider.
    this.jobRepositoryProvider = JobRepositoryFactory.create(builder.module, this.databaseProvider);
    this.discoveryActivityInjector = DiscoveryActivityMembersInjector.create(this.baseActivityInjector, this.radioRepositoryProvider, this.jobRepositoryProvider);
    this.mainActivityInjector = MainActivityMembersInjector.create(this.baseActivityInjector, this.radioRepositoryProvider, this.jobRepositoryProvider, this.featureConfigProvider, this.userPreferencesProvider);
    this.radioProfileActivityInjector = RadioProfileActivityMembersInjector.create(this.baseActivityInjector, this.radioRepositoryProvider);
    this.iabActivityInjector = IABActivityMembersInjector.create(this.baseActivityInjector, this.billingManagerProvider, this.analyticsProvider);
    // Cached SleepTimer. It is first needed by radioItemViewInjector on the next line.
    this.sleepTimerProvider = ScopedProvider.create(SleepTimerFactory.create(builder.module));
    this.radioItemViewInjector = RadioItemViewMembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider, this.sleepTimerProvider, this.analyticsProvider);
    // Fills a RadioRepositoryImpl created elsewhere rather than building one. Both providers it
    // reads were assigned near the start of initialize().
    this.radioRepositoryInjector = RadioRepositoryMembersInjector.create(this.streamRepositoryProvider, this.appRateListenerProvider);
    // jobRepositoryImplInjector on the next line takes this provider.
    this.jobRadioRepositoryProvider = JobRadioRepositoryFactory.create(builder.module, this.databaseProvider);
    this.jobRepositoryImplInjector = JobRepositoryMembersInjector.create(this.jobRadioRepositoryProvider);
    this.clariceEventRecorderInjector = ClariceEventRecorderMembersInjector.create(this.featureConfigProvider);
    this.sendClariceJobInjector = SendClariceJob_MembersInjector.create(MembersInjectors.noOp(), this.eventTrackerProvider, this.userPreferencesProvider);
    this.algoliaSearchInjector = AlgoliaSearch_MembersInjector.create(this.analyticsProvider, this.featureConfigProvider);
    this.searchBySlugJobInjector = SearchBySlugJob_MembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider);
    this.recommendedJobInjector = RecommendedJob_MembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider);
    this.updateRadiosJobInjector = UpdateRadiosJob_MembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider, this.featureConfigProvider);
    this.discoveryJobInjector = DiscoveryJob_MembersInjector.create(MembersInjectors.noOp(), this.jobRepositoryProvider, this.radioRepositoryProvider, this.featureConfigProvider, this.userPreferencesProvider);
    this.radioListFragmentInjector = RadioListFragmentMembersInjector.create(MembersInjectors.noOp(), this.billingManagerProvider, this.featureConfigProvider, this.analyticsProvider, this.radioRepositoryProvider);
    // Must follow radioListFragmentInjector, which it wraps. Before that line the field is still
    // null.
    this.recommendationsFragmentInjector = MembersInjectors.delegatingTo(this.radioListFragmentInjector);
    this.jobGridFragmentInjector = JobGridFragmentMembersInjector.create(MembersInjectors.noOp(), this.featureConfigProvider, this.analyticsProvider, this.jobRepositoryProvider);
    // Takes jobGridFragmentInjector, built on the line before, together with the analytics
    // provider.
    this.discoveryFragmentInjector = DiscoveryFragmentMembersInjector.create(this.jobGridFragmentInjector, this.analyticsProvider);
    // Also takes radioListFragmentInjector, so it has to stay after that injector.
    this.favoriteRadioListFragmentInjector = FavoriteRadioListFragmentMembersInjector.create(this.radioListFragmentInjector, this.radioRepositoryProvider);
    this.radioProfileFragmentInjector = RadioProfileFragmentMembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider, this.analyticsProvider, this.sleepTimerProvider, this.billingManagerProvider);
    this.sleepTimerDialogFragmentInjector = SleepTimerDialogFragmentMembersInjector.create(MembersInjectors.noOp(), this.sleepTimerProvider);
    this.playerFragmentInjector = PlayerFragmentMembersInjector.create(MembersInjectors.noOp(), this.sleepTimerProvider);
    this.radioPlayerServiceInjector = RadioPlayerServiceInjector.create(MembersInjectors.noOp(), this.analyticsProvider, this.radioRepositoryProvider, this.interstitialAdControllerProvider);
    this.billingManagerInjector = BillingManagerMembersInjector.create(this.analyticsProvider);
    // Each injection reads the uncached radio and job repository providers, so every tracker gets
    // values from fresh module calls.
    this.multiServiceTrackerInjector = TrackerMembersInjector.create(this.eventTrackerProvider, this.userPreferencesProvider, this.radioRepositoryProvider, this.jobRepositoryProvider);
    this.rateDialogInjector = RateDialogMembersInjector.create(this.analyticsProvider);
    this.reportErrorViewInjector = ReportErrorViewMembersInjector.create(MembersInjectors.noOp(), this.analyticsProvider, this.eventTrackerProvider);
    this.installReceiverInjector = InstallReceiverMembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider, this.userPreferencesProvider, this.analyticsProvider);
    this.connectivityInjector = ConnectivityMembersInjector.create(MembersInjectors.noOp(), this.analyticsProvider, this.userPreferencesProvider);
    this.radioStreamPlayerInjector = RadioStreamPlayer_MembersInjector.create(this.appRateListenerProvider, this.analyticsProvider, this.interstitialAdControllerProvider, this.userPreferencesProvider);
    this.castPlayerInjector = CastPlayer_MembersInjector.create(this.streamRepositoryProvider, this.radioRepositoryProvider, this.interstitialAdControllerProvider, this.analyticsProvider);
    this.interstitialAdManagerInjector = InterstitialAdManagerMembersInjector.create(this.featureConfigProvider);
    this.requestRadioJobInjector = RequestRadioJob_MembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider, this.featureConfigProvider);
  }
  
  @Override
  public void inject(FeatureConfig featureConfig) {
    // The injector comes from MembersInjectors.noOp() at call time, not from a field prepared in initialize().
    MembersInjectors.noOp().injectMembers(featureConfig);
  }
  
  @Override
  public void inject(CastPlayer castPlayer) {
    this.castPlayerInjector.injectMembers(castPlayer);
  }
  
  @Override
  public void inject(ClariceEventRecorder clariceEventRecorder) {
    this.clariceEventRecorderInjector.injectMembers(clariceEventRecorder);
  }
  
  @Override
  public void inject(Activity activity) {
    // The injector comes from MembersInjectors.noOp() at call time, not from a field prepared in initialize().
    MembersInjectors.noOp().injectMembers(activity);
  }
  
  @Override
  public void inject(AlgoliaSearch algoliaSearch) {
    this.algoliaSearchInjector.injectMembers(algoliaSearch);
  }
  
  @Override
  public void inject(MultiServiceTracker multiServiceTracker) {
    this.multiServiceTrackerInjector.injectMembers(multiServiceTracker);
  }
  
  @Override
  public void inject(SimpleRadioApplication simpleRadioApplication) {
    this.applicationInjector.injectMembers(simpleRadioApplication);
  }
  
  @Override
  public void inject(Connectivity connectivity) {
    this.connectivityInjector.injectMembers(connectivity);
  }
  
  @Override
  public void inject(DiscoveryActivity discoveryActivity) {
    this.discoveryActivityInjector.injectMembers(discoveryActivity);
  }
  
  @Override
  public void inject(DiscoveryFragment discoveryFragment) {
    this.discoveryFragmentInjector.injectMembers(discoveryFragment);
  }
  
  @Override
  public void inject(DiscoveryJob discoveryJob) {
    this.discoveryJobInjector.injectMembers(discoveryJob);
  }
  
  @Override
  public void inject(RateDialog rateDialog) {
    this.rateDialogInjector.injectMembers(rateDialog);
  }
  
  @Override
  public void inject(InterstitialAdManager interstitialAdManager) {
    this.interstitialAdManagerInjector.injectMembers(interstitialAdManager);
  }
  
  @Override
  public void inject(ReportErrorView reportErrorView) {
    this.reportErrorViewInjector.injectMembers(reportErrorView);
  }
  
  @Override
  public void inject(FavoriteRadioListFragment favoriteRadioListFragment) {
    this.favoriteRadioListFragmentInjector.injectMembers(favoriteRadioListFragment);
  }
  
  @Override
  public void inject(IABActivity iabActivity) {
    this.iabActivityInjector.injectMembers(iabActivity);
  }
  
  /**
   * The parameter type is BillingManager2, not the BillingManager type that billingManagerProvider
   * supplies.
   */
  @Override
  public void inject(BillingManager2 billingManager) {
    this.billingManagerInjector.injectMembers(billingManager);
  }
  
  @Override
  public void inject(InstallReceiver installReceiver) {
    this.installReceiverInjector.injectMembers(installReceiver);
  }
  
  @Override
  public void inject(JobGridFragment jobGridFragment) {
    this.jobGridFragmentInjector.injectMembers(jobGridFragment);
  }
  
  @Override
  public void inject(MainActivity mainActivity) {
    this.mainActivityInjector.injectMembers(mainActivity);
  }
  
  @Override
  public void inject(PlayerFragment playerFragment) {
    this.playerFragmentInjector.injectMembers(playerFragment);
  }
  
  /**
   * Takes a RadioRepositoryImpl and fills it from streamRepositoryProvider and appRateListenerProvider.
   */
  @Override
  public void inject(RadioRepositoryImpl radioRepository) {
    this.radioRepositoryInjector.injectMembers(radioRepository);
  }
  
  @Override
  public void inject(RadioStreamPlayer radioStreamPlayer) {
    this.radioStreamPlayerInjector.injectMembers(radioStreamPlayer);
  }
  
  @Override
  public void inject(RadioItemView radioItemView) {
    this.radioItemViewInjector.injectMembers(radioItemView);
  }
  
  @Override
  public void inject(RadioListFragment radioListFragment) {
    this.radioListFragmentInjector.injectMembers(radioListFragment);
  }
  
  @Override
  public void inject(RadioPlayerService radioPlayerService) {
    this.radioPlayerServiceInjector.injectMembers(radioPlayerService);
  }
  
  @Override
  public void inject(RadioProfileActivity radioProfileActivity) {
    this.radioProfileActivityInjector.injectMembers(radioProfileActivity);
  }
  
  @Override
  public void inject(RadioProfileFragment radioProfileFragment) {
    this.radioProfileFragmentInjector.injectMembers(radioProfileFragment);
  }
  
  /**
   * Takes a JobRepositoryImpl and fills it from jobRadioRepositoryProvider.
   */
  @Override
  public void inject(JobRepositoryImpl jobRepositoryImpl) {
    this.jobRepositoryImplInjector.injectMembers(jobRepositoryImpl);
  }
  
  /**
   * Runs the RadioListFragment injector on this fragment through the delegating injector.
   */
  @Override
  public void inject(RecommendationsFragment recommendationsFragment) {
    this.recommendationsFragmentInjector.injectMembers(recommendationsFragment);
  }
  
  @Override
  public void inject(RecommendedJob recommendedJob) {
    this.recommendedJobInjector.injectMembers(recommendedJob);
  }
  
  @Override
  public void inject(RequestRadioJob requestRadioJob) {
    this.requestRadioJobInjector.injectMembers(requestRadioJob);
  }
  
  @Override
  public void inject(SearchBySlugJob searchBySlugJob) {
    this.searchBySlugJobInjector.injectMembers(searchBySlugJob);
  }
  
  @Override
  public void inject(SearchRadioActivity searchRadioActivity) {
    this.searchRadioActivityInjector.injectMembers(searchRadioActivity);
  }
  
  @Override
  public void inject(SendClariceJob sendClariceJob) {
    this.sendClariceJobInjector.injectMembers(sendClariceJob);
  }
  
  @Override
  public void inject(SleepTimerDialogFragment sleepTimerDialogFragment) {
    this.sleepTimerDialogFragmentInjector.injectMembers(sleepTimerDialogFragment);
  }
  
  @Override
  public void inject(UpdateRadiosJob updateRadiosJob) {
    this.updateRadiosJobInjector.injectMembers(updateRadiosJob);
  }
  
  /**
   * Collects the one required AppModule. build() rejects a missing module and setModule() rejects
   * a null one.
   */
  public static final class Builder {
    /**
     * Stays null until a successful setModule() call, and build() checks it.
     */
    private AppModule module;
    
    private Builder() {}
    
    /**
     * Throws IllegalStateException when setModule() was never called. Otherwise each call builds a
     * new component with its own providers, so two components do not share cached instances such
     * as the database.
     */
    public AppComponent build() {
      if (this.module != null)
        return new DaggerSimpleRadioComponent(this); 
      throw new IllegalStateException("simpleRadioModule must be set");
    }
    
    /**
     * Rejects null at once with NullPointerException and keeps any module set earlier. A second
     * successful call replaces the first module. Returning this allows chaining.
     */
    public Builder setModule(AppModule module) {
      if (module != null) {
        this.module = module;
        return this;
      } 
      throw new NullPointerException("simpleRadioModule");
    }
  }
}
