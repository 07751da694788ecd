/*
 * Sets the API field of a PublicationListActivity. injectMembers first lets the AppCompatActivity
 * supertype injector run and then assigns mCoreLogicApi from its provider. The field is ready when
 * the injection call in onCreate returns. create is a static factory wrapping the constructor.
 */
package com.calnenex.insights.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.calnenex.insights.api.CoreLogicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicationListActivity_MembersInjector
    implements MembersInjector<PublicationListActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<CoreLogicApi> mCoreLogicApiProvider;

  public PublicationListActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    // These checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCoreLogicApiProvider != null;
    this.mCoreLogicApiProvider = mCoreLogicApiProvider;
  }

  @Override
  public void injectMembers(PublicationListActivity instance) {
    if (instance == null) {
      // A null activity fails fast, before the supertype injector or the provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mCoreLogicApi = mCoreLogicApiProvider.get();
  }

  public static MembersInjector<PublicationListActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    return new PublicationListActivity_MembersInjector(supertypeInjector, mCoreLogicApiProvider);
  }
}
