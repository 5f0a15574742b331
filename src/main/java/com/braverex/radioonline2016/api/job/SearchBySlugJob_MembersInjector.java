package com.braverex.radioonline2016.api.job;

import a.a_2;

import com.d.a.a.c_2;
import com.braverex.radioonline2016.repository.RadioRepository;

import javax.inject.Provider;

public final class SearchBySlugJob_MembersInjector implements a_2<SearchBySlugJob> {
  private final a_2<c_2> supertypeInjector;
  private final Provider<RadioRepository> mRadioDaoProvider;

  public SearchBySlugJob_MembersInjector(
      a_2<c_2> supertypeInjector,
      Provider<RadioRepository> mRadioDaoProvider) {
    // The asserts run only when assertions are enabled, so a null argument may get through here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRadioDaoProvider != null;
    this.mRadioDaoProvider = mRadioDaoProvider;
  }

  /**
   * A null instance throws NullPointerException. Otherwise supertype members are injected first,
   * then mRadioDao.
   */
  @Override
  public void injectMembers(SearchBySlugJob instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mRadioDao = mRadioDaoProvider.get();
  }

  public static a_2<SearchBySlugJob> create(
      a_2<c_2> supertypeInjector,
      Provider<RadioRepository> mRadioDaoProvider) {    return new SearchBySlugJob_MembersInjector(supertypeInjector, mRadioDaoProvider);
  }
}
