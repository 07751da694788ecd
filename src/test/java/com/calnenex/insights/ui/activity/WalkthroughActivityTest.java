/*
 * Builds WalkthroughActivity and moves its pager to the last of its three pages, then checks that
 * page's text. It then presses Get started and checks that the button stores first_time_key as
 * false, starts MainActivity and finishes the walkthrough.
 */
package com.calnenex.insights.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WalkthroughActivityTest extends ApiTestBase {

    @Test
    public void pagesThroughThreePagesThenGetStartedOpensMain() throws Exception {
        WalkthroughActivity walkthrough = Robolectric.buildActivity(WalkthroughActivity.class).setup().visible().get();
        ViewPager pager = walkthrough.findViewById(R.id.walkthrough_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        waitFor(() -> true);
        assertEquals(walkthrough.getString(R.string.walkthrough_third),
                ((TextView) ((android.view.ViewGroup) pager.getChildAt(pager.getChildCount() - 1)).getChildAt(1)).getText().toString());

        walkthrough.findViewById(R.id.walkthrough_get_started_button).performClick();
        // The default of true makes this check fail if the key was never written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(walkthrough).getBoolean("first_time_key", true));
        assertEquals(MainActivity.class.getName(), shadowOf(walkthrough).getNextStartedActivity().getComponent().getClassName());
        assertTrue(walkthrough.isFinishing());
    }
}
