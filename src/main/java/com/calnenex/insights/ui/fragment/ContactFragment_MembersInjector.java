/*
 * Fills the dependency-injected fields of a ContactFragment: first those declared by its
 * BaseFragment supertype, then its CoreLogicApi field. The supertype injector and the API provider
 * are given once, through create or the constructor, and reused for each injection.
 */
package com.calnenex.insights.ui.fragment;

import com.calnenex.insights.api.CoreLogicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactFragment_MembersInjector implements MembersInjector<ContactFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<CoreLogicApi> mCoreLogicApiProvider;

  public ContactFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<CoreLogicApi> mCoreLogicApiProvider) {  
    // Checked only when the JVM runs with assertions enabled; otherwise a null is stored and fails
    // later, when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCoreLogicApiProvider != null;
    this.mCoreLogicApiProvider = mCoreLogicApiProvider;
  }

  @Override
  public void injectMembers(ContactFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected first, matching constructor order, before the subclass's own
    // API field is set.
    supertypeInjector.injectMembers(instance);
    instance.mCoreLogicApi = mCoreLogicApiProvider.get();
  }

  public static MembersInjector<ContactFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<CoreLogicApi> mCoreLogicApiProvider) {  
      return new ContactFragment_MembersInjector(supertypeInjector, mCoreLogicApiProvider);
  }
}
