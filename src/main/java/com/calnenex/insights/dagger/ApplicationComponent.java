/*
 * Declares the single application-wide injection graph, backed by ApplicationModule. Through it
 * the application, a background service, and each activity and fragment listed here receive their
 * dependencies. Each inject overload takes an object that already exists and fills its injectable
 * fields. The component builds none of these objects itself, so callers must get a component
 * instance and call the matching overload before reading any of those fields.
 */
package com.calnenex.insights.dagger;

import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.service.UpdateDataService;
import com.calnenex.insights.ui.activity.AddMetricActivity;
import com.calnenex.insights.ui.activity.MainActivity;
import com.calnenex.insights.ui.activity.MarketTrendDetailActivity;
import com.calnenex.insights.ui.activity.MetroPickerActivity;
import com.calnenex.insights.ui.activity.PublicationListActivity;
import com.calnenex.insights.ui.activity.PublicationViewActivity;
import com.calnenex.insights.ui.activity.SplashScreenActivity;
import com.calnenex.insights.ui.activity.WalkthroughActivity;
import com.calnenex.insights.ui.fragment.BlogFragment;
import com.calnenex.insights.ui.fragment.ContactFragment;
import com.calnenex.insights.ui.fragment.FavoritesFragment;
import com.calnenex.insights.ui.fragment.HomeFragment;
import com.calnenex.insights.ui.fragment.MarketTrendFragment;
import com.calnenex.insights.ui.fragment.PublicationFragment;
import com.calnenex.insights.ui.fragment.RegistrationFragment;
import com.calnenex.insights.ui.fragment.WalkthroughFirstFragment;
import com.calnenex.insights.ui.fragment.WalkthroughSecondFragment;
import com.calnenex.insights.ui.fragment.WalkthroughThirdFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    // Overloads are picked by the argument's static type, so a subclass of one of these types only
    // receives the fields that the listed type declares.
    void inject(CoreLogicApplication dataApplication);
    void inject(UpdateDataService updateDataService);

    // Every activity and fragment that needs injected fields must appear in this list; a type left
    // out of it cannot be injected through this component.
    void inject(MainActivity mainActivity);
    void inject(SplashScreenActivity splashScreenActivity);
    void inject(WalkthroughActivity walkthroughActivity);
    void inject(WalkthroughFirstFragment walkthroughFirstFragment);
    void inject(WalkthroughSecondFragment walkthroughSecondFragment);
    void inject(WalkthroughThirdFragment walkthroughThirdFragment);
    void inject(HomeFragment homeFragment);
    void inject(BlogFragment blogFragment);
    void inject(PublicationFragment publicationFragment);
    void inject(MarketTrendFragment marketTrendFragment);
    void inject(MetroPickerActivity metroPickerActivity);
    void inject(PublicationListActivity publicationListActivity);
    void inject(AddMetricActivity addMetricActivity);
    void inject(ContactFragment contactFragment);
    void inject(MarketTrendDetailActivity marketTrendDetailActivity);
    void inject(RegistrationFragment registrationFragment);
    void inject(PublicationViewActivity publicationViewActivity);
    void inject(FavoritesFragment favoritesFragment);

}
