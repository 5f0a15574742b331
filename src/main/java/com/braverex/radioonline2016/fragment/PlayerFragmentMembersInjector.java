/*
 * Injects a PlayerFragment by running the platform Fragment injector first and then setting
 * sleepTimer from its provider. injectMembers only delegates to injectFields, and create builds a
 * new injector from the same two arguments.
 */
package com.braverex.radioonline2016.fragment;

import dagger.MembersInjector;

import android.app.Fragment;

import com.braverex.radioonline2016.service.SleepTimer;

import javax.inject.Provider;

public final class PlayerFragmentMembersInjector implements MembersInjector<PlayerFragment> {
    private final MembersInjector<Fragment> parentInjector;
    private final Provider<SleepTimer> sleepTimerProvider;

    public PlayerFragmentMembersInjector(MembersInjector<Fragment> parentInjector, Provider<SleepTimer> sleepTimerProvider) {  
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert sleepTimerProvider != null;
        this.sleepTimerProvider = sleepTimerProvider;
    }

    @Override  
    public void injectMembers(PlayerFragment instance) {  
        injectFields(instance);
    }

    public void injectFields(PlayerFragment instance) {  
        // A null instance throws NullPointerException here, so no provider is called for it.
        if (instance == null) {  
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        // The timer is fetched again on each injection; whether fragments share one depends on the
        // provider's binding.
        instance.sleepTimer = sleepTimerProvider.get();
    }

    public static MembersInjector<PlayerFragment> create(MembersInjector<Fragment> parentInjector, Provider<SleepTimer> sleepTimerProvider) {  
        return new PlayerFragmentMembersInjector(parentInjector, sleepTimerProvider);
    }
}
