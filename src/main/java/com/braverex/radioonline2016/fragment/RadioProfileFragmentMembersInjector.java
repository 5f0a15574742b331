/*
 * Injects a RadioProfileFragment. The platform Fragment injector runs first, then favoritesStore,
 * analyticsTracker, sleepTimer and billingManager are set from their providers in that order. The
 * four providers come in through the constructor or the static create factory and are asked for a
 * value on each injection, so one injector can fill many fragment instances.
 */
package com.braverex.radioonline2016.fragment;

import dagger.MembersInjector;

import android.app.Fragment;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.service.SleepTimer;
import com.braverex.radioonline2016.util.iab.BillingManager;

import javax.inject.Provider;

public final class RadioProfileFragmentMembersInjector implements MembersInjector<RadioProfileFragment> {
    private final MembersInjector<Fragment> parentInjector;
    private final Provider<RadioRepository> radioRepositoryProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<SleepTimer> sleepTimerProvider;
    private final Provider<BillingManager> billingManagerProvider;

    public RadioProfileFragmentMembersInjector(MembersInjector<Fragment> parentInjector, Provider<RadioRepository> radioRepositoryProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<SleepTimer> sleepTimerProvider, Provider<BillingManager> billingManagerProvider) {  
        // The argument checks are asserts only; with assertions disabled, nothing stops a null
        // provider from being stored here.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert radioRepositoryProvider != null;
        this.radioRepositoryProvider = radioRepositoryProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert sleepTimerProvider != null;
        this.sleepTimerProvider = sleepTimerProvider;
        assert billingManagerProvider != null;
        this.billingManagerProvider = billingManagerProvider;
    }

    @Override  
    public void injectMembers(RadioProfileFragment instance) {  
        injectFields(instance);
    }

    public void injectFields(RadioProfileFragment instance) {  
        // Rejects a null target with NullPointerException before the parent injector or any
        // provider runs.
        if (instance == null) {  
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        // The fields follow the constructor's provider order, and each get() happens only after
        // the parent step has returned.
        instance.favoritesStore = radioRepositoryProvider.get();
        instance.analyticsTracker = analyticsProvider.get();
        instance.sleepTimer = sleepTimerProvider.get();
        instance.billingManager = billingManagerProvider.get();
    }

    public static MembersInjector<RadioProfileFragment> create(MembersInjector<Fragment> parentInjector, Provider<RadioRepository> radioRepositoryProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<SleepTimer> sleepTimerProvider, Provider<BillingManager> billingManagerProvider) {  
        return new RadioProfileFragmentMembersInjector(parentInjector, radioRepositoryProvider, analyticsProvider, sleepTimerProvider, billingManagerProvider);
    }
}
