package com.braverex.radioonline2016;

import com.braverex.radioonline2016.repository.JobRepository;
import com.braverex.radioonline2016.repository.RadioRepository;

import javax.inject.Provider;
import dagger.MembersInjector;

/**
 * Injects the base-activity fields plus the two repositories into a DiscoveryActivity.
 */
public final class DiscoveryActivityMembersInjector implements MembersInjector {
  private final MembersInjector<SimpleRadioBaseActivity> baseInjector;
  
  private final Provider<JobRepository> mediaProvider;
  
  private final Provider<RadioRepository> radioListProvider;
  
  @Override
  public void injectMembers(Object paramObject) {
    // The cast is unchecked; any argument that is not a DiscoveryActivity throws
    // ClassCastException.
    injectDiscoveryActivity((DiscoveryActivity)paramObject);
  }
  
  public DiscoveryActivityMembersInjector(MembersInjector<SimpleRadioBaseActivity> paramMembersInjector, Provider<RadioRepository> paramProvider, Provider<JobRepository> paramProvider1) {
    assert paramMembersInjector != null;
    this.baseInjector = paramMembersInjector;
    assert paramProvider != null;
    this.radioListProvider = paramProvider;
    assert paramProvider1 != null;
    this.mediaProvider = paramProvider1;
  }
  
  public static MembersInjector<DiscoveryActivity> create(MembersInjector<SimpleRadioBaseActivity> paramMembersInjector, Provider<RadioRepository> paramProvider, Provider<JobRepository> paramProvider1) {
    return new DiscoveryActivityMembersInjector(paramMembersInjector, paramProvider, paramProvider1);
  }
  
  /**
   * The base injector runs first, so SimpleRadioBaseActivity fields are set before the
   * repositories. Each provider is asked anew on every injection. A null activity throws
   * NullPointerException before anything is set.
   */
  public void injectDiscoveryActivity(DiscoveryActivity paramDiscoveryActivity) {
    if (paramDiscoveryActivity != null) {
      this.baseInjector.injectMembers(paramDiscoveryActivity);
      paramDiscoveryActivity.radioRepository = this.radioListProvider.get();
      paramDiscoveryActivity.jobRepository = this.mediaProvider.get();
      return;
    } 
    throw new NullPointerException("Cannot inject members into a null reference");
  }
}
