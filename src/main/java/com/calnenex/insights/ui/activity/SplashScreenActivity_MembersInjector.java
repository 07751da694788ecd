/*
 * Dagger members injector that fills the two injected fields of SplashScreenActivity. It first
 * runs the AppCompatActivity injector, then assigns a fresh get() from each provider. The static
 * create method only wraps the constructor.
 */
package com.calnenex.insights.ui.activity;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import com.calnenex.insights.api.CoreLogicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashScreenActivity_MembersInjector
    implements MembersInjector<SplashScreenActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<CoreLogicApi> mCoreLogicApiProvider;

  public SplashScreenActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider is stored
    // and fails when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mCoreLogicApiProvider != null;
    this.mCoreLogicApiProvider = mCoreLogicApiProvider;
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    // A null target fails fast with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, so inherited members are set before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mCoreLogicApi = mCoreLogicApiProvider.get();
  }

  public static MembersInjector<SplashScreenActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    return new SplashScreenActivity_MembersInjector(
        supertypeInjector, mSharedPreferencesProvider, mCoreLogicApiProvider);
  }
}
