package com.braverex.radioonline2016;

import android.app.Activity;

import com.braverex.radioonline2016.ads.AdManagerMembersInjector;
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
import com.braverex.radioonline2016.repository.RadioRepository2;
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
  private Provider<AnalyticsTracker> analyticsProvider;
  
  private MembersInjector<SimpleRadioBaseActivity> baseActivityInjector;
  
  private MembersInjector<AlgoliaSearch> algoliaSearchInjector;
  
  private MembersInjector<SearchBySlugJob> searchBySlugJobInjector;
  
  private MembersInjector<RecommendedJob> recommendedJobInjector;
  
  private MembersInjector<UpdateRadiosJob> updateRadiosJobInjector;
  
  private MembersInjector<DiscoveryJob> discoveryJobInjector;
  
  private MembersInjector<IABActivity> iabActivityInjector;
  
  private MembersInjector<JobRepositoryImpl> jobRepositoryImplInjector;
  
  private MembersInjector<BillingManager2> billingManagerInjector;
  
  private MembersInjector<SendClariceJob> sendClariceJobInjector;
  
  private Provider<JobRadioRepository> jobRadioRepositoryProvider;
  
  private Provider<JobRepository> jobRepositoryProvider;
  
  private MembersInjector<JobGridFragment> jobGridFragmentInjector;
  
  private MembersInjector<DiscoveryFragment> discoveryFragmentInjector;
  
  private MembersInjector<DiscoveryActivity> discoveryActivityInjector;
  
  private Provider<ISimpleRadioDatabase> databaseProvider;
  
  private MembersInjector<ClariceEventRecorder> clariceEventRecorderInjector;
  
  private MembersInjector<SimpleRadioApplication> applicationInjector;
  
  private MembersInjector<RecommendationsFragment> recommendationsFragmentInjector;
  
  private MembersInjector<Connectivity> connectivityInjector;
  
  private MembersInjector<RadioListFragment> radioListFragmentInjector;
  
  private MembersInjector<RateDialog> rateDialogInjector;
  
  private Provider<InterstitialAdController> interstitialAdControllerProvider;
  
  private MembersInjector<InterstitialAdManager> interstitialAdManagerInjector;
  
  private Provider<UserPreferences> userPreferencesProvider;
  
  private MembersInjector<RadioItemView> radioItemViewInjector;
  
  private Provider<RadioRepository> radioRepositoryProvider;
  
  private Provider<StreamRepository> streamRepositoryProvider;
  
  private MembersInjector<RadioRepository2> radioRepositoryInjector;
  
  private Provider<BillingManager> billingManagerProvider;
  
  private MembersInjector<ReportErrorView> reportErrorViewInjector;
  
  private MembersInjector<SearchRadioActivity> searchRadioActivityInjector;
  
  private Provider<EventTracker> eventTrackerProvider;
  
  private MembersInjector<InstallReceiver> installReceiverInjector;
  
  private Provider<FeatureConfig> featureConfigProvider;
  
  private MembersInjector<RequestRadioJob> requestRadioJobInjector;
  
  private MembersInjector<RadioPlayerService> radioPlayerServiceInjector;
  
  private MembersInjector<RadioStreamPlayer> radioStreamPlayerInjector;
  
  private MembersInjector<MainActivity> mainActivityInjector;
  
  private Provider<SleepTimer> sleepTimerProvider;
  
  private MembersInjector<RadioProfileFragment> radioProfileFragmentInjector;
  
  private MembersInjector<RadioProfileActivity> radioProfileActivityInjector;
  
  private MembersInjector<PlayerFragment> playerFragmentInjector;
  
  private MembersInjector<CastPlayer> castPlayerInjector;
  
  private MembersInjector<MultiServiceTracker> multiServiceTrackerInjector;
  
  private Provider<AppRateListener> appRateListenerProvider;
  
  private MembersInjector<FavoriteRadioListFragment> favoriteRadioListFragmentInjector;
  
  private MembersInjector<SleepTimerDialogFragment> sleepTimerDialogFragmentInjector;
  
  /**
   * Reached only through Builder.build(), which has already ensured a non-null module. The assert
   * runs only when assertions are enabled.
   */
  private DaggerSimpleRadioComponent(Builder paramBuilder) {
    assert paramBuilder != null;
    initialize(paramBuilder);
  }
  
  /**
   * Every call returns a new Builder; setModule must be called before build().
   */
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * Order matters here. Each create() call receives field values as they stand at that moment, so
   * a provider or injector must be assigned before any line that passes it on. Moving a line above
   * its dependency would hand null to the later factory.
   */
  private void initialize(Builder paramBuilder) {
    // Only the analytics, database, feature config, billing and sleep timer providers pass through
    // ScopedProvider.create. The others are the bare factories, whose get() calls the module again on every use.
    this.analyticsProvider = ScopedProvider.create(AnalyticsFactory.create(paramBuilder.module));
    this.userPreferencesProvider = UserPreferencesFactory.create(paramBuilder.module);
    // This must come before every repository factory below, since they all take databaseProvider.
    this.databaseProvider = ScopedProvider.create(DatabaseFactory.create(paramBuilder.module));
    this.eventTrackerProvider = EventTrackerFactory.create(paramBuilder.module, this.databaseProvider);
    this.appRateListenerProvider = AppRateListenerFactory.create(paramBuilder.module);
    this.featureConfigProvider = ScopedProvider.create(FeatureConfigFactory.create(paramBuilder.module));
    this.interstitialAdControllerProvider = InterstitialAdControllerFactory.create(paramBuilder.module);
    this.streamRepositoryProvider = StreamRepositoryFactory.create(paramBuilder.module, this.databaseProvider);
    // This depends on databaseProvider, appRateListenerProvider and streamRepositoryProvider, so it has to
    // stay after all three.
    this.radioRepositoryProvider = RadioRepositoryFactory.create(paramBuilder.module, this.databaseProvider, this.appRateListenerProvider, this.streamRepositoryProvider);
    // Every provider handed to the application injector is assigned above this line.
    this.applicationInjector = SimpleRadioApplicationMembersInjector.create(MembersInjectors.noOp(), this.analyticsProvider, this.userPreferencesProvider, this.eventTrackerProvider, this.appRateListenerProvider, this.featureConfigProvider, this.interstitialAdControllerProvider, this.databaseProvider, this.radioRepositoryProvider);
    // It is assigned here because baseActivityInjector on the next line takes it.
    this.billingManagerProvider = ScopedProvider.create(BillingManagerFactory.create(paramBuilder.module));
    // The search, discovery, main, profile and IAB activity injectors take this as their first
    // argument, so it must exist before them.
    this.baseActivityInjector = SimpleRadioBaseActivityMembersInjector.create(MembersInjectors.noOp(), this.analyticsProvider, this.interstitialAdControllerProvider, this.billingManagerProvider, this.featureConfigProvider);
    this.searchRadioActivityInjector = SearchRadioActivityMembersInjector.create(this.baseActivityInjector, this.radioRepositoryProvider, this.featureConfigProvider);
    // Not passed through ScopedProvider.create, so each get() asks the module for a JobRepository again, using
    // the database from databaseProvider.
    this.jobRepositoryProvider = JobRepositoryFactory.create(paramBuilder.module, this.databaseProvider);
    this.discoveryActivityInjector = DiscoveryActivityMembersInjector.create(this.baseActivityInjector, this.radioRepositoryProvider, this.jobRepositoryProvider);
    this.mainActivityInjector = MainActivityMembersInjector.create(this.baseActivityInjector, this.radioRepositoryProvider, this.jobRepositoryProvider, this.featureConfigProvider, this.userPreferencesProvider);
    this.radioProfileActivityInjector = RadioProfileActivityMembersInjector.create(this.baseActivityInjector, this.radioRepositoryProvider);
    this.iabActivityInjector = IABActivityMembersInjector.create(this.baseActivityInjector, this.billingManagerProvider, this.analyticsProvider);
    // The item view, profile, sleep timer dialog and player fragment injectors below take this, so
    // it is set first.
    this.sleepTimerProvider = ScopedProvider.create(SleepTimerFactory.create(paramBuilder.module));
    this.radioItemViewInjector = RadioItemViewMembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider, this.sleepTimerProvider, this.analyticsProvider);
    this.radioRepositoryInjector = RadioRepositoryMembersInjector.create(this.streamRepositoryProvider, this.appRateListenerProvider);
    // jobRepositoryImplInjector on the next line takes this provider.
    this.jobRadioRepositoryProvider = JobRadioRepositoryFactory.create(paramBuilder.module, this.databaseProvider);
    this.jobRepositoryImplInjector = JobRepositoryMembersInjector.create(this.jobRadioRepositoryProvider);
    this.clariceEventRecorderInjector = ClariceEventRecorderMembersInjector.create(this.featureConfigProvider);
    this.sendClariceJobInjector = SendClariceJob_MembersInjector.create(MembersInjectors.noOp(), this.eventTrackerProvider, this.userPreferencesProvider);
    this.algoliaSearchInjector = AlgoliaSearch_MembersInjector.create(this.analyticsProvider, this.featureConfigProvider);
    this.searchBySlugJobInjector = SearchBySlugJob_MembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider);
    this.recommendedJobInjector = RecommendedJob_MembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider);
    this.updateRadiosJobInjector = UpdateRadiosJob_MembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider, this.featureConfigProvider);
    this.discoveryJobInjector = DiscoveryJob_MembersInjector.create(MembersInjectors.noOp(), this.jobRepositoryProvider, this.radioRepositoryProvider, this.featureConfigProvider, this.userPreferencesProvider);
    // Both recommendationsFragmentInjector and favoriteRadioListFragmentInjector are built from
    // this injector, so it must come first.
    this.radioListFragmentInjector = RadioListFragmentMembersInjector.create(MembersInjectors.noOp(), this.billingManagerProvider, this.featureConfigProvider, this.analyticsProvider, this.radioRepositoryProvider);
    this.recommendationsFragmentInjector = MembersInjectors.delegatingTo(this.radioListFragmentInjector);
    // discoveryFragmentInjector on the next line takes this as its base.
    this.jobGridFragmentInjector = JobGridFragmentMembersInjector.create(MembersInjectors.noOp(), this.featureConfigProvider, this.analyticsProvider, this.jobRepositoryProvider);
    this.discoveryFragmentInjector = DiscoveryFragmentMembersInjector.create(this.jobGridFragmentInjector, this.analyticsProvider);
    this.favoriteRadioListFragmentInjector = FavoriteRadioListFragmentMembersInjector.create(this.radioListFragmentInjector, this.radioRepositoryProvider);
    this.radioProfileFragmentInjector = RadioProfileFragmentMembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider, this.analyticsProvider, this.sleepTimerProvider, this.billingManagerProvider);
    this.sleepTimerDialogFragmentInjector = SleepTimerDialogFragmentMembersInjector.create(MembersInjectors.noOp(), this.sleepTimerProvider);
    this.playerFragmentInjector = PlayerFragmentMembersInjector.create(MembersInjectors.noOp(), this.sleepTimerProvider);
    this.radioPlayerServiceInjector = RadioPlayerServiceInjector.create(MembersInjectors.noOp(), this.analyticsProvider, this.radioRepositoryProvider, this.interstitialAdControllerProvider);
    this.billingManagerInjector = BillingManagerMembersInjector.create(this.analyticsProvider);
    this.multiServiceTrackerInjector = TrackerMembersInjector.create(this.eventTrackerProvider, this.userPreferencesProvider, this.radioRepositoryProvider, this.jobRepositoryProvider);
    this.rateDialogInjector = RateDialogMembersInjector.create(this.analyticsProvider);
    this.reportErrorViewInjector = ReportErrorViewMembersInjector.create(MembersInjectors.noOp(), this.analyticsProvider, this.eventTrackerProvider);
    this.installReceiverInjector = InstallReceiverMembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider, this.userPreferencesProvider, this.analyticsProvider);
    this.connectivityInjector = ConnectivityMembersInjector.create(MembersInjectors.noOp(), this.analyticsProvider, this.userPreferencesProvider);
    this.radioStreamPlayerInjector = RadioStreamPlayer_MembersInjector.create(this.appRateListenerProvider, this.analyticsProvider, this.interstitialAdControllerProvider, this.userPreferencesProvider);
    this.castPlayerInjector = CastPlayer_MembersInjector.create(this.streamRepositoryProvider, this.radioRepositoryProvider, this.interstitialAdControllerProvider, this.analyticsProvider);
    this.interstitialAdManagerInjector = AdManagerMembersInjector.create(this.featureConfigProvider);
    this.requestRadioJobInjector = RequestRadioJob_MembersInjector.create(MembersInjectors.noOp(), this.radioRepositoryProvider, this.featureConfigProvider);
  }
  
  @Override
  public void inject(FeatureConfig paramFeatureConfig) {
    // The injector comes from MembersInjectors.noOp() at call time, not from a field prepared in initialize().
    MembersInjectors.noOp().injectMembers(paramFeatureConfig);
  }
  
  @Override
  public void inject(CastPlayer paramCastPlayer) {
    this.castPlayerInjector.injectMembers(paramCastPlayer);
  }
  
  @Override
  public void inject(ClariceEventRecorder paramClariceEventRecorder) {
    this.clariceEventRecorderInjector.injectMembers(paramClariceEventRecorder);
  }
  
  @Override
  public void inject(Activity paramActivity) {
    // The injector comes from MembersInjectors.noOp() at call time, not from a field prepared in initialize().
    MembersInjectors.noOp().injectMembers(paramActivity);
  }
  
  @Override
  public void inject(AlgoliaSearch paramAlgoliaSearch) {
    this.algoliaSearchInjector.injectMembers(paramAlgoliaSearch);
  }
  
  @Override
  public void inject(MultiServiceTracker paramMultiServiceTracker) {
    this.multiServiceTrackerInjector.injectMembers(paramMultiServiceTracker);
  }
  
  @Override
  public void inject(SimpleRadioApplication paramSimpleRadioApplication) {
    this.applicationInjector.injectMembers(paramSimpleRadioApplication);
  }
  
  @Override
  public void inject(Connectivity paramConnectivity) {
    this.connectivityInjector.injectMembers(paramConnectivity);
  }
  
  @Override
  public void inject(DiscoveryActivity paramDiscoveryActivity) {
    this.discoveryActivityInjector.injectMembers(paramDiscoveryActivity);
  }
  
  @Override
  public void inject(DiscoveryFragment paramDiscoveryFragment) {
    this.discoveryFragmentInjector.injectMembers(paramDiscoveryFragment);
  }
  
  @Override
  public void inject(DiscoveryJob paramDiscoveryJob) {
    this.discoveryJobInjector.injectMembers(paramDiscoveryJob);
  }
  
  @Override
  public void inject(RateDialog paramRateDialog) {
    this.rateDialogInjector.injectMembers(paramRateDialog);
  }
  
  @Override
  public void inject(InterstitialAdManager paramInterstitialAdManager) {
    this.interstitialAdManagerInjector.injectMembers(paramInterstitialAdManager);
  }
  
  @Override
  public void inject(ReportErrorView paramReportErrorView) {
    this.reportErrorViewInjector.injectMembers(paramReportErrorView);
  }
  
  @Override
  public void inject(FavoriteRadioListFragment paramFavoriteRadioListFragment) {
    this.favoriteRadioListFragmentInjector.injectMembers(paramFavoriteRadioListFragment);
  }
  
  @Override
  public void inject(IABActivity paramIABActivity) {
    this.iabActivityInjector.injectMembers(paramIABActivity);
  }
  
  /**
   * Takes a BillingManager2 and injects only the analytics tracker into it.
   */
  @Override
  public void inject(BillingManager2 paramBillingManager2) {
    this.billingManagerInjector.injectMembers(paramBillingManager2);
  }
  
  @Override
  public void inject(InstallReceiver paramInstallReceiver) {
    this.installReceiverInjector.injectMembers(paramInstallReceiver);
  }
  
  @Override
  public void inject(JobGridFragment paramJobGridFragment) {
    this.jobGridFragmentInjector.injectMembers(paramJobGridFragment);
  }
  
  @Override
  public void inject(MainActivity paramMainActivity) {
    this.mainActivityInjector.injectMembers(paramMainActivity);
  }
  
  @Override
  public void inject(PlayerFragment paramPlayerFragment) {
    this.playerFragmentInjector.injectMembers(paramPlayerFragment);
  }
  
  /**
   * Takes a RadioRepository2 and fills it from streamRepositoryProvider and appRateListenerProvider.
   */
  @Override
  public void inject(RadioRepository2 paramRadioRepository2) {
    this.radioRepositoryInjector.injectMembers(paramRadioRepository2);
  }
  
  @Override
  public void inject(RadioStreamPlayer paramRadioStreamPlayer) {
    this.radioStreamPlayerInjector.injectMembers(paramRadioStreamPlayer);
  }
  
  @Override
  public void inject(RadioItemView paramRadioItemView) {
    this.radioItemViewInjector.injectMembers(paramRadioItemView);
  }
  
  @Override
  public void inject(RadioListFragment paramRadioListFragment) {
    this.radioListFragmentInjector.injectMembers(paramRadioListFragment);
  }
  
  @Override
  public void inject(RadioPlayerService paramRadioPlayerService) {
    this.radioPlayerServiceInjector.injectMembers(paramRadioPlayerService);
  }
  
  @Override
  public void inject(RadioProfileActivity paramRadioProfileActivity) {
    this.radioProfileActivityInjector.injectMembers(paramRadioProfileActivity);
  }
  
  @Override
  public void inject(RadioProfileFragment paramRadioProfileFragment) {
    this.radioProfileFragmentInjector.injectMembers(paramRadioProfileFragment);
  }
  
  /**
   * Takes a JobRepositoryImpl and fills it from jobRadioRepositoryProvider.
   */
  @Override
  public void inject(JobRepositoryImpl paramJobRepositoryImpl) {
    this.jobRepositoryImplInjector.injectMembers(paramJobRepositoryImpl);
  }
  
  @Override
  public void inject(RecommendationsFragment paramRecommendationsFragment) {
    this.recommendationsFragmentInjector.injectMembers(paramRecommendationsFragment);
  }
  
  @Override
  public void inject(RecommendedJob paramRecommendedJob) {
    this.recommendedJobInjector.injectMembers(paramRecommendedJob);
  }
  
  @Override
  public void inject(RequestRadioJob paramRequestRadioJob) {
    this.requestRadioJobInjector.injectMembers(paramRequestRadioJob);
  }
  
  @Override
  public void inject(SearchBySlugJob paramSearchBySlugJob) {
    this.searchBySlugJobInjector.injectMembers(paramSearchBySlugJob);
  }
  
  @Override
  public void inject(SearchRadioActivity paramSearchRadioActivity) {
    this.searchRadioActivityInjector.injectMembers(paramSearchRadioActivity);
  }
  
  @Override
  public void inject(SendClariceJob paramSendClariceJob) {
    this.sendClariceJobInjector.injectMembers(paramSendClariceJob);
  }
  
  @Override
  public void inject(SleepTimerDialogFragment paramSleepTimerDialogFragment) {
    this.sleepTimerDialogFragmentInjector.injectMembers(paramSleepTimerDialogFragment);
  }
  
  @Override
  public void inject(UpdateRadiosJob paramUpdateRadiosJob) {
    this.updateRadiosJobInjector.injectMembers(paramUpdateRadiosJob);
  }
  
  public static final class Builder {
    private AppModule module;
    
    private Builder() {}
    
    /**
     * A module is mandatory. Without one, build throws IllegalStateException rather than producing
     * a component with nothing to draw from.
     */
    public AppComponent build() {
      if (this.module != null)
        return new DaggerSimpleRadioComponent(this); 
      throw new IllegalStateException("simpleRadioModule must be set");
    }
    
    /**
     * Null is rejected at once with NullPointerException. As a result, build() can only fail when
     * setModule was never called.
     */
    public Builder setModule(AppModule param1AppModule) {
      if (param1AppModule != null) {
        this.module = param1AppModule;
        return this;
      } 
      throw new NullPointerException("simpleRadioModule");
    }
  }
}
