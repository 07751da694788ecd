/*
 * Opens the Solutions screen and checks that a row starts an ACTION_VIEW intent for its web page,
 * and that a toast appears when no activity can open that page.
 */
package com.calnenex.insights.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.R;
import com.calnenex.insights.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SolutionsFragmentTest extends ApiTestBase {

    @Test
    public void aRowOpensItsPageOrSaysNothingCanOpenIt() throws Exception {
        MainActivity main = showDrawerItem(R.id.navigation_item_solutions);
        main.findViewById(R.id.propertyRental).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.vendor-site.example/industry/multifamily-housing-solutions.aspx?WT.mc_id=crlg_150922_DyspA",
                page.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, so the next click must end in the app's toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.dataLicensing).performClick();
        assertEquals("No application can handle this request. Please install a webbrowser", ShadowToast.getTextOfLatestToast());
    }
}
