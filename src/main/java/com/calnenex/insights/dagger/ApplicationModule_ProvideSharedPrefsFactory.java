/*
 * Dagger factory for the preferences object; it keeps no instance itself, so whether get() returns
 * a shared object is up to the module.
 */
package com.calnenex.insights.dagger;

import android.content.SharedPreferences;

import dagger.internal.Factory;

/**
 * Hands out ApplicationModule.provideSharedPrefs() each time get() is called.
 */
public final class ApplicationModule_ProvideSharedPrefsFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSharedPrefsFactory(ApplicationModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return module.provideSharedPrefs();
  }

  public static Factory<SharedPreferences> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSharedPrefsFactory(module);
  }
}
