package com.calnenex.insights.ui.activity;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the SharedPreferences field of a PublicationViewActivity. injectMembers first runs the
 * AppCompatActivity supertype injector and then takes mSharedPreferences from its provider. The
 * activity can read the registration flag once the injection call in onCreate returns. create is a
 * static factory that builds the same injector.
 */
public final class PublicationViewActivity_MembersInjector
    implements MembersInjector<PublicationViewActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public PublicationViewActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    // These checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(PublicationViewActivity instance) {
    if (instance == null) {
      // A null activity is rejected before either injection step runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static MembersInjector<PublicationViewActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new PublicationViewActivity_MembersInjector(
        supertypeInjector, mSharedPreferencesProvider);
  }
}
