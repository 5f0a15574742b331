/*
 * Dagger members injector for MultiServiceTracker. It is built with four providers and, on each
 * injectMembers call, asks every provider once and writes the results into the tracker's four
 * package-visible @Inject fields. The create factory only wraps the constructor.
 */
package com.braverex.radioonline2016.analytics;

import com.braverex.radioonline2016.repository.EventTracker;
import com.braverex.radioonline2016.repository.JobRepository;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.UserPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TrackerMembersInjector implements MembersInjector<MultiServiceTracker> {
  private final Provider<EventTracker> mClariceDaoProvider;
  private final Provider<UserPreferences> mSimpleRadioPreferenceProvider;
  private final Provider<RadioRepository> mRadioDaoProvider;
  private final Provider<JobRepository> mJobDaoProvider;

  public TrackerMembersInjector(
      Provider<EventTracker> mClariceDaoProvider,
      Provider<UserPreferences> mSimpleRadioPreferenceProvider,
      Provider<RadioRepository> mRadioDaoProvider,
      Provider<JobRepository> mJobDaoProvider) {  
    // These asserts run only when Java assertions are enabled, so a null provider can otherwise
    // pass silently and fail later in injectMembers.
    assert mClariceDaoProvider != null;
    this.mClariceDaoProvider = mClariceDaoProvider;  
    assert mSimpleRadioPreferenceProvider != null;
    this.mSimpleRadioPreferenceProvider = mSimpleRadioPreferenceProvider;  
    assert mRadioDaoProvider != null;
    this.mRadioDaoProvider = mRadioDaoProvider;  
    assert mJobDaoProvider != null;
    this.mJobDaoProvider = mJobDaoProvider;
  }

  @Override
  public void injectMembers(MultiServiceTracker instance) {  
    // A null target is rejected before any provider is called.
    if (instance == null) {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }  
    // Each call fetches from the providers again, so whether instances are shared depends on how
    // the providers are scoped.
    instance.mClariceDao = mClariceDaoProvider.get();    
    instance.mSimpleRadioPreference = mSimpleRadioPreferenceProvider.get();    
    instance.mRadioDao = mRadioDaoProvider.get();    
    instance.mJobDao = mJobDaoProvider.get();  
  }

  public static MembersInjector<MultiServiceTracker> create(
      Provider<EventTracker> mClariceDaoProvider,
      Provider<UserPreferences> mSimpleRadioPreferenceProvider,
      Provider<RadioRepository> mRadioDaoProvider,
      Provider<JobRepository> mJobDaoProvider) {  
    return new TrackerMembersInjector(
        mClariceDaoProvider, mSimpleRadioPreferenceProvider, mRadioDaoProvider, mJobDaoProvider);
  }
}
