/*
 * Dagger factory for the production API; it keeps no instance itself, so whether get() returns a
 * shared object is up to the module.
 */
package com.calnenex.insights.dagger;

import com.calnenex.insights.api.CoreLogicApi;

import dagger.internal.Factory;

/**
 * Hands out ApplicationModule.provideProdApi() each time get() is called.
 */
public final class ApplicationModule_ProvideProdApiFactory implements Factory<CoreLogicApi> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideProdApiFactory(ApplicationModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public CoreLogicApi get() {
    return module.provideProdApi();
  }

  public static Factory<CoreLogicApi> create(ApplicationModule module) {
    return new ApplicationModule_ProvideProdApiFactory(module);
  }
}
