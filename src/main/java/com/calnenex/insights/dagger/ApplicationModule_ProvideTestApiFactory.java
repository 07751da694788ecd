/*
 * Dagger factory for the test API; it keeps no instance itself, so whether get() returns a shared
 * object is up to the module.
 */
package com.calnenex.insights.dagger;

import com.calnenex.insights.api.CoreLogicApi;

import dagger.internal.Factory;

/**
 * Hands out ApplicationModule.provideTestApi() each time get() is called.
 */
public final class ApplicationModule_ProvideTestApiFactory implements Factory<CoreLogicApi> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTestApiFactory(ApplicationModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public CoreLogicApi get() {
    return module.provideTestApi();
  }

  public static Factory<CoreLogicApi> create(ApplicationModule module) {
    return new ApplicationModule_ProvideTestApiFactory(module);
  }
}
