/*
 * Fills the injectable fields of a RegistrationFragment. injectMembers first hands the instance to
 * the BaseFragment injector, then takes a SharedPreferences and a CoreLogicApi object from the
 * stored providers and assigns them straight to the fragment's fields. The providers are kept from
 * construction and asked for a value on every injection. create is a static factory that does the
 * same as the constructor.
 */
package com.calnenex.insights.ui.fragment;

import android.content.SharedPreferences;

import com.calnenex.insights.api.CoreLogicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationFragment_MembersInjector
    implements MembersInjector<RegistrationFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<CoreLogicApi> mCoreLogicApiProvider;

  public RegistrationFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    // Java assertions run only when the JVM enables them, so a null provider usually goes
    // unnoticed here and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mCoreLogicApiProvider != null;
    this.mCoreLogicApiProvider = mCoreLogicApiProvider;
  }

  @Override
  public void injectMembers(RegistrationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own fields, so inherited state is set
    // first.
    supertypeInjector.injectMembers(instance);
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mCoreLogicApi = mCoreLogicApiProvider.get();
  }

  public static MembersInjector<RegistrationFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    return new RegistrationFragment_MembersInjector(
        supertypeInjector, mSharedPreferencesProvider, mCoreLogicApiProvider);
  }
}
