/*
 * Dagger members injector for JobRepositoryImpl. It keeps a JobRadioRepository provider and, on
 * each injectMembers call, assigns the provider's get() result to the repository's
 * jobRadioRepository field.
 */
package com.braverex.radioonline2016.repository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class JobRepositoryMembersInjector implements MembersInjector<JobRepositoryImpl> {
  private final Provider<JobRadioRepository> jobRadioRepositoryProvider;

  public JobRepositoryMembersInjector(Provider<JobRadioRepository> jobRadioRepositoryProvider) {
    // Checked only when Java assertions are enabled.
    assert jobRadioRepositoryProvider != null;
    this.jobRadioRepositoryProvider = jobRadioRepositoryProvider;
  }

  @Override
  public void injectMembers(JobRepositoryImpl instance) {
    // A null instance is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.jobRadioRepository = jobRadioRepositoryProvider.get();
  }

  public static MembersInjector<JobRepositoryImpl> create(
      Provider<JobRadioRepository> jobRadioRepositoryProvider) {
    return new JobRepositoryMembersInjector(jobRadioRepositoryProvider);
  }
}
