/*
 * Fills the injectable fields of a RadioItemView, as called from the view's constructor through
 * the app component. injectMembers first runs the injector for the LinearLayout part, then sets
 * the repository, sleep timer and analytics fields from their providers. It calls each provider's
 * get on every injection, so whether views share one object depends on how the provider is scoped.
 * The static create method is the factory used to build it.
 */
package com.braverex.radioonline2016.view;

import android.widget.LinearLayout;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.service.SleepTimer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioItemViewMembersInjector implements MembersInjector<RadioItemView> {
  private final MembersInjector<LinearLayout> parentInjector;
  private final Provider<RadioRepository> favoriteRepositoryProvider;
  private final Provider<SleepTimer> sleepTimerProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;

  public RadioItemViewMembersInjector(
      MembersInjector<LinearLayout> parentInjector,
      Provider<RadioRepository> favoriteRepositoryProvider,
      Provider<SleepTimer> sleepTimerProvider,
      Provider<AnalyticsTracker> analyticsProvider) {  
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert favoriteRepositoryProvider != null;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    assert sleepTimerProvider != null;
    this.sleepTimerProvider = sleepTimerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(RadioItemView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent part is injected first, so the subclass fields are set last.
    parentInjector.injectMembers(instance);
    instance.favoriteRepository = favoriteRepositoryProvider.get();
    instance.sleepTimerManager = sleepTimerProvider.get();
    instance.analyticsTracker = analyticsProvider.get();
  }

  /**
   * Only wraps the constructor and adds no caching.
   */
  public static MembersInjector<RadioItemView> create(
      MembersInjector<LinearLayout> parentInjector,
      Provider<RadioRepository> favoriteRepositoryProvider,
      Provider<SleepTimer> sleepTimerProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new RadioItemViewMembersInjector(
        parentInjector, favoriteRepositoryProvider, sleepTimerProvider, analyticsProvider);
  }

 }
