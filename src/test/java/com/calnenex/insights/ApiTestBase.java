/*
 * Base for Robolectric tests that run the app against ApiStubServer, plus static helpers. The
 * server's endpoint goes into the api.endpoint system property before any test runs. Helpers seed
 * the content provider directly, open the main screen on a drawer item, touch list rows and read
 * dialogs; tap, longPress, pickDrawerItem and clickSnackbarAction end with waitFor so main-looper
 * work has run before they return.
 */
package com.calnenex.insights;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calnenex.insights.apistub.ApiStubServer;
import com.calnenex.insights.provider.InsightsContract;
import com.calnenex.insights.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against the API stand-in of stubs/, started on loopback for each
 * test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {
    protected static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiStubServer();
        // Set after the server has started; after stop the property keeps the old endpoint until
        // the next class sets it.
        System.setProperty("api.endpoint", server.endpoint());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; background work runs on real threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A ten-second budget on the wall clock; a condition that never holds fails the test after
        // about that long.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs every task now queued on the main looper, including results posted by finished
            // background work, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Its one element turns true once the app's local broadcast of the action comes. */
    public static boolean[] listenFor(String action) {
        final boolean[] received = {false};
        // Delivery goes through the main looper, so the flag turns true only once it is idled, as
        // waitFor does; the receiver stays registered after this returns.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = true;
            }
        }, new IntentFilter(action));
        return received;
    }

    public static Cursor query(Uri uri, String selection, String... args) {
        // No args become null selection args, and a null sort lets the provider apply its table's
        // default order.
        return RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection,
                args.length == 0 ? null : args, null);
    }

    /**
     * Goes through the plain articles URI, where the provider uses insertOrThrow rather than
     * skipping a clash.
     */
    public static void insertArticle(String type, int num, String title, String date, boolean favorite) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("num", num);
        values.put("title", title);
        values.put("desc", title + " in short");
        values.put("date", date);
        values.put("pdfUrl", "http://content.example/" + num + ".pdf");
        values.put("favorite", favorite ? 1 : 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(InsightsContract.Articles.CONTENT_URI, values);
    }

    /** The main screen, showing the fragment of the given drawer item. */
    public static MainActivity showDrawerItem(int itemId) throws Exception {
        // setup takes the activity through create, start and resume before the drawer item is
        // picked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        pickDrawerItem(main, itemId);
        return main;
    }

    public static void pickDrawerItem(MainActivity main, int itemId) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        // A condition that is always true just idles the main looper once, letting the fragment
        // transaction that the pick started commit.
        waitFor(() -> true);
    }

    public static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_content_frame);
    }

    /** A tap on the row at the position, as the user's finger gives it. */
    public static void tap(RecyclerView list, int position) throws Exception {
        // A down then an up at the same point with no time between reads to the gesture detector
        // as a single tap.
        touch(list, position, MotionEvent.ACTION_DOWN);
        touch(list, position, MotionEvent.ACTION_UP);
        waitFor(() -> true);
    }

    public static void longPress(RecyclerView list, int position) throws Exception {
        touch(list, position, MotionEvent.ACTION_DOWN);
        // Advancing the looper clock a second while the finger is down passes the long-press
        // timeout, so the detector's delayed long-press message fires before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, position, MotionEvent.ACTION_UP);
        waitFor(() -> true);
    }

    private static void touch(RecyclerView list, int position, int action) {
        // The row must be laid out: findViewByPosition gives null for a position off screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The point is the row's centre in the list's coordinates; a row spanning x 0 to 200 and y
        // 100 to 180 is touched at (100, 140).
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
        list.dispatchTouchEvent(e);
    }

    /** The alert dialog shown last, or null when the last dialog was another kind. */
    public static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks the action of the snackbar that is showing, UNDO or OK. */
    public static void clickSnackbarAction(Activity activity) throws Exception {
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_action) != null);
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitFor(() -> true);
    }

    /**
     * No metric_ordinal is given, so the provider places the metric after the current highest
     * ordinal.
     */
    public static void insertMetric(int metricId, String guid, String name, int date, double delta) {
        ContentValues values = new ContentValues();
        values.put("metric_type_id", metricId);
        values.put("metric_location_guid", guid);
        values.put("metric_location_name", name);
        values.put("metric_date", date);
        values.put("metric_delta", delta);
        RuntimeEnvironment.getApplication().getContentResolver().insert(InsightsContract.Metrics.CONTENT_URI, values);
    }
}
