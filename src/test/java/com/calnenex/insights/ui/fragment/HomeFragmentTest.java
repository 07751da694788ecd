/*
 * Fills the database with metrics and articles, opens the home screen and checks what it shows.
 * That covers metric rows with their names, signed percent changes and month labels, blog titles
 * with the newest first, and the newest white papers in pub1 to pub3. The first test then adds a
 * blog and sends the "dataUpdated" local broadcast, waits for the list to show it, and clicks a
 * metric row. The second test taps the metric tip in two places to show that only one of them
 * turns show_home_tip off.
 */
package com.calnenex.insights.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.R;
import com.calnenex.insights.models.MarketTrend;
import com.calnenex.insights.ui.activity.MainActivity;
import com.calnenex.insights.ui.activity.MarketTrendDetailActivity;

import org.junit.Test;

public class HomeFragmentTest extends ApiTestBase {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNewestStoredDataReloadsOnUpdateAndOpensAMetric() throws Exception {
        // The arguments are type id, location guid, location name, yyyymm date and change. A
        // change of -0.0042 shows as "- 0.42%", the fraction times 100 with the sign set apart. A
        // date of 201605 shows as "MAY 2016".
        insertMetric(3, "S1", "California", 201606, -0.0042);
        insertMetric(5, "S14", "Texas", 201605, 0.052);
        insertMetric(1, "S1", "California", 201606, 0.06);
        insertArticle("BLOG", 1, "January blog", "2016-01-05", false);
        insertArticle("BLOG", 2, "March blog", "2016-03-05", false);
        insertArticle("BLOG", 3, "February blog", "2016-02-05", false);
        // Four white papers are dated January to April, more than the three pub slots hold: pub1
        // gets the newest, Paper 4, and pub3 the third newest, Paper 2.
        for (int month = 1; month <= 4; month++) {
            insertArticle("WHITEPAPER", 10 + month, "Paper " + month, "2016-0" + month + "-01", false);
        }
        MainActivity main = showDrawerItem(R.id.navigation_item_home);
        View home = shownFragment(main).getView();
        ViewGroup metrics = home.findViewById(R.id.metrics_layout);
        assertEquals("Delinquency", text(metrics.getChildAt(0), R.id.metric_name));
        assertEquals("- 0.42%", text(metrics.getChildAt(0), R.id.metric_change));
        assertEquals("Median Sales Price", text(metrics.getChildAt(2), R.id.metric_name));
        assertEquals("MAY 2016", text(metrics.getChildAt(2), R.id.metric_date));
        ViewGroup blogs = home.findViewById(R.id.blog_layout);
        assertEquals("March blog", text(blogs.getChildAt(0), R.id.blog_title_text_view));
        assertEquals("February blog", text(blogs.getChildAt(2), R.id.blog_title_text_view));
        assertEquals("Paper 4", text(home, R.id.pub1));
        assertEquals("Paper 2", text(home, R.id.pub3));

        insertArticle("BLOG", 4, "April blog", "2016-04-05", false);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("dataUpdated"));
        // Passes once the April blog, now the newest, heads the blog list.
        waitFor(() -> text(blogs.getChildAt(0), R.id.blog_title_text_view).equals("April blog"));

        metrics.getChildAt(2).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MarketTrendDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The clicked row's trend travels as the "marketTrend" parcelable; its guid S14 shows that
        // the third row holds the Texas metric, which was inserted second.
        MarketTrend trend = detail.getParcelableExtra("marketTrend");
        assertEquals("S14", trend.getLocationGuid());
    }

    /**
     * Sends a press and a release at the same point, at the given x and a y of 5, so the view sees
     * one tap.
     */
    private static void release(TextView tip, float x) {
        tip.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 5, 0));
        tip.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void onlyATapOnTheTipsDrawableDismissesItForGood() throws Exception {
        MainActivity main = showDrawerItem(R.id.navigation_item_home);
        TextView tip = main.findViewById(R.id.metricTip);
        release(tip, tip.getLeft() + 1);
        // A tap near the left leaves the flag unset, so its default of true comes back.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("show_home_tip", true));
        release(tip, tip.getRight() - 2);
        // A tap 2 pixels inside the right edge stores show_home_tip as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("show_home_tip", true));

        // Showing home again reads the stored flag, so the tip is hidden with GONE.
        pickDrawerItem(main, R.id.navigation_item_home);
        assertEquals(View.GONE, shownFragment(main).getView().findViewById(R.id.metricTip).getVisibility());
    }
}
