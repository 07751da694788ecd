/*
 * Launches SplashScreenActivity in Robolectric and checks which screen it opens and what it
 * stores. A first launch goes to WalkthroughActivity, fills the metrics table from the test
 * server's S1 data and starts UpdateDataService. A launch with first_time_key set to false goes to
 * MainActivity and stores no metrics. Both tests share launch(), which returns the first activity
 * intent the splash screen starts.
 */
package com.calnenex.insights.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.provider.InsightsContract;
import com.calnenex.insights.service.UpdateDataService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class SplashScreenActivityTest extends ApiTestBase {

    private Intent launch() throws Exception {
        final ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must hand back the intent it finds.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // lambda keeps it the moment it is not null instead of asking a second time.
        waitFor(() -> (next[0] = splash.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstLaunchStoresCaliforniaMetricsAndOpensWalkthrough() throws Exception {
        Intent next = launch();
        assertEquals(WalkthroughActivity.class.getName(), next.getComponent().getClassName());

        // S1 serves metrics 1, 2, 3 and 5: the unknown 2 is left out, the rest stored in reverse
        Cursor c = query(InsightsContract.Metrics.CONTENT_URI, null);
        StringBuilder stored = new StringBuilder();
        while (c.moveToNext()) {
            assertEquals("California", c.getString(c.getColumnIndex("metric_location_name")));
            assertEquals("S1", c.getString(c.getColumnIndex("metric_location_guid")));
            assertEquals(201606, c.getInt(c.getColumnIndex("metric_date")));
            stored.append(c.getString(c.getColumnIndex("metric_type_id")));
        }
        // Joining the type ids in cursor order checks both the set of rows and their order in one
        // assertion: a lost row or another order gives a different string, such as "51" or "135".
        assertEquals("531", stored.toString());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateDataService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void laterLaunchOpensMainActivity() throws Exception {
        // commit() writes synchronously, so the flag is stored before the splash screen reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_time_key", false).commit();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(0, query(InsightsContract.Metrics.CONTENT_URI, null).getCount());
    }
}
