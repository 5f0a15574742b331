/*
 * Fills the injectable fields of a RadioPlayerService for Dagger. The create factory builds an
 * injector from an injector for the Service supertype and three providers, and injectMembers
 * delegates to injectFields. Injection first runs the supertype injector, then sets analytics,
 * radioRepository and adsManager from fresh get() calls on the providers. For these assignments to
 * compile, the service's fields must be visible in this package.
 */
package com.braverex.radioonline2016.service;

import android.app.Service;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.ads.InterstitialAdController;
import com.braverex.radioonline2016.repository.RadioRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioPlayerServiceInjector
implements MembersInjector<RadioPlayerService> {
    private final MembersInjector<Service> serviceMembersInjector;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<RadioRepository> radioRepositoryProvider;
    private final Provider<InterstitialAdController> adsManagerProvider;

    @Override
    public void injectMembers(RadioPlayerService radioPlayerService) {
        this.injectFields(radioPlayerService);
    }

    public RadioPlayerServiceInjector(MembersInjector<Service> serviceMembersInjector, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<RadioRepository> radioRepositoryProvider, Provider<InterstitialAdController> adsManagerProvider) {
        // These asserts run only with Java assertions enabled; otherwise a null argument is stored
        // as given.
        assert (serviceMembersInjector != null);
        this.serviceMembersInjector = serviceMembersInjector;
        assert (analyticsTrackerProvider != null);
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert (radioRepositoryProvider != null);
        this.radioRepositoryProvider = radioRepositoryProvider;
        assert (adsManagerProvider != null);
        this.adsManagerProvider = adsManagerProvider;
    }

    public void injectFields(RadioPlayerService radioPlayerService) {
        // A null target is rejected before any injector or provider is touched, so nothing is
        // half-injected.
        if (radioPlayerService == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members go first, so fields inherited from Service are set before the
        // service's own.
        this.serviceMembersInjector.injectMembers(radioPlayerService);
        radioPlayerService.analytics = this.analyticsTrackerProvider.get();
        radioPlayerService.radioRepository = this.radioRepositoryProvider.get();
        radioPlayerService.adsManager = this.adsManagerProvider.get();
    }

    public static MembersInjector<RadioPlayerService> create(MembersInjector<Service> serviceMembersInjector, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<RadioRepository> radioRepositoryProvider, Provider<InterstitialAdController> adsManagerProvider) {
        return new RadioPlayerServiceInjector(serviceMembersInjector, analyticsTrackerProvider, radioRepositoryProvider, adsManagerProvider);
    }
}
