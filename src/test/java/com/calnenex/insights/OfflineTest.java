/*
 * Exercises the app's error handling when its API cannot be reached: the shared server inherited
 * from ApiTestBase is stopped once, and each test then drives a screen or service through
 * Robolectric and checks what follows the failed request. The contact form must report the failure
 * and keep what was typed. A data refresh must still send its dataUpdated broadcast. The trend
 * detail screen must show a snackbar asking the user to try again.
 */
package com.calnenex.insights;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnenex.insights.models.MarketTrend;
import com.calnenex.insights.service.UpdateDataService;
import com.calnenex.insights.ui.activity.MainActivity;
import com.calnenex.insights.ui.activity.MarketTrendDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The failure paths, with the API unreachable.
 */
public class OfflineTest extends ApiTestBase {

    @BeforeClass
    public static void stopTheApi() {
        // This method is static and annotated @BeforeClass, so the server goes down once before
        // any test in this class and stays down for all three.
        server.stop();
    }

    @Test
    public void contactSaysTheMessageWasNotSent() throws Exception {
        MainActivity main = showDrawerItem(R.id.navigation_item_contact_us);
        for (int id : new int[]{R.id.contactus_first_name, R.id.contactus_last_name, R.id.contactus_email, R.id.contactus_company}) {
            ((EditText) main.findViewById(id)).setText("x");
        }
        ((Spinner) main.findViewById(R.id.contactus_inquiry)).setSelection(1);
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_send);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("Error sending message.", message(latestDialog()));
        // The typed first name is still in the field after the failed send, so the user can retry
        // without typing it again.
        assertEquals("x", ((EditText) main.findViewById(R.id.contactus_first_name)).getText().toString());
    }

    @Test
    public void dataRefreshWithAStoredMetricStillBroadcasts() throws Exception {
        // A stored metric gives the refresh something to bring up to date, which it cannot do
        // offline; the broadcast must arrive anyway.
        insertMetric(1, "S1", "California", 201512, 0.01);
        boolean[] updated = listenFor("dataUpdated");
        UpdateDataService.startActionFetch(RuntimeEnvironment.getApplication());
        // startActionFetch only records a start request. The test takes that intent back from the
        // shadow application and runs the service with it, so the action and extras are the ones
        // the app's own helper built.
        Robolectric.buildService(UpdateDataService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        waitFor(() -> updated[0]);
    }

    @Test
    public void metricDetailAsksToTryAgain() throws Exception {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), MarketTrendDetailActivity.class)
                .putExtra("marketTrend", new MarketTrend(1, "California", "S1", 201606, 0.06));
        MarketTrendDetailActivity detail = Robolectric.buildActivity(MarketTrendDetailActivity.class, intent).setup().visible().get();
        // The snackbar's text view has the design support library's id and only exists once a
        // snackbar is shown, so waiting for it is waiting for the error to surface.
        waitFor(() -> detail.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Error. Please try again.",
                ((TextView) detail.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }
}
