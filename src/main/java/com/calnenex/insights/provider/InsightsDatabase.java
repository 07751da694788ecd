/*
 * Creates and versions the SQLite file behind the content provider, with one table of saved metric
 * rows and one of articles. SQLiteOpenHelper calls onCreate the first time the file is opened and
 * onUpgrade when the stored version is older than CUR_DATABASE_VERSION. onUpgrade drops both
 * tables and rebuilds them, so every version change wipes saved metrics, favorites and read flags.
 */
package com.calnenex.insights.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class InsightsDatabase extends SQLiteOpenHelper {
    private static final String TAG = "InsightsDB";

    private static final String DATABASE_NAME = "insights.db";

    private static final int VER_GA = 2;

    private static final int CUR_DATABASE_VERSION = VER_GA;

    private final Context mContext;

    interface Tables {
        String USER_METRICS = "user_metrics";
        String ARTICLES = "articles";
    }

    public InsightsDatabase(Context context) {
        super(context, DATABASE_NAME, null, CUR_DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.USER_METRICS + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + InsightsContract.MetricsColumns.METRIC_TYPE_ID + " TEXT NOT NULL,"
                + InsightsContract.MetricsColumns.METRIC_ORDINAL + " INTEGER NOT NULL,"
                + InsightsContract.MetricsColumns.METRIC_LOC_GUID + " TEXT NOT NULL,"
                + InsightsContract.MetricsColumns.METRIC_LOC_NAME + " TEXT NOT NULL,"
                + InsightsContract.MetricsColumns.METRIC_DATE + " INTEGER NOT NULL,"
                + InsightsContract.MetricsColumns.METRIC_DELTA + " TEXT NOT NULL" + ")");
        db.execSQL("CREATE TABLE " + Tables.ARTICLES + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + InsightsContract.ArticleColumns.TITLE + " TEXT NOT NULL,"
                + InsightsContract.ArticleColumns.DESC + " TEXT,"
                + InsightsContract.ArticleColumns.DATE + " TEXT,"
                + InsightsContract.ArticleColumns.TYPE + " TEXT NOT NULL,"
                + InsightsContract.ArticleColumns.PDFURL + " TEXT,"
                + InsightsContract.ArticleColumns.NUM + " INTEGER NOT NULL,"
                + InsightsContract.ArticleColumns.FAVORITE + " INTEGER NOT NULL,"
                + InsightsContract.ArticleColumns.READ + " INTEGER DEFAULT 0,"
                +" UNIQUE (type, num) ON CONFLICT REPLACE)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.USER_METRICS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.ARTICLES);
        onCreate(db);
    }

    /**
     * Removes the file outright; the next open through this helper recreates it via onCreate.
     */
    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }
}
