package com.calnenex.insights;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;

import com.calnenex.insights.apistub.ApiStubServer;
import com.calnenex.insights.provider.InsightsContract;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        System.setProperty("api.endpoint", server.endpoint());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; background work runs on real threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    public static Cursor query(android.net.Uri uri, String selection, String... args) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection,
                args.length == 0 ? null : args, null);
    }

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
