/*
 * Defines the URIs, path names and column names that the content provider and its callers share.
 * Metrics and Articles each combine their column interface with BaseColumns, so they also expose
 * _ID. Each builds its URIs from BASE_CONTENT_URI plus its own path, and its getter reads the id
 * back from the second path segment.
 */
package com.calnenex.insights.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class InsightsContract {
    public static final String CONTENT_AUTHORITY = "com.calnenex.insights.provider";

    /**
     * Every URI below starts from this one, so changing the authority moves all of them.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    private InsightsContract(){}

    public interface MetricsColumns{
        String METRIC_TYPE_ID = "metric_type_id";
        String METRIC_ORDINAL = "metric_ordinal";
        String METRIC_LOC_GUID = "metric_location_guid";
        String METRIC_LOC_NAME = "metric_location_name";
        String METRIC_DATE = "metric_date";
        String METRIC_DELTA = "metric_delta";
    }

    public static final String PATH_METRICS = "metrics";
    public static final String PATH_ARTICLES = "articles";
    public static final String PATH_ARTICLES_NO_CONF = "articlesnoconf";

    public static class Metrics implements MetricsColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_METRICS).build();

        public static final String DEFAULT_SORT = METRIC_ORDINAL+" ASC";

        public static Uri buildBlockUri(String metricId) {
            return CONTENT_URI.buildUpon().appendPath(metricId).build();
        }

        /**
         * For the URI from buildBlockUri("42") the segments are [metrics, 42], so this returns
         * "42"; a URI with no id segment makes get(1) throw IndexOutOfBoundsException.
         */
        public static String getMetricId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    public interface ArticleColumns {
        String TITLE = "title";
        String DESC = "desc";
        String DATE = "date";
        String TYPE = "type";
        String PDFURL = "pdfUrl";
        String NUM = "num";
        String FAVORITE = "favorite";
        String READ = "read";
    }

    public static class Articles implements ArticleColumns, BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ARTICLES).build();

        public static final Uri CONTENT_URI_NO_CONFLICT = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ARTICLES_NO_CONF).build();

        /**
         * Spells out BaseColumns._ID literally, so rows come back in autoincrement insertion
         * order.
         */
        public static final String DEFAULT_SORT = "_id ASC";

        public static Uri buildBlockUri(String articleId) {
            return CONTENT_URI.buildUpon().appendPath(articleId).build();
        }

        public static String getFavoriteId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }
}
