package com.braverex.radioonline2016.service;

import android.app.Service;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.ads.InterstitialAdController;
import com.braverex.radioonline2016.repository.RadioRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioPlayerServiceInjector
implements MembersInjector<RadioPlayerService> {
    /**
     * The provider names do not match what they supply: settingsProvider fills radioRepository.
     */
    private final MembersInjector<Service> serviceMembersInjector;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<RadioRepository> settingsProvider;
    private final Provider<InterstitialAdController> adsManagerProvider;

    @Override
    public void injectMembers(RadioPlayerService radioPlayerService) {
        this.attachService(radioPlayerService);
    }

    public RadioPlayerServiceInjector(MembersInjector<Service> membersInjector, Provider<AnalyticsTracker> provider, Provider<RadioRepository> provider2, Provider<InterstitialAdController> provider3) {
        // These asserts run only when assertions are enabled. Otherwise a null argument is stored
        // and fails later at injection.
        assert (membersInjector != null);
        this.serviceMembersInjector = membersInjector;
        assert (provider != null);
        this.analyticsTrackerProvider = provider;
        assert (provider2 != null);
        this.settingsProvider = provider2;
        assert (provider3 != null);
        this.adsManagerProvider = provider3;
    }

    /**
     * Injects the Service base members first, then the three fields. Every call takes a fresh
     * get() from each provider.
     */
    public void attachService(RadioPlayerService radioPlayerService) {
        // An explicit check gives a clear message before any field is touched.
        if (radioPlayerService == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.serviceMembersInjector.injectMembers(radioPlayerService);
        radioPlayerService.analytics = this.analyticsTrackerProvider.get();
        radioPlayerService.radioRepository = this.settingsProvider.get();
        radioPlayerService.adsManager = this.adsManagerProvider.get();
    }

    public static MembersInjector<RadioPlayerService> create(MembersInjector<Service> membersInjector, Provider<AnalyticsTracker> provider, Provider<RadioRepository> provider2, Provider<InterstitialAdController> provider3) {
        return new RadioPlayerServiceInjector(membersInjector, provider, provider2, provider3);
    }
}
