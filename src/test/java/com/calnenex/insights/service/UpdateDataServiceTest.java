/*
 * Runs the data refresh service against the test API with an article and two metrics already
 * stored, then reads the provider back. The fetched articles must be stored and the one favorite
 * must survive. Stored metrics must be brought up to date. A dataUpdated broadcast marks the end
 * of the refresh.
 */
package com.calnenex.insights.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.provider.InsightsContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UpdateDataServiceTest extends ApiTestBase {

    @Test
    public void refreshStoresArticlesKeepsFavoritesUpdatesMetricsAndBroadcasts() throws Exception {
        // BLOG 103 is stored as a favorite; after the refresh exactly one favorite row must
        // remain.
        insertArticle("BLOG", 103, "Delinquencies at a nine-year low", "2016-06-01", true);
        insertMetric(1, "S1", "California", 201512, 0.01);
        insertMetric(5, "S1", "California", 201606, 0.02);
        boolean[] updated = listenFor("dataUpdated");

        UpdateDataService service = Robolectric.setupService(UpdateDataService.class);
        Intent fetch = new Intent(RuntimeEnvironment.getApplication(), UpdateDataService.class)
                .setAction("com.calnenex.insights.service.action.FETCH");
        // onHandleIntent is called directly on the test thread with the FETCH action string.
        service.onHandleIntent(fetch);
        waitFor(() -> updated[0]);

        assertEquals(4, query(InsightsContract.Articles.CONTENT_URI, "type=?", "BLOG").getCount());
        Cursor papers = query(InsightsContract.Articles.CONTENT_URI, "type=? AND num=?", "WHITEPAPER", "204");
        assertTrue(papers.moveToFirst());
        assertEquals("http://content.example/whitepapers/204.pdf", papers.getString(papers.getColumnIndex("pdfUrl")));
        assertEquals(1, query(InsightsContract.Articles.CONTENT_URI, "favorite=?", "1").getCount());

        Cursor metrics = query(InsightsContract.Metrics.CONTENT_URI, null);
        assertTrue(metrics.moveToFirst());
        assertEquals(201606, metrics.getInt(metrics.getColumnIndex("metric_date")));
        // The first row is type 1, inserted first. Its stored 201512 value is replaced by the
        // 201606 month with a delta other than 0.01. Type 5, already at 201606, keeps 0.02.
        assertTrue(Math.abs(metrics.getDouble(metrics.getColumnIndex("metric_delta")) - 0.01) > 1e-6);
        assertTrue(metrics.moveToNext());
        assertEquals(0.02, metrics.getDouble(metrics.getColumnIndex("metric_delta")), 1e-9);
    }
}
