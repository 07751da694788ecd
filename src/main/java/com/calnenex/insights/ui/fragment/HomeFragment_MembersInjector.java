/*
 * Performs Dagger field injection for HomeFragment. It injects the BaseFragment fields first, then
 * assigns mSharedPreferences from the provider, and create builds the injector from both pieces.
 */
package com.calnenex.insights.ui.fragment;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public HomeFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A null target is rejected before any injection work starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled first. The provider is asked again on every call, so whether
    // instances are shared depends on how the binding is scoped.
    supertypeInjector.injectMembers(instance);
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static MembersInjector<HomeFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new HomeFragment_MembersInjector(supertypeInjector, mSharedPreferencesProvider);
  }
}
