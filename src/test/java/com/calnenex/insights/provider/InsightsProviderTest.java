/*
 * Checks the content provider through the application's ContentResolver. It covers the default row
 * order of metrics, the MIME type of the metrics directory, how the two article insert URIs treat
 * an existing row's favorite flag, and whether a CursorLoader is told about changes. Rows are
 * seeded with ApiTestBase's insertMetric and insertArticle helpers and read back with its query
 * helper.
 */
package com.calnenex.insights.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.calnenex.insights.ApiTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InsightsProviderTest extends ApiTestBase {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Concatenates the metric_type_id of every row in the provider's default order, so "531" means
     * type 5, then 3, then 1.
     */
    private String metricOrder() {
        Cursor c = query(InsightsContract.Metrics.CONTENT_URI, null);
        StringBuilder order = new StringBuilder();
        while (c.moveToNext()) {
            order.append(c.getString(c.getColumnIndex("metric_type_id")));
        }
        return order.toString();
    }

    @Test
    public void newMetricsGoToTheEndOfTheDefaultOrder() {
        insertMetric(5, "S1", "California", 201606, 0.05);
        insertMetric(1, "S1", "California", 201606, 0.06);
        insertMetric(3, "S14", "Texas", 201606, -0.01);
        // The delete of type 1 at S1 must remove exactly one row. Re-inserting it must place it
        // after type 3, giving "531"; if it returned to its old position the result would be
        // "513".
        assertEquals(1, resolver.delete(InsightsContract.Metrics.CONTENT_URI,
                "metric_type_id=? AND metric_location_guid=?", new String[]{"1", "S1"}));
        insertMetric(1, "S1", "California", 201606, 0.06);
        assertEquals("531", metricOrder());
        assertEquals("vnd.android.cursor.dir/vnd.insights.metric", resolver.getType(InsightsContract.Metrics.CONTENT_URI));
    }

    @Test
    public void refreshKeepsTheFavoriteThatAnArticlesInsertReplaces() {
        insertArticle("BLOG", 7, "Old title", "2016-01-01", true);
        ContentValues refresh = new ContentValues();
        refresh.put("type", "BLOG");
        refresh.put("num", 7);
        refresh.put("title", "New title");
        refresh.put("favorite", "0");
        // The no-conflict URI leaves the existing BLOG 7 row in place: favorite stays 1 although
        // the values carry "0", and no second row appears.
        resolver.insert(InsightsContract.Articles.CONTENT_URI_NO_CONFLICT, refresh);
        Cursor c = query(InsightsContract.Articles.CONTENT_URI, "type=? AND num=?", "BLOG", "7");
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(c.getColumnIndex("favorite")));
        assertEquals(1, c.getCount());

        // The plain URI replaces the row, so the new title lands, favorite drops to the "0" that
        // was sent, and there is still a single row.
        resolver.insert(InsightsContract.Articles.CONTENT_URI, refresh);
        c = query(InsightsContract.Articles.CONTENT_URI, "type=? AND num=?", "BLOG", "7");
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(c.getColumnIndex("favorite")));
        assertEquals("New title", c.getString(c.getColumnIndex("title")));
        assertEquals(1, c.getCount());
    }

    @Test
    public void aLoaderSeesAChange() throws Exception {
        CursorLoader loader = new CursorLoader(RuntimeEnvironment.getApplication(),
                InsightsContract.Articles.CONTENT_URI, null, "favorite=?", new String[]{"1"}, null);
        // The count starts at -1 so the first wait passes only once a load has actually delivered
        // a cursor, not on the initial value.
        final int[] counts = {-1};
        loader.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {
            @Override
            public void onLoadComplete(Loader<Cursor> l, Cursor data) {
                counts[0] = data.getCount();
            }
        });
        loader.startLoading();
        waitFor(() -> counts[0] == 0);
        // The article is inserted as not favorite, so the loader's favorite=1 filter still matches
        // nothing. Only the update below makes it match, and the second wait needs the loader to
        // be told of that change.
        insertArticle("WHITEPAPER", 9, "Paper", "2016-01-01", false);
        ContentValues favorite = new ContentValues();
        favorite.put("favorite", "1");
        resolver.update(InsightsContract.Articles.CONTENT_URI, favorite, "type=? AND num=?", new String[]{"WHITEPAPER", "9"});
        waitFor(() -> counts[0] == 1);
    }
}
