/*
 * Fills the injectable fields of a ReportErrorView. injectMembers runs the LinearLayout injector
 * first, then sets the analytics and error reporting fields, calling each provider's get once per
 * injection. create is a factory that only wraps the constructor.
 */
package com.braverex.radioonline2016.view;

import android.widget.LinearLayout;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.repository.EventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportErrorViewMembersInjector implements MembersInjector<ReportErrorView> {
  private final MembersInjector<LinearLayout> parentInjector;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<EventTracker> eventTrackerProvider;

  public ReportErrorViewMembersInjector(
      MembersInjector<LinearLayout> parentInjector,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<EventTracker> eventTrackerProvider) {  
    // These checks only run with assertions enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventTrackerProvider != null;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public void injectMembers(ReportErrorView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent part is injected before the subclass fields.
    parentInjector.injectMembers(instance);
    instance.analytics = analyticsProvider.get();
    instance.errorReporter = eventTrackerProvider.get();
  }

  public static MembersInjector<ReportErrorView> create(
      MembersInjector<LinearLayout> parentInjector,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<EventTracker> eventTrackerProvider) {
    return new ReportErrorViewMembersInjector(parentInjector, analyticsProvider, eventTrackerProvider);
  }

 }
