/*
 * Fills a DiscoveryActivity's fields. injectMembers() forwards to injectDiscoveryActivity(), which
 * runs the shared base-activity injector and then sets the radio and job repositories. The
 * providers are read on each injection, so uncached providers can yield different repositories for
 * different activities.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.repository.JobRepository;
import com.braverex.radioonline2016.repository.RadioRepository;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class DiscoveryActivityMembersInjector implements MembersInjector<DiscoveryActivity> {
  private final MembersInjector<SimpleRadioBaseActivity> baseInjector;
  
  private final Provider<JobRepository> jobRepositoryProvider;
  
  private final Provider<RadioRepository> radioRepositoryProvider;
  
  @Override
  public void injectMembers(DiscoveryActivity activity) {
    injectDiscoveryActivity(activity);
  }
  
  /**
   * The parameters come in radio-then-job order, unlike the field order. create() passes them
   * through in the same order, so callers must match it.
   */
  public DiscoveryActivityMembersInjector(MembersInjector<SimpleRadioBaseActivity> baseInjector, Provider<RadioRepository> radioRepositoryProvider, Provider<JobRepository> jobRepositoryProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert radioRepositoryProvider != null;
    this.radioRepositoryProvider = radioRepositoryProvider;
    assert jobRepositoryProvider != null;
    this.jobRepositoryProvider = jobRepositoryProvider;
  }
  
  public static MembersInjector<DiscoveryActivity> create(MembersInjector<SimpleRadioBaseActivity> baseInjector, Provider<RadioRepository> radioRepositoryProvider, Provider<JobRepository> jobRepositoryProvider) {
    return new DiscoveryActivityMembersInjector(baseInjector, radioRepositoryProvider, jobRepositoryProvider);
  }
  
  public void injectDiscoveryActivity(DiscoveryActivity activity) {
    // A null activity throws NullPointerException before any provider is read.
    if (activity != null) {
      // The base stage runs first, so its fields are set before this class's own.
      this.baseInjector.injectMembers(activity);
      activity.radioRepository = this.radioRepositoryProvider.get();
      activity.jobRepository = this.jobRepositoryProvider.get();
      return;
    } 
    throw new NullPointerException("Cannot inject members into a null reference");
  }
}
