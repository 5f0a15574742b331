/*
 * Dagger members injector for ClariceEventRecorder. It holds a FeatureConfig provider and, on each
 * injectMembers call, assigns the provider's get() result to the recorder's experiments field.
 */
package com.braverex.radioonline2016.repository;

import com.braverex.radioonline2016.config.FeatureConfig;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ClariceEventRecorderMembersInjector implements MembersInjector<ClariceEventRecorder> {
  private final Provider<FeatureConfig> experimentsProvider;

  public ClariceEventRecorderMembersInjector(Provider<FeatureConfig> experimentsProvider) {
    // Checked only when Java assertions are enabled.
    assert experimentsProvider != null;
    this.experimentsProvider = experimentsProvider;
  }

  @Override
  public void injectMembers(ClariceEventRecorder instance) {
    // A null instance is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.experiments = experimentsProvider.get();
  }

  public static MembersInjector<ClariceEventRecorder> create(
      Provider<FeatureConfig> experimentsProvider) {
    return new ClariceEventRecorderMembersInjector(experimentsProvider);
  }
}
