/*
 * Dagger members injector for RecommendedJob. Each call runs the Job supertype injector first,
 * then sets mRadioDao from its provider. The create factory only wraps the constructor.
 */
package com.braverex.radioonline2016.api.job;

import dagger.MembersInjector;

import com.path.android.jobqueue.Job;
import com.braverex.radioonline2016.repository.RadioRepository;

import javax.inject.Provider;

public final class RecommendedJob_MembersInjector implements MembersInjector<RecommendedJob> {
  private final MembersInjector<Job> supertypeInjector;
  private final Provider<RadioRepository> mRadioDaoProvider;

  public RecommendedJob_MembersInjector(
      MembersInjector<Job> supertypeInjector,
      Provider<RadioRepository> mRadioDaoProvider) {
    // These checks run only with assertions enabled. Otherwise a null injector or provider is kept
    // here and fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRadioDaoProvider != null;
    this.mRadioDaoProvider = mRadioDaoProvider;
  }

  @Override
  public void injectMembers(RecommendedJob instance) {
    // A null target is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field is protected and in the same package, so it is assigned directly. The provider is
    // called once per injection.
    instance.mRadioDao = mRadioDaoProvider.get();
  }

  public static MembersInjector<RecommendedJob> create(
      MembersInjector<Job> supertypeInjector,
      Provider<RadioRepository> mRadioDaoProvider) {    return new RecommendedJob_MembersInjector(supertypeInjector, mRadioDaoProvider);
  }
}
