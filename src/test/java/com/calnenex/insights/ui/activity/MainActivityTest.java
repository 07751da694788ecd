/*
 * Checks MainActivity's navigation drawer. Each item in the table must put its fragment in place
 * and set the activity title, requestNewFragment must do the same, and the shown fragment must
 * survive a recreate. Two more tests open a drawer item and inspect the fragment's views: the
 * About Us text, and the typeface of a HeaderTextView on the home screen.
 */
package com.calnenex.insights.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.widget.TextView;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.ui.fragment.AboutUsFragment;
import com.calnenex.insights.ui.fragment.ContactFragment;
import com.calnenex.insights.ui.fragment.HomeFragment;
import com.calnenex.insights.ui.fragment.InsightsFragment;
import com.calnenex.insights.ui.fragment.MarketTrendFragment;
import com.calnenex.insights.ui.fragment.RegistrationFragment;
import com.calnenex.insights.ui.fragment.SolutionsFragment;
import com.calnenex.insights.ui.widget.HeaderTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends ApiTestBase {

    @Test
    public void drawerItemsSwapTheirFragmentAndTitle() throws Exception {
        // Each row holds a drawer id, the fragment class it must show and the title it must set.
        // The table ends on home, so the loop also checks returning to the start screen.
        Object[][] items = {
                {R.id.navigation_item_insights, InsightsFragment.class, "Insights"},
                {R.id.navigation_item_metrics, MarketTrendFragment.class, "Market Trends"},
                {R.id.navigation_item_about_us, AboutUsFragment.class, "About Us"},
                {R.id.navigation_item_solutions, SolutionsFragment.class, "Solutions"},
                {R.id.navigation_item_contact_us, ContactFragment.class, "Contact Sales"},
                {R.id.navigation_item_my_account, RegistrationFragment.class, "My Account"},
                {R.id.navigation_item_home, HomeFragment.class, "CoreLogic Insights"},
        };
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = controller.get();
        // Home is the fragment shown before any item is picked.
        assertEquals(HomeFragment.class, shownFragment(main).getClass());
        for (Object[] item : items) {
            pickDrawerItem(main, (Integer) item[0]);
            assertEquals(item[1], shownFragment(main).getClass());
            assertEquals(item[2], main.getTitle().toString());
        }
        // This goes through the activity's own method rather than the drawer, and must give the
        // same fragment and title.
        main.requestNewFragment(R.id.navigation_item_contact_us);
        waitFor(() -> true);
        assertEquals(ContactFragment.class, shownFragment(main).getClass());
        assertEquals("Contact Sales", main.getTitle().toString());

        // A rotation recreates the screen, which keeps the screen that was shown.
        MainActivity recreated = controller.recreate().get();
        // recreate builds a new activity instance, so the check uses recreated rather than main.
        waitFor(() -> true);
        assertEquals(ContactFragment.class, shownFragment(recreated).getClass());
    }

    @Test
    public void aboutUsShowsItsText() throws Exception {
        MainActivity main = showDrawerItem(R.id.navigation_item_about_us);
        // The test relies on the About Us text being the first child of the fragment's root view.
        TextView text = (TextView) ((android.view.ViewGroup) shownFragment(main).getView()).getChildAt(0);
        assertEquals(main.getString(R.string.about_us_text), text.getText().toString());
    }

    @Test
    public void headerTextViewTakesTheApplicationTypeface() throws Exception {
        MainActivity main = showDrawerItem(R.id.navigation_item_home);
        // assertSame, not assertEquals: the header must hold the very Typeface object the
        // application keeps, so a freshly loaded font would fail.
        Typeface hind = ((CoreLogicApplication) main.getApplication()).getHindMedium();
        android.view.ViewGroup content = (android.view.ViewGroup) ((android.view.ViewGroup) shownFragment(main).getView()).getChildAt(0);
        // The test depends on the header being the second child of the first child of the home
        // fragment's root view.
        HeaderTextView header = (HeaderTextView) content.getChildAt(1);
        assertSame(hind, header.getTypeface());
    }
}
