/*
 * Fills a MarketTrendFragment's injected fields. injectMembers first runs the BaseFragment
 * injector and then sets the preferences and API fields from their providers. create builds the
 * same object as the constructor. The null checks in the constructor are Java assertions, so they
 * only act when assertions are enabled.
 */
package com.calnenex.insights.ui.fragment;

import android.content.SharedPreferences;

import com.calnenex.insights.api.CoreLogicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarketTrendFragment_MembersInjector implements MembersInjector<MarketTrendFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<CoreLogicApi> mCoreLogicApiProvider;

  public MarketTrendFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mCoreLogicApiProvider != null;
    this.mCoreLogicApiProvider = mCoreLogicApiProvider;
  }

  @Override
  public void injectMembers(MarketTrendFragment instance) {
    // A null instance fails at once with a message instead of failing later inside the base-class
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's members are set first, then this class's two fields.
    supertypeInjector.injectMembers(instance);
    // Each injection calls Provider.get, so whether fragments share one instance depends on how
    // the provider is bound.
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mCoreLogicApi = mCoreLogicApiProvider.get();
  }

  public static MembersInjector<MarketTrendFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    return new MarketTrendFragment_MembersInjector(supertypeInjector, mSharedPreferencesProvider, mCoreLogicApiProvider);
  }
}
