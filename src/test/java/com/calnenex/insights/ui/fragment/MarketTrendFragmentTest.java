/*
 * Drives the market trends list of MainActivity. Rows come from stored metrics, a tap opens
 * MarketTrendDetailActivity, a long press deletes after a confirm dialog, and the snackbar action
 * undoes the delete. The second test raises the number of stored metrics step by step. It shows
 * when the add action opens AddMetricActivity, when it asks for registration and when it sends the
 * user to the contact form. list() waits until the adapter reports the given row count and at
 * least one row is laid out.
 */
package com.calnenex.insights.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.R;
import com.calnenex.insights.models.MarketTrend;
import com.calnenex.insights.provider.InsightsContract;
import com.calnenex.insights.ui.activity.AddMetricActivity;
import com.calnenex.insights.ui.activity.MainActivity;
import com.calnenex.insights.ui.activity.MarketTrendDetailActivity;
import com.calnenex.insights.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MarketTrendFragmentTest extends ApiTestBase {

    private static RecyclerView list(MainActivity main, int rows) throws Exception {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // getChildCount() > 0 makes sure rows exist as views before tap or longPress is used.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void listsStoredTrendsOpensOneAndDeletesWithUndo() throws Exception {
        insertMetric(3, "S1", "California", 201606, -0.0042);
        insertMetric(5, "S14", "Texas", 201605, 0.052);
        MainActivity main = showDrawerItem(R.id.navigation_item_metrics);
        RecyclerView list = list(main, 2);

        tap(list, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MarketTrendDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Rows keep insertion order here, California first, so row 1 is Texas.
        assertEquals("Texas", ((MarketTrend) detail.getParcelableExtra("marketTrend")).getLocation());

        longPress(list, 0);
        AlertDialog dialog = latestDialog();
        // Type 3 is named Delinquency in the dialog.
        assertEquals("Delete Delinquency for California?", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The delete reaches the database, not only the adapter.
        assertEquals(1, query(InsightsContract.Metrics.CONTENT_URI, null).getCount());

        clickSnackbarAction(main);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // After the undo, the restored California row comes second, behind Texas.
        assertEquals("Texas", ((com.calnenex.insights.adapter.MarketTrendsAdapter) list.getAdapter()).getMarketTrend(0).getLocation());
    }

    /** The next activity started, whether for a result or not. */
    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void addActionKeepsTheGuestAndTotalLimits() throws Exception {
        for (int i = 0; i < 9; i++) {
            insertMetric(1, "S" + i, "State " + i, 201606, 0.01);
        }
        // Built directly instead of through showDrawerItem, so the action can be pressed before
        // the list has loaded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navigation_item_metrics, 0);
        // Attaches the metrics fragment now, so its add action is there before any load has
        // finished.
        main.getSupportFragmentManager().executePendingTransactions();
        // Before the first load the count is not known: the action waits for it.
        shadowOf(main).clickMenuItem(R.id.action_add);
        // Nothing is started while the count is still unknown.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        list(main, 9);
        shadowOf(main).clickMenuItem(R.id.action_add);
        // With 9 trends, a guest may still add.
        assertEquals(AddMetricActivity.class.getName(), next(main).getComponent().getClassName());

        insertMetric(1, "S9", "State 9", 201606, 0.01);
        list(main, 10);
        // At 10 trends, an unregistered user gets the Registration Required dialog instead.
        shadowOf(main).clickMenuItem(R.id.action_add);
        assertEquals("Registration Required", ((android.widget.TextView) latestDialog().findViewById(R.id.alertTitle)).getText().toString());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent register = next(main);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // Hands back RESULT_OK as RegisterActivity would after a registration; from then on, 10
        // trends no longer block adding.
        shadowOf(main).receiveResult(register, Activity.RESULT_OK, null);
        waitFor(() -> true);
        shadowOf(main).clickMenuItem(R.id.action_add);
        assertEquals(AddMetricActivity.class.getName(), next(main).getComponent().getClassName());

        for (int i = 10; i < 20; i++) {
            insertMetric(1, "S" + i, "State " + i, 201606, 0.01);
        }
        list(main, 20);
        shadowOf(main).clickMenuItem(R.id.action_add);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // At 20 trends, the dialog's positive button leads to the contact form, even after
        // registering.
        waitFor(() -> shownFragment(main) instanceof ContactFragment);
    }
}
