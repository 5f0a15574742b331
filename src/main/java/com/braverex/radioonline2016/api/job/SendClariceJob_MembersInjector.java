/*
 * Dagger members injector that fills the two injected fields of a SendClariceJob. injectMembers
 * first hands the instance to the Job supertype injector, so fields declared higher in the
 * hierarchy are set before this class's own. It then takes one value from each provider on every
 * call. Instances come from create or the constructor, and both only store the providers they are
 * given.
 */
package com.braverex.radioonline2016.api.job;

import dagger.MembersInjector;

import com.braverex.radioonline2016.repository.EventTracker;
import com.braverex.radioonline2016.repository.UserPreferences;
import com.path.android.jobqueue.Job;

import javax.inject.Provider;

public final class SendClariceJob_MembersInjector implements MembersInjector<SendClariceJob> {
  private final MembersInjector<Job> supertypeInjector;
  private final Provider<EventTracker> mClariceDaoProvider;
  private final Provider<UserPreferences> mSimpleRadioPreferenceProvider;

  public SendClariceJob_MembersInjector(
      MembersInjector<Job> supertypeInjector,
      Provider<EventTracker> mClariceDaoProvider,
      Provider<UserPreferences> mSimpleRadioPreferenceProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClariceDaoProvider != null;
    this.mClariceDaoProvider = mClariceDaoProvider;
    assert mSimpleRadioPreferenceProvider != null;
    this.mSimpleRadioPreferenceProvider = mSimpleRadioPreferenceProvider;
  }

  @Override
  public void injectMembers(SendClariceJob instance) {
    // A null target is rejected here with an explicit message, before the supertype injector ever
    // sees it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Whether get returns a new or a shared instance depends on how the provider's binding is
    // scoped.
    instance.mClariceDao = mClariceDaoProvider.get();
    instance.mSimpleRadioPreference = mSimpleRadioPreferenceProvider.get();
  }

  public static MembersInjector<SendClariceJob> create(
      MembersInjector<Job> supertypeInjector,
      Provider<EventTracker> mClariceDaoProvider,
      Provider<UserPreferences> mSimpleRadioPreferenceProvider) {
    return new SendClariceJob_MembersInjector(
        supertypeInjector, mClariceDaoProvider, mSimpleRadioPreferenceProvider);
  }
}
