package com.braverex.radioonline2016.api.job;

import a.a_2;

import com.d.a.a.c_2;
import com.braverex.radioonline2016.repository.RadioRepository;

import javax.inject.Provider;

public final class RecommendedJob_MembersInjector implements a_2<RecommendedJob> {
  private final a_2<c_2> supertypeInjector;
  private final Provider<RadioRepository> mRadioDaoProvider;

  /**
   * The asserts check only when assertions are enabled. Otherwise a null provider fails later, in
   * injectMembers.
   */
  public RecommendedJob_MembersInjector(
      a_2<c_2> supertypeInjector,
      Provider<RadioRepository> mRadioDaoProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRadioDaoProvider != null;
    this.mRadioDaoProvider = mRadioDaoProvider;
  }

  @Override
  public void injectMembers(RecommendedJob instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's field.
    supertypeInjector.injectMembers(instance);
    // mRadioDao must stay non-private so this same-package class can assign it.
    instance.mRadioDao = mRadioDaoProvider.get();
  }

  public static a_2<RecommendedJob> create(
      a_2<c_2> supertypeInjector,
      Provider<RadioRepository> mRadioDaoProvider) {    return new RecommendedJob_MembersInjector(supertypeInjector, mRadioDaoProvider);
  }
}
