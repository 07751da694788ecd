/*
 * Dagger members injector for MarketTrendDetailActivity. injectMembers first runs the
 * AppCompatActivity injector, then sets mCoreLogicApi from its provider; create builds an
 * instance.
 */
package com.calnenex.insights.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.calnenex.insights.api.CoreLogicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarketTrendDetailActivity_MembersInjector
    implements MembersInjector<MarketTrendDetailActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<CoreLogicApi> mCoreLogicApiProvider;

  public MarketTrendDetailActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCoreLogicApiProvider != null;
    this.mCoreLogicApiProvider = mCoreLogicApiProvider;
  }

  @Override
  public void injectMembers(MarketTrendDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so whether activities share one API instance depends on
    // the provider's binding.
    instance.mCoreLogicApi = mCoreLogicApiProvider.get();
  }

  public static MembersInjector<MarketTrendDetailActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    return new MarketTrendDetailActivity_MembersInjector(supertypeInjector, mCoreLogicApiProvider);
  }
}
