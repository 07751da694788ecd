/*
 * Fills a PublicationFragment's injected fields. It runs the BaseFragment injector first and then
 * sets the API field from its provider. The constructor's null checks are assertions and only act
 * when Java assertions are enabled. create returns the same object as the constructor.
 */
package com.calnenex.insights.ui.fragment;

import com.calnenex.insights.api.CoreLogicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicationFragment_MembersInjector implements MembersInjector<PublicationFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<CoreLogicApi> mCoreLogicApiProvider;

  public PublicationFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCoreLogicApiProvider != null;
    this.mCoreLogicApiProvider = mCoreLogicApiProvider;
  }

  @Override
  public void injectMembers(PublicationFragment instance) {
    // Rejects a null instance with a message before any injection runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's fields are injected before mCoreLogicApi, which comes from a fresh
    // Provider.get call each time.
    supertypeInjector.injectMembers(instance);
    instance.mCoreLogicApi = mCoreLogicApiProvider.get();
  }

  public static MembersInjector<PublicationFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CoreLogicApi> mCoreLogicApiProvider) {
    return new PublicationFragment_MembersInjector(supertypeInjector, mCoreLogicApiProvider);
  }
}
