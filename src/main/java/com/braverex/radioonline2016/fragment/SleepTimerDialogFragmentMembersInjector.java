/*
 * Injects a SleepTimerDialogFragment by first running the platform DialogFragment injector and
 * then setting sleepTimerService from the SleepTimer provider. The provider is held from
 * construction or create and asked again on each injection.
 */
package com.braverex.radioonline2016.fragment;

import dagger.MembersInjector;

import android.app.DialogFragment;

import com.braverex.radioonline2016.service.SleepTimer;

import javax.inject.Provider;

public final class SleepTimerDialogFragmentMembersInjector implements MembersInjector<SleepTimerDialogFragment> {
    private final MembersInjector<DialogFragment> parentInjector;
    private final Provider<SleepTimer> sleepTimerProvider;

    public SleepTimerDialogFragmentMembersInjector(MembersInjector<DialogFragment> parentInjector, Provider<SleepTimer> sleepTimerProvider) {  
        // This assert-only check is active only when assertions are enabled.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert sleepTimerProvider != null;
        this.sleepTimerProvider = sleepTimerProvider;
    }

    @Override  
    public void injectMembers(SleepTimerDialogFragment instance) {  
        injectFields(instance);
    }

    public void injectFields(SleepTimerDialogFragment instance) {  
        // A null instance throws NullPointerException before either injection step runs.
        if (instance == null) {  
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        instance.sleepTimerService = sleepTimerProvider.get();
    }

    public static MembersInjector<SleepTimerDialogFragment> create(MembersInjector<DialogFragment> parentInjector, Provider<SleepTimer> sleepTimerProvider) {  
        return new SleepTimerDialogFragmentMembersInjector(parentInjector, sleepTimerProvider);
    }
}
