/*
 * Fills the API field of an AddMetricActivity. injectMembers first lets the AppCompatActivity
 * injector handle inherited members, then takes one instance from the provider and stores it in
 * mCoreLogicApi. The static create method is a factory that wires in both collaborators.
 */
package com.calnenex.insights.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.calnenex.insights.api.CoreLogicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

// Here's what the extra code Dagger generates looks like for
// AddMetricActivity
public final class AddMetricActivity_MembersInjector
    implements MembersInjector<AddMetricActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<CoreLogicApi> mCoreLogicApiProvider;

  public AddMetricActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    // These checks run only when Java assertions are enabled; with them off, a null argument is
    // stored here and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCoreLogicApiProvider != null;
    this.mCoreLogicApiProvider = mCoreLogicApiProvider;
  }

  @Override
  public void injectMembers(AddMetricActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own field, so the superclass state is in
    // place first.
    supertypeInjector.injectMembers(instance);
    instance.mCoreLogicApi = mCoreLogicApiProvider.get();
  }

  public static MembersInjector<AddMetricActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    return new AddMetricActivity_MembersInjector(supertypeInjector, mCoreLogicApiProvider);
  }
}
