/*
 * Fills the four injected fields of DiscoveryJob from their providers: the job repository, the
 * radio repository, the feature config and the user preferences. The Job supertype's injector runs
 * before any of them. The constructor checks all five arguments with asserts. create is a static
 * factory that takes them in the same order.
 */
package com.braverex.radioonline2016.api.job;

import dagger.MembersInjector;

import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.repository.JobRepository;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.UserPreferences;
import com.path.android.jobqueue.Job;

import javax.inject.Provider;

public final class DiscoveryJob_MembersInjector implements MembersInjector<DiscoveryJob> {
  private final MembersInjector<Job> supertypeInjector;
  private final Provider<JobRepository> mJobRepositoryProvider;
  private final Provider<RadioRepository> mRadioDaoProvider;
  private final Provider<FeatureConfig> mAdsExperimentProvider;
  private final Provider<UserPreferences> mPreferencesProvider;

  public DiscoveryJob_MembersInjector(
      MembersInjector<Job> supertypeInjector,
      Provider<JobRepository> mJobRepositoryProvider,
      Provider<RadioRepository> mRadioDaoProvider,
      Provider<FeatureConfig> mAdsExperimentProvider,
      Provider<UserPreferences> mPreferencesProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored as
    // is and fails at the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mJobRepositoryProvider != null;
    this.mJobRepositoryProvider = mJobRepositoryProvider;
    assert mRadioDaoProvider != null;
    this.mRadioDaoProvider = mRadioDaoProvider;
    assert mAdsExperimentProvider != null;
    this.mAdsExperimentProvider = mAdsExperimentProvider;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  @Override
  public void injectMembers(DiscoveryJob instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so Job's fields are set before DiscoveryJob's own, the
    // same order in which constructors run.
    supertypeInjector.injectMembers(instance);
    // Each get() runs at injection time, so a job receives whatever its providers yield at that
    // moment.
    instance.mJobRepository = mJobRepositoryProvider.get();
    // The field named mRadioDao receives the RadioRepository.
    instance.mRadioDao = mRadioDaoProvider.get();
    instance.mAdsExperiment = mAdsExperimentProvider.get();
    instance.mPreferences = mPreferencesProvider.get();
  }

  /**
   * Arguments pass to the constructor in the same order.
   */
  public static MembersInjector<DiscoveryJob> create(
      MembersInjector<Job> supertypeInjector,
      Provider<JobRepository> mJobRepositoryProvider,
      Provider<RadioRepository> mRadioDaoProvider,
      Provider<FeatureConfig> mAdsExperimentProvider,
      Provider<UserPreferences> mPreferencesProvider) {
    return new DiscoveryJob_MembersInjector(supertypeInjector, mJobRepositoryProvider,
        mRadioDaoProvider, mAdsExperimentProvider, mPreferencesProvider);
  }
}
