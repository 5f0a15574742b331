/*
 * Declares which classes the dependency graph can fill through their @Inject members, one inject
 * overload per class. SimpleRadioApplication.onCreate builds the implementation from an AppModule,
 * injects itself first and keeps the component. Other code reaches it through
 * SimpleRadioApplication.getAppComponent(context) and passes itself to the matching overload. A
 * class gets its fields only if it has an overload here. SimpleRadioBaseActivity has none of its
 * own, so its screens need their own entries, such as MainActivity or SearchRadioActivity.
 */
package com.braverex.radioonline2016;

import android.app.Activity;
import com.braverex.radioonline2016.ads.InterstitialAdManager;
import com.braverex.radioonline2016.analytics.MultiServiceTracker;
import com.braverex.radioonline2016.api.job.AlgoliaSearch;
import com.braverex.radioonline2016.api.job.DiscoveryJob;
import com.braverex.radioonline2016.api.job.RecommendedJob;
import com.braverex.radioonline2016.api.job.RequestRadioJob;
import com.braverex.radioonline2016.api.job.SearchBySlugJob;
import com.braverex.radioonline2016.api.job.SendClariceJob;
import com.braverex.radioonline2016.api.job.UpdateRadiosJob;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.fragment.DiscoveryFragment;
import com.braverex.radioonline2016.fragment.FavoriteRadioListFragment;
import com.braverex.radioonline2016.fragment.JobGridFragment;
import com.braverex.radioonline2016.fragment.PlayerFragment;
import com.braverex.radioonline2016.fragment.RadioListFragment;
import com.braverex.radioonline2016.fragment.RadioProfileFragment;
import com.braverex.radioonline2016.fragment.RecommendationsFragment;
import com.braverex.radioonline2016.fragment.SleepTimerDialogFragment;
import com.braverex.radioonline2016.notify.RateDialog;
import com.braverex.radioonline2016.referrer.InstallReceiver;
import com.braverex.radioonline2016.repository.ClariceEventRecorder;
import com.braverex.radioonline2016.repository.JobRepositoryImpl;
import com.braverex.radioonline2016.repository.RadioRepositoryImpl;
import com.braverex.radioonline2016.service.RadioPlayerService;
import com.braverex.radioonline2016.service.player.CastPlayer;
import com.braverex.radioonline2016.service.player.RadioStreamPlayer;
import com.braverex.radioonline2016.util.Connectivity;
import com.braverex.radioonline2016.util.iab.BillingManager2;
import com.braverex.radioonline2016.view.RadioItemView;
import com.braverex.radioonline2016.view.ReportErrorView;

/**
 * The application graph: every caller injects itself with inject(this).
 */
public interface AppComponent {
  void inject(FeatureConfig target);

  void inject(CastPlayer target);

  void inject(ClariceEventRecorder target);

  /**
   * Java picks an inject overload by the compile-time type of the argument. A screen held in a
   * variable typed as Activity therefore lands here instead of on its own overload such as
   * inject(MainActivity), and its own fields are not reached through this call.
   */
  void inject(Activity target);

  void inject(AlgoliaSearch target);

  void inject(MultiServiceTracker target);

  /**
   * Called in SimpleRadioApplication.onCreate right after the component is built. The
   * application's injected fields are null until then.
   */
  void inject(SimpleRadioApplication target);

  void inject(Connectivity target);

  void inject(DiscoveryActivity target);

  void inject(DiscoveryFragment target);

  void inject(DiscoveryJob target);

  void inject(RateDialog target);

  void inject(InterstitialAdManager target);

  void inject(ReportErrorView target);

  void inject(FavoriteRadioListFragment target);

  void inject(IABActivity target);

  void inject(BillingManager2 target);

  void inject(InstallReceiver target);

  void inject(JobGridFragment target);

  void inject(MainActivity target);

  void inject(PlayerFragment target);

  void inject(RadioRepositoryImpl target);

  void inject(RadioStreamPlayer target);

  void inject(RadioItemView target);

  void inject(RadioListFragment target);

  void inject(RadioPlayerService target);

  void inject(RadioProfileActivity target);

  void inject(RadioProfileFragment target);

  void inject(JobRepositoryImpl target);

  void inject(RecommendationsFragment target);

  void inject(RecommendedJob target);

  void inject(RequestRadioJob target);

  void inject(SearchBySlugJob target);

  void inject(SearchRadioActivity target);

  void inject(SendClariceJob target);

  void inject(SleepTimerDialogFragment target);

  void inject(UpdateRadiosJob target);
}
