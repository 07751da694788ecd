/*
 * Supplies MainActivity's API field. injectMembers rejects a null instance, runs the
 * AppCompatActivity injector for inherited members, then stores one instance from the provider
 * into mCoreLogicApi. create wraps the constructor as a factory.
 */
package com.calnenex.insights.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.calnenex.insights.api.CoreLogicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;

  private final Provider<CoreLogicApi> mCoreLogicApiProvider;

  public MainActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    // These checks run only when Java assertions are enabled; with them off, a null provider is
    // stored here and fails in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCoreLogicApiProvider != null;
    this.mCoreLogicApiProvider = mCoreLogicApiProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each call, so whether instances are shared depends on the
    // scope of its binding.
    instance.mCoreLogicApi = mCoreLogicApiProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, mCoreLogicApiProvider);
  }
}
