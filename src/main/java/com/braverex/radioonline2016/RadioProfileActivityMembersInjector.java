/*
 * Dagger members injector for RadioProfileActivity. It runs the base-activity injector and then
 * sets the activity's radio repository from its provider. The provider is checked once at
 * construction and read on every injection.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.repository.RadioRepository;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class RadioProfileActivityMembersInjector implements MembersInjector<RadioProfileActivity> {
    private final MembersInjector<SimpleRadioBaseActivity> parentInjector;
    private final Provider<RadioRepository> radioDaoProvider;

    public RadioProfileActivityMembersInjector(MembersInjector<SimpleRadioBaseActivity> parentInjector, Provider<RadioRepository> radioDaoProvider) {
        // These asserts run only with assertions enabled. Without them a null provider surfaces
        // later, at get().
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert radioDaoProvider != null;
        this.radioDaoProvider = radioDaoProvider;
    }

    @Override
    public void injectMembers(RadioProfileActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base fields such as mAnalytics and mAdsManager are filled before the activity's own
        // field.
        parentInjector.injectMembers(instance);
        // This is a fresh get() per injection, so sharing across screens depends on the provider's
        // scope.
        instance.radioRepository = radioDaoProvider.get();
    }

    /**
     * Static factory equivalent to the constructor.
     */
    public static MembersInjector<RadioProfileActivity> create(MembersInjector<SimpleRadioBaseActivity> parentInjector, Provider<RadioRepository> radioDaoProvider) {
        return new RadioProfileActivityMembersInjector(parentInjector, radioDaoProvider);
    }
}
