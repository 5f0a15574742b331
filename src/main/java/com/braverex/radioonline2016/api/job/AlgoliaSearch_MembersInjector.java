/*
 * Fills the tracker and config fields of AlgoliaSearch, each from its own provider.
 */
package com.braverex.radioonline2016.api.job;

import dagger.MembersInjector;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.config.FeatureConfig;

import javax.inject.Provider;

public final class AlgoliaSearch_MembersInjector implements MembersInjector<AlgoliaSearch> {
  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;
  private final Provider<FeatureConfig> mAdsExperimentProvider;

  public AlgoliaSearch_MembersInjector(
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider,
      Provider<FeatureConfig> mAdsExperimentProvider) {
    // These asserts run only when assertions are enabled. Without them, a null provider surfaces
    // at the first injection as a NullPointerException.
    assert mAnalyticsTrackerProvider != null;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
    assert mAdsExperimentProvider != null;
    this.mAdsExperimentProvider = mAdsExperimentProvider;
  }

  @Override
  public void injectMembers(AlgoliaSearch instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection. Whether instances share one tracker depends on the
    // provider's scope.
    instance.mAnalyticsTracker = mAnalyticsTrackerProvider.get();
    instance.mAdsExperiment = mAdsExperimentProvider.get();
  }

  /**
   * A static factory that takes the same arguments as the constructor.
   */
  public static MembersInjector<AlgoliaSearch> create(
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider,
      Provider<FeatureConfig> mAdsExperimentProvider) {
    return new AlgoliaSearch_MembersInjector(mAnalyticsTrackerProvider, mAdsExperimentProvider);
  }
}
