/*
 * Implements the application component by wiring ApplicationModule's bindings into one members
 * injector per injectable type. Construction goes through Builder, which insists on a module, and
 * then initialize builds every provider and injector exactly once. After that, each inject call
 * only forwards its argument to the matching injector, which writes the injected fields. Shared
 * preferences come from a scoped provider, so all targets share one instance. The two API
 * providers are unscoped and build a new client for each field they fill. Types with nothing to
 * inject go straight to a no-op injector.
 */
package com.calnenex.insights.dagger;

import android.content.SharedPreferences;

import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.api.CoreLogicApi;
import com.calnenex.insights.service.UpdateDataService;
import com.calnenex.insights.ui.activity.AddMetricActivity;
import com.calnenex.insights.ui.activity.AddMetricActivity_MembersInjector;
import com.calnenex.insights.ui.activity.MainActivity;
import com.calnenex.insights.ui.activity.MainActivity_MembersInjector;
import com.calnenex.insights.ui.activity.MarketTrendDetailActivity;
import com.calnenex.insights.ui.activity.MarketTrendDetailActivity_MembersInjector;
import com.calnenex.insights.ui.activity.MetroPickerActivity;
import com.calnenex.insights.ui.activity.MetroPickerActivity_MembersInjector;
import com.calnenex.insights.ui.activity.PublicationListActivity;
import com.calnenex.insights.ui.activity.PublicationListActivity_MembersInjector;
import com.calnenex.insights.ui.activity.PublicationViewActivity;
import com.calnenex.insights.ui.activity.PublicationViewActivity_MembersInjector;
import com.calnenex.insights.ui.activity.SplashScreenActivity;
import com.calnenex.insights.ui.activity.SplashScreenActivity_MembersInjector;
import com.calnenex.insights.ui.activity.WalkthroughActivity;
import com.calnenex.insights.ui.activity.WalkthroughActivity_MembersInjector;
import com.calnenex.insights.ui.fragment.BlogFragment;
import com.calnenex.insights.ui.fragment.BlogFragment_MembersInjector;
import com.calnenex.insights.ui.fragment.ContactFragment;
import com.calnenex.insights.ui.fragment.ContactFragment_MembersInjector;
import com.calnenex.insights.ui.fragment.FavoritesFragment;
import com.calnenex.insights.ui.fragment.FavoritesFragment_MembersInjector;
import com.calnenex.insights.ui.fragment.HomeFragment;
import com.calnenex.insights.ui.fragment.HomeFragment_MembersInjector;
import com.calnenex.insights.ui.fragment.MarketTrendFragment;
import com.calnenex.insights.ui.fragment.MarketTrendFragment_MembersInjector;
import com.calnenex.insights.ui.fragment.PublicationFragment;
import com.calnenex.insights.ui.fragment.PublicationFragment_MembersInjector;
import com.calnenex.insights.ui.fragment.RegistrationFragment;
import com.calnenex.insights.ui.fragment.RegistrationFragment_MembersInjector;
import com.calnenex.insights.ui.fragment.WalkthroughFirstFragment;
import com.calnenex.insights.ui.fragment.WalkthroughSecondFragment;
import com.calnenex.insights.ui.fragment.WalkthroughThirdFragment;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private MembersInjector<AddMetricActivity> addMetricActivityMembersInjector;

  private MembersInjector<BlogFragment> blogFragmentMembersInjector;

  private MembersInjector<ContactFragment> contactFragmentMembersInjector;

  private MembersInjector<FavoritesFragment> favoritesFragmentMembersInjector;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<MarketTrendDetailActivity> marketTrendDetailActivityMembersInjector;

  private MembersInjector<MarketTrendFragment> marketTrendFragmentMembersInjector;

  private MembersInjector<MetroPickerActivity> metroPickerActivityMembersInjector;

  private MembersInjector<PublicationListActivity> publicationListActivityMembersInjector;

  /**
   * Unscoped, so every injection that uses it calls the module's prod factory anew and receives a
   * separate client.
   */
  private Provider<CoreLogicApi> provideProdApiProvider;

  /**
   * Wraps the module factory in a ScopedProvider, which caches the first SharedPreferences it
   * returns for the life of this component.
   */
  private Provider<SharedPreferences> provideSharedPrefsProvider;

  /**
   * Used by MainActivity alone; like the prod provider it is unscoped.
   */
  private Provider<CoreLogicApi> provideTestApiProvider;

  private MembersInjector<PublicationFragment> publicationFragmentMembersInjector;

  private MembersInjector<PublicationViewActivity> publicationViewActivityMembersInjector;

  private MembersInjector<RegistrationFragment> registrationFragmentMembersInjector;

  private MembersInjector<SplashScreenActivity> splashScreenActivityMembersInjector;

  private MembersInjector<WalkthroughActivity> walkthroughActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the module
   * is present.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each provider is assigned before the first injector that takes it, because
   * an injector captures the provider reference when it is created; moving an injector above its
   * provider would hand it null. For example, provideSharedPrefsProvider is set just before the
   * splash screen injector, its first user.
   */
  private void initialize(final Builder builder) {
    this.provideTestApiProvider =
        ApplicationModule_ProvideTestApiFactory.create(builder.applicationModule);
    // MainActivity is the only target given the test-named API. The no-op injector passed first
    // stands for superclass members, none of which need injection here.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideTestApiProvider);
    // Created once in this method, so the cached preferences live as long as this component
    // object; a second component would hold its own instance.
    this.provideSharedPrefsProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideSharedPrefsFactory.create(builder.applicationModule));
    this.provideProdApiProvider =
        ApplicationModule_ProvideProdApiFactory.create(builder.applicationModule);
    // Arguments follow the order of the fields the injector expects, preferences before API. The
    // two provider types differ, so swapping them would fail to compile.
    this.splashScreenActivityMembersInjector =
        SplashScreenActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideSharedPrefsProvider,
            provideProdApiProvider);
    this.walkthroughActivityMembersInjector =
        WalkthroughActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideSharedPrefsProvider);
    this.homeFragmentMembersInjector =
        HomeFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideSharedPrefsProvider);
    this.blogFragmentMembersInjector =
        BlogFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideProdApiProvider);
    this.publicationFragmentMembersInjector =
        PublicationFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideProdApiProvider);
    // Market trends, like registration below, needs both preferences and the prod API. Each
    // fragment instance injected gets its own client but the same preferences object.
    this.marketTrendFragmentMembersInjector =
        MarketTrendFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideSharedPrefsProvider,
            provideProdApiProvider);
    this.metroPickerActivityMembersInjector =
        MetroPickerActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideProdApiProvider);
    this.publicationListActivityMembersInjector =
        PublicationListActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideProdApiProvider);
    this.addMetricActivityMembersInjector =
        AddMetricActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideProdApiProvider);
    this.contactFragmentMembersInjector =
        ContactFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideProdApiProvider);
    this.marketTrendDetailActivityMembersInjector =
        MarketTrendDetailActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideProdApiProvider);
    this.registrationFragmentMembersInjector =
        RegistrationFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideSharedPrefsProvider,
            provideProdApiProvider);
    // Publication view reads only preferences and gets no API client.
    this.publicationViewActivityMembersInjector =
        PublicationViewActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideSharedPrefsProvider);
    this.favoritesFragmentMembersInjector =
        FavoritesFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideProdApiProvider);
  }

  /**
   * The application object has no injected fields, so calling this overload is harmless and
   * changes nothing on it.
   */
  @Override
  public void inject(CoreLogicApplication dataApplication) {
    MembersInjectors.<CoreLogicApplication>noOp().injectMembers(dataApplication);
  }

  /**
   * Each forwarding overload relies on initialize having run, which the constructor ensures, so
   * the injector fields are set whenever these methods can be called.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(SplashScreenActivity splashScreenActivity) {
    splashScreenActivityMembersInjector.injectMembers(splashScreenActivity);
  }

  @Override
  public void inject(WalkthroughActivity walkthroughActivity) {
    walkthroughActivityMembersInjector.injectMembers(walkthroughActivity);
  }

  /**
   * The three walkthrough pages declare nothing to inject, so each uses a freshly typed no-op
   * injector instead of a stored field.
   */
  @Override
  public void inject(WalkthroughFirstFragment walkthroughFirstFragment) {
    MembersInjectors.<WalkthroughFirstFragment>noOp().injectMembers(walkthroughFirstFragment);
  }

  @Override
  public void inject(WalkthroughSecondFragment walkthroughSecondFragment) {
    MembersInjectors.<WalkthroughSecondFragment>noOp().injectMembers(walkthroughSecondFragment);
  }

  @Override
  public void inject(WalkthroughThirdFragment walkthroughThirdFragment) {
    MembersInjectors.<WalkthroughThirdFragment>noOp().injectMembers(walkthroughThirdFragment);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    homeFragmentMembersInjector.injectMembers(homeFragment);
  }

  @Override
  public void inject(BlogFragment blogFragment) {
    blogFragmentMembersInjector.injectMembers(blogFragment);
  }

  @Override
  public void inject(PublicationFragment publicationFragment) {
    publicationFragmentMembersInjector.injectMembers(publicationFragment);
  }

  @Override
  public void inject(MarketTrendFragment marketTrendFragment) {
    marketTrendFragmentMembersInjector.injectMembers(marketTrendFragment);
  }

  @Override
  public void inject(MetroPickerActivity metroPickerActivity) {
    metroPickerActivityMembersInjector.injectMembers(metroPickerActivity);
  }

  @Override
  public void inject(PublicationListActivity publicationListActivity) {
    publicationListActivityMembersInjector.injectMembers(publicationListActivity);
  }

  @Override
  public void inject(AddMetricActivity addMetricActivity) {
    addMetricActivityMembersInjector.injectMembers(addMetricActivity);
  }

  @Override
  public void inject(ContactFragment contactFragment) {
    contactFragmentMembersInjector.injectMembers(contactFragment);
  }

  @Override
  public void inject(MarketTrendDetailActivity marketTrendDetailActivity) {
    marketTrendDetailActivityMembersInjector.injectMembers(marketTrendDetailActivity);
  }

  @Override
  public void inject(RegistrationFragment registrationFragment) {
    registrationFragmentMembersInjector.injectMembers(registrationFragment);
  }

  @Override
  public void inject(PublicationViewActivity publicationViewActivity) {
    publicationViewActivityMembersInjector.injectMembers(publicationViewActivity);
  }

  @Override
  public void inject(FavoritesFragment favoritesFragment) {
    favoritesFragmentMembersInjector.injectMembers(favoritesFragment);
  }

  /**
   * Takes the same no-op path as the application: the service receives no fields from this
   * component.
   */
  @Override
  public void inject(UpdateDataService updateDataService) {
    MembersInjectors.<UpdateDataService>noOp().injectMembers(updateDataService);
  }

  /**
   * Collects the one required module. A Builder can be used for several build calls, and each call
   * returns a new component with its own preferences cache.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if applicationModule was never called, so a component cannot
     * exist without its module.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException instead of waiting for build to fail; it
     * returns this so the call can chain into build.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
