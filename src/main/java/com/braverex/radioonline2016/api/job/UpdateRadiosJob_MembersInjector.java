/*
 * Dagger members injector for UpdateRadiosJob. It applies the Job supertype injector first and
 * then sets mRadioDao and mAdsExperiment from their providers. Each injectMembers call fetches
 * fresh values from the providers, so injecting the same job again replaces both fields.
 */
package com.braverex.radioonline2016.api.job;

import dagger.MembersInjector;

import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.path.android.jobqueue.Job;

import javax.inject.Provider;

public final class UpdateRadiosJob_MembersInjector implements MembersInjector<UpdateRadiosJob> {
  private final MembersInjector<Job> supertypeInjector;
  private final Provider<RadioRepository> mRadioDaoProvider;
  private final Provider<FeatureConfig> mAdsExperimentProvider;

  public UpdateRadiosJob_MembersInjector(
      MembersInjector<Job> supertypeInjector,
      Provider<RadioRepository> mRadioDaoProvider,
      Provider<FeatureConfig> mAdsExperimentProvider) {
    // These asserts are checked only with assertions enabled; a null provider otherwise surfaces
    // at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRadioDaoProvider != null;
    this.mRadioDaoProvider = mRadioDaoProvider;
    assert mAdsExperimentProvider != null;
    this.mAdsExperimentProvider = mAdsExperimentProvider;
  }

  @Override
  public void injectMembers(UpdateRadiosJob instance) {
    // A null job is refused with an explicit NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype fields are injected first, so the subclass fields are set last.
    supertypeInjector.injectMembers(instance);
    instance.mRadioDao = mRadioDaoProvider.get();
    instance.mAdsExperiment = mAdsExperimentProvider.get();
  }

  public static MembersInjector<UpdateRadiosJob> create(
      MembersInjector<Job> supertypeInjector,
      Provider<RadioRepository> mRadioDaoProvider,
      Provider<FeatureConfig> mAdsExperimentProvider) {
    return new UpdateRadiosJob_MembersInjector(
        supertypeInjector, mRadioDaoProvider, mAdsExperimentProvider);
  }
}
