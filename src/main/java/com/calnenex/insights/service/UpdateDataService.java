/*
 * Runs a background refresh: on the fetch action it downloads blog and whitepaper lists, then
 * metric summaries, through a Retrofit client, writes the results through the content resolver and
 * sends a local DATA_UPDATED broadcast. As an IntentService it handles one intent at a time on a
 * worker thread, so the blocking network calls here stay off the UI thread. The client is built
 * once per service instance in the constructor and shared by the three update methods.
 */
package com.calnenex.insights.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.calnenex.insights.Constants;
import com.calnenex.insights.api.CoreLogicApi;
import com.calnenex.insights.api.model.BlogData;
import com.calnenex.insights.api.model.MetricsSummary;
import com.calnenex.insights.api.model.WhitepaperData;
import com.calnenex.insights.models.Blog;
import com.calnenex.insights.models.MarketTrend;
import com.calnenex.insights.models.Publication;
import com.calnenex.insights.provider.InsightsContract;

import retrofit.RestAdapter;

public class UpdateDataService extends IntentService {
    private static final String ACTION_FETCH_NEW_ITEMS = "com.calnenex.insights.service.action.FETCH";

    /**
     * Entry point for callers; it sets the only action onHandleIntent acts on, so a start intent
     * without it does nothing.
     */
    public static void startActionFetch(Context context) {
        Intent intent = new Intent(context, UpdateDataService.class);
        intent.setAction(ACTION_FETCH_NEW_ITEMS);
        context.startService(intent);
    }

