/*
 * Fills the injected members of a FavoritesFragment. It first runs the BaseFragment injector for
 * inherited fields, then takes a CoreLogicApi from the provider and assigns it to mCoreLogicApi.
 * create builds an instance from these two collaborators.
 */
package com.calnenex.insights.ui.fragment;

import com.calnenex.insights.api.CoreLogicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<CoreLogicApi> mCoreLogicApiProvider;

  public FavoritesFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    // Both collaborators are checked with assertions, so the checks apply only when assertions are
    // enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCoreLogicApiProvider != null;
    this.mCoreLogicApiProvider = mCoreLogicApiProvider;
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    // A null fragment fails immediately with a clear message, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mCoreLogicApi = mCoreLogicApiProvider.get();
  }

  public static MembersInjector<FavoritesFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    return new FavoritesFragment_MembersInjector(supertypeInjector, mCoreLogicApiProvider);
  }
}
