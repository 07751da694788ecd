/*
 * Content provider over two SQLite tables that notifies observers after every write. Each entry
 * point resolves the URI through match, then uses table for the table name and changeUri for the
 * URI to notify; query watches that same URI, so a cursor from either article path reloads after
 * writes through either.
 */
package com.calnenex.insights.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the metrics, articles and articlesnoconf URIs of InsightsContract over InsightsDatabase.
 * Inserts through articlesnoconf leave an existing article as it is, so a refresh keeps its
 * favorite and read flags.
 */
public class InsightsProvider extends ContentProvider {
    /**
     * Codes returned by the matcher; every code but METRICS addresses the articles table, and
     * ARTICLES_NO_CONFLICT only changes how insert handles a clash.
     */
    private static final int METRICS = 100;
    private static final int ARTICLES = 200;
    private static final int ARTICLES_NO_CONFLICT = 201;

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(InsightsContract.CONTENT_AUTHORITY, InsightsContract.PATH_METRICS, METRICS);
        sUriMatcher.addURI(InsightsContract.CONTENT_AUTHORITY, InsightsContract.PATH_ARTICLES, ARTICLES);
        sUriMatcher.addURI(InsightsContract.CONTENT_AUTHORITY, InsightsContract.PATH_ARTICLES_NO_CONF, ARTICLES_NO_CONFLICT);
    }

    private InsightsDatabase mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new InsightsDatabase(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return match(uri) == METRICS
                ? "vnd.android.cursor.dir/vnd.insights.metric"
                : "vnd.android.cursor.dir/vnd.insights.article";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int match = match(uri);
        // Only a null order is replaced, by the matched table's default sort from the contract.
        if (sortOrder == null) {
            sortOrder = match == METRICS
                    ? InsightsContract.Metrics.DEFAULT_SORT : InsightsContract.Articles.DEFAULT_SORT;
        }
        Cursor cursor = mOpenHelper.getReadableDatabase().query(table(match), projection, selection,
                selectionArgs, null, null, sortOrder);
        // Watches the URI that notifyChange uses for this table, so a loader holding this cursor
        // reloads after any insert, update or delete here.
        cursor.setNotificationUri(getContext().getContentResolver(), changeUri(match));
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        long id;
        if (match == METRICS) {
            // Copies the caller's values so that adding the ordinal leaves the caller's object
            // unchanged.
            values = new ContentValues(values);
            // With ordinals 1, 2 and 5 stored the query yields 6; on an empty table MAX is NULL,
            // IFNULL turns it into 0 and the first metric gets 1. A supplied ordinal is kept as
            // given.
            if (!values.containsKey(InsightsContract.MetricsColumns.METRIC_ORDINAL)) {
                // a new metric goes to the end of the list
                values.put(InsightsContract.MetricsColumns.METRIC_ORDINAL, DatabaseUtils.longForQuery(db,
                        "SELECT IFNULL(MAX(metric_ordinal), 0) + 1 FROM user_metrics", null));
            }
            id = db.insertOrThrow(InsightsDatabase.Tables.USER_METRICS, null, values);
        } else if (match == ARTICLES) {
            id = db.insertOrThrow(InsightsDatabase.Tables.ARTICLES, null, values);
        } else {
            // CONFLICT_IGNORE skips a row that clashes with a unique key, leaving the stored row
            // untouched, and returns -1 for it.
            id = db.insertWithOnConflict(InsightsDatabase.Tables.ARTICLES, null, values,
                    SQLiteDatabase.CONFLICT_IGNORE);
        }
        notifyChange(match);
        // For an ignored insert the id is -1, so the returned URI ends in -1 rather than naming
        // the stored row.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        // A null selection changes every row of the table.
        int count = mOpenHelper.getWritableDatabase().update(table(match), values, selection, selectionArgs);
        notifyChange(match);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = mOpenHelper.getWritableDatabase().delete(table(match), selection, selectionArgs);
        notifyChange(match);
        return count;
    }

    /**
     * Every entry point calls this first, so an unknown URI fails with IllegalArgumentException
     * before the database is opened.
     */
    private static int match(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        return match;
    }

    private static String table(int match) {
        return match == METRICS ? InsightsDatabase.Tables.USER_METRICS : InsightsDatabase.Tables.ARTICLES;
    }

    /**
     * Both article paths change the one articles table, so both notify the articles URI.
     */
    private static Uri changeUri(int match) {
        return match == METRICS ? InsightsContract.Metrics.CONTENT_URI : InsightsContract.Articles.CONTENT_URI;
    }

    private void notifyChange(int match) {
        getContext().getContentResolver().notifyChange(changeUri(match), null);
    }
}