    public UpdateDataService() {
        super("UpdateDataService");
        // The endpoint comes from the api.endpoint system property when set, else the built-in
        // default; FULL logging writes request and response lines, headers and bodies to the log.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(System.getProperty("api.endpoint", "https://dataservice.example/api/v1/"))
                .build();
        mCoreLogicApi = restAdapter.create(CoreLogicApi.class);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other action is ignored, and no broadcast is sent for it.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_FETCH_NEW_ITEMS.equals(action)) {
                handleActionFetch();
            }
        }
    }

    CoreLogicApi mCoreLogicApi;

    /**
     * Articles are refreshed before metrics. Errors are caught inside each of the three methods,
     * so the broadcast still follows.
     */
    private void handleActionFetch() {
        updateBlogs();
        updateWhitepapers();
        updateMetrics();
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // hear it.
        Intent dataUpdate = new Intent(Constants.DATA_UPDATED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(dataUpdate);
    }



    /**
     * For each saved metric row, fetches the summary for its location and writes back the newer
     * date and delta. This makes one network request per row, even when several rows share a
     * location. A failed request ends the loop; rows updated before it keep their values.
     */
    private void updateMetrics() {
        String[] PROJECTION = {
                InsightsContract.Metrics._ID,
                InsightsContract.MetricsColumns.METRIC_TYPE_ID,
                InsightsContract.MetricsColumns.METRIC_LOC_GUID,
                InsightsContract.MetricsColumns.METRIC_LOC_NAME,
                InsightsContract.MetricsColumns.METRIC_DATE,
                InsightsContract.MetricsColumns.METRIC_DELTA
        };

        Uri myUri = InsightsContract.Metrics.CONTENT_URI;
        // No selection, so every saved metric row is returned, in no requested order.
        Cursor c =
                getApplicationContext().getContentResolver().query(
                        myUri,
                        PROJECTION,
                        null,
                        null,
                        null
                );
        try {
            MarketTrend mtHolder;
            while (c.moveToNext()){
                // Columns are looked up by name, so PROJECTION order does not matter, but each
                // name read here must be in PROJECTION or getColumnIndex returns -1.
                mtHolder = new MarketTrend(
                        c.getInt(c.getColumnIndex(InsightsContract.MetricsColumns.METRIC_TYPE_ID)),
                        c.getString(c.getColumnIndex(InsightsContract.MetricsColumns.METRIC_LOC_NAME)),
                        c.getString(c.getColumnIndex(InsightsContract.MetricsColumns.METRIC_LOC_GUID)),
                        c.getInt(c.getColumnIndex(InsightsContract.MetricsColumns.METRIC_DATE)),
                        c.getDouble(c.getColumnIndex(InsightsContract.MetricsColumns.METRIC_DELTA))
                );
                MetricsSummary ms = mCoreLogicApi.getMetricSummary(mtHolder.getLocationGuid());
                for(MetricsSummary.MetricDelta md : ms.data.metricDeltas){
                    // Only the delta for this row's metric is used, and only when its date differs
                    // from the stored one, so an unchanged summary causes no write.
                    if(mtHolder.getMetricId()==md.metricId && md.date != mtHolder.getDateRaw()){
                        //Need to update information
                        ContentValues values = new ContentValues();
                        values.put(InsightsContract.MetricsColumns.METRIC_DATE, md.date);
                        values.put(InsightsContract.MetricsColumns.METRIC_DELTA, md.delta);
                        // The update matches location and metric type rather than _id, so every
                        // saved row with the same pair is rewritten together; the metric id is
                        // turned into a string, e.g. 7 becomes "7", because selection arguments
                        // are strings.
                        String selection = InsightsContract.MetricsColumns.METRIC_LOC_GUID+"=? AND "+
                                InsightsContract.MetricsColumns.METRIC_TYPE_ID+"=?";
                        String[] selectionArgs = { mtHolder.getLocationGuid(), ""+md.metricId};
                        getApplicationContext().getContentResolver().update(
                                myUri,
                                values,
                                selection,
                                selectionArgs
                        );
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }


    }

    /**
     * Inserts each fetched blog as a BLOG article with favorite 0. If an article fails, for
     * example because it has no date to parse, the catch ends the whole loop.
     * Rows inserted before that point remain.
     */
    private void updateBlogs() {
        try {
            BlogData bd = mCoreLogicApi.getBlogData(100);
            // Both article loops insert through this URI; rows are unique on the (type, num) pair,
            // so a blog and a whitepaper with the same id each keep their own row.
            Uri myUri = InsightsContract.Articles.CONTENT_URI_NO_CONFLICT;
            for(BlogData.Article bda : bd.data.mArticles){
                final Blog b = new Blog(bda.title, bda.subtitle, bda.id, bda.dateString);
                ContentValues values = new ContentValues();
                values.put(InsightsContract.ArticleColumns.TITLE, b.getTitle());
                values.put(InsightsContract.ArticleColumns.DESC, b.getDescription());
                values.put(InsightsContract.ArticleColumns.DATE, b.getRawDate());
                values.put(InsightsContract.ArticleColumns.TYPE, "BLOG");
                values.put(InsightsContract.ArticleColumns.NUM, b.getId());
                // Stored as the text "0", which the INTEGER column's affinity turns into the
                // integer 0.
                values.put(InsightsContract.ArticleColumns.FAVORITE, "0");
                getApplicationContext().getContentResolver().insert(myUri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Works like updateBlogs but tags rows WHITEPAPER and also stores the PDF URL. A failure ends
     * only this loop; blogs inserted before it stay and updateMetrics still runs afterwards.
     */
    private void updateWhitepapers() {
        try {
            WhitepaperData bd = mCoreLogicApi.getWhitepapers(100);
            Uri myUri = InsightsContract.Articles.CONTENT_URI_NO_CONFLICT;
            for(WhitepaperData.Article article: bd.data.mArticles){
                final Publication p = new Publication(article.title, article.id, article.dateString, article.pdfUrl);
                ContentValues values = new ContentValues();
                values.put(InsightsContract.ArticleColumns.TITLE, p.getTitle());
                values.put(InsightsContract.ArticleColumns.DESC, p.getDescription());
                values.put(InsightsContract.ArticleColumns.DATE, p.getRawDate());
                values.put(InsightsContract.ArticleColumns.TYPE, "WHITEPAPER");
                values.put(InsightsContract.ArticleColumns.PDFURL, p.getPdfUrl());
                values.put(InsightsContract.ArticleColumns.NUM, p.getId());
                values.put(InsightsContract.ArticleColumns.FAVORITE, "0");
                getApplicationContext().getContentResolver().insert(myUri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
