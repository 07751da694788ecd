/*
 * Dagger members injector for WalkthroughActivity that runs the AppCompatActivity injector and
 * then sets the shared preferences field from its provider; create only wraps the constructor.
 */
package com.calnenex.insights.ui.activity;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalkthroughActivity_MembersInjector
    implements MembersInjector<WalkthroughActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public WalkthroughActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    // Null checks here apply only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(WalkthroughActivity instance) {
    // Throws before touching any provider if the target is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection call takes a new get() from the provider; whether that returns a shared
    // instance depends on the provider.
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static MembersInjector<WalkthroughActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new WalkthroughActivity_MembersInjector(supertypeInjector, mSharedPreferencesProvider);
  }
}
