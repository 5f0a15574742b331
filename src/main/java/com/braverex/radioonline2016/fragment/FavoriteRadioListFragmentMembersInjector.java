/*
 * Sets FavoriteRadioListFragment fields in two stages: the held RadioListFragment injector fills
 * the inherited fields, then favoriteStore takes a RadioRepository from its provider. The
 * providers are kept from construction and asked again on every injection, so one injector can
 * serve many fragment instances.
 */
package com.braverex.radioonline2016.fragment;

import dagger.MembersInjector;

import com.braverex.radioonline2016.repository.RadioRepository;

import javax.inject.Provider;

/**
 * Injects the RadioListFragment fields, then favoriteStore.
 */
public final class FavoriteRadioListFragmentMembersInjector implements MembersInjector<FavoriteRadioListFragment> {
    private final MembersInjector<RadioListFragment> parentInjector;
    private final Provider<RadioRepository> radioRepositoryProvider;

    /**
     * Arguments are checked by assert only, which the JVM skips unless assertions are enabled.
     */
    public FavoriteRadioListFragmentMembersInjector(MembersInjector<RadioListFragment> parentInjector, Provider<RadioRepository> radioRepositoryProvider) {  
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert radioRepositoryProvider != null;
        this.radioRepositoryProvider = radioRepositoryProvider;
    }

    @Override  
    public void injectMembers(FavoriteRadioListFragment instance) {  
        injectFields(instance);
    }

    /**
     * A null target is rejected with NullPointerException before the parent injector is touched,
     * so no partial injection happens.
     */
    public void injectFields(FavoriteRadioListFragment instance) {  
        if (instance == null) {  
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        instance.favoriteStore = radioRepositoryProvider.get();
    }

    public static MembersInjector<FavoriteRadioListFragment> create(MembersInjector<RadioListFragment> parentInjector, Provider<RadioRepository> radioRepositoryProvider) {  
        return new FavoriteRadioListFragmentMembersInjector(parentInjector, radioRepositoryProvider);
    }
}
