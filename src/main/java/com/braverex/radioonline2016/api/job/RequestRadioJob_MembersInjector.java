/*
 * Dagger members injector for RequestRadioJob. Each call runs the Job supertype injector first,
 * then sets the repository and FeatureConfig fields from their providers. The create factory only
 * wraps the constructor.
 */
package com.braverex.radioonline2016.api.job;

import dagger.MembersInjector;

import com.path.android.jobqueue.Job;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.repository.RadioRepository;

import javax.inject.Provider;

public final class RequestRadioJob_MembersInjector
    implements MembersInjector<RequestRadioJob> {
  private final MembersInjector<Job> supertypeInjector;
  private final Provider<RadioRepository> mRadioDaoProvider;
  private final Provider<FeatureConfig> mAdsExperimentProvider;

  public RequestRadioJob_MembersInjector(
      MembersInjector<Job> supertypeInjector,
      Provider<RadioRepository> mRadioDaoProvider,
      Provider<FeatureConfig> mAdsExperimentProvider) {
    // These checks run only with assertions enabled. Otherwise a null injector or provider is kept
    // here and fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRadioDaoProvider != null;
    this.mRadioDaoProvider = mRadioDaoProvider;
    assert mAdsExperimentProvider != null;
    this.mAdsExperimentProvider = mAdsExperimentProvider;
  }

  @Override
  public void injectMembers(RequestRadioJob instance) {
    // A null target is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mRadioDao = mRadioDaoProvider.get();
    // In the job, FeatureConfig is read only for the Algolia index name.
    instance.mAdsExperiment = mAdsExperimentProvider.get();
  }

  public static MembersInjector<RequestRadioJob> create(
      MembersInjector<Job> supertypeInjector,
      Provider<RadioRepository> mRadioDaoProvider,
      Provider<FeatureConfig> mAdsExperimentProvider) {    return new RequestRadioJob_MembersInjector(supertypeInjector, mRadioDaoProvider, mAdsExperimentProvider);
  }
}
