/*
 * Shows a splash layout at launch, records an open event, and does startup data work on a
 * background thread before handing off to the next screen. onCreate reads the first-launch flag
 * from shared preferences, starts the registration service when Google Play Services is available,
 * and then runs BackgroundTask. The task picks the next activity on the main thread. On a worker
 * thread it then seeds default metrics on first launch, compares the stored and server version
 * strings, starts a data fetch and deletes rows of metric type 2. Finally it starts the chosen
 * activity and finishes this one.
 */
package com.calnenex.insights.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.calnenex.insights.Constants;
import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.api.CoreLogicApi;
import com.calnenex.insights.api.model.MetricsSummary;
import com.calnenex.insights.api.model.Version;
import com.calnenex.insights.models.Metric;
import com.calnenex.insights.provider.InsightsContract;
import com.calnenex.insights.service.RegistrationIntentService;
import com.calnenex.insights.service.UpdateDataService;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Named;

public class SplashScreenActivity extends AppCompatActivity {
    private GoogleApiClient mGoogleApiClient;
    private static final String TAG = "SplashScreen";
    /**
     * Request code handed to the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Set in onPreExecute and launched in onPostExecute, so it is always filled before the task's
     * last step reads it.
     */
    private Intent mIntent;
    /**
     * Replaced in onCreate by the stored flag, which reads as true when none is saved;
     * WalkthroughActivity stores false.
     */
    private Boolean mIsFirstTime = true;
    private Boolean mNewestVersion = true;

    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    @Named("corelogic")
    CoreLogicApi mCoreLogicApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection right after this call fills mSharedPreferences and mCoreLogicApi, which the
        // preference read further down needs.
        super.onCreate(savedInstanceState);
        ((CoreLogicApplication) getApplication()).getApplicationComponent().inject(this);
        setContentView(R.layout.activity_splash_screen);
        Tracker tracker = ((CoreLogicApplication) getApplication()).getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Application")
                .setAction("Open")
                .build());

        // Flags that let the splash layout draw behind the system bars are applied only on API 21
        // and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        mIsFirstTime = mSharedPreferences.getBoolean(Constants.FIRST_TIME_KEY, true);
        // A false result only skips registration; the background task below starts either way.
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
        new BackgroundTask().execute();
    }

    /**
     * Returns true only when Play Services reports SUCCESS. Otherwise it shows the resolution
     * dialog for a user-fixable error, or logs and finishes the activity, and returns false in
     * both cases.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    private class BackgroundTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the target depends only on the
            // flag read in onCreate.
            if (mIsFirstTime) {
                mIntent = new Intent(SplashScreenActivity.this, WalkthroughActivity.class);
            } else {
                mIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Any exception stops the remaining steps and is printed, and the method still returns
            // null, so onPostExecute still navigates.
            try {
                if (mIsFirstTime) {
                    addDefaultMetrics();
                }
                mNewestVersion = checkIfMostRecentVersion();

                UpdateDataService.startActionFetch(getApplicationContext());
                // Clean up dom table after metrics were loaded.
                cleanupDOM();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the main thread after doInBackground, whether or not its steps succeeded.
            startActivity(mIntent);
            finish();
        }
    }

    /**
     * Fetches the metric summary for the fixed location key and inserts one row per delta whose
     * metric id maps to a Metric, then broadcasts DATA_UPDATED locally.
     */
    void addDefaultMetrics() {
        String location = "S1";
        // The same values object is reused on every pass: the two location columns stay, and each
        // pass overwrites the three metric columns before inserting.
        ContentValues values = new ContentValues();
        values.put("metric_location_name", "California");
        values.put("metric_location_guid", location);

        MetricsSummary ms = mCoreLogicApi.getMetricSummary(location);
        // Reverses the response list in place, so rows are inserted in the opposite order from how
        // the API lists them.
        Collections.reverse(ms.data.metricDeltas);
        for (MetricsSummary.MetricDelta md : ms.data.metricDeltas) {
            Metric m = Metric.getMetric(md.metricId);
            // Deltas whose id gives null are skipped and add no row.
            if (m != null) {
                values.put("metric_type_id", md.metricId);
                values.put("metric_date", md.date);
                values.put("metric_delta", md.delta);
                Uri myUri = InsightsContract.Metrics.CONTENT_URI;
                getApplicationContext().getContentResolver().insert(myUri, values);
            }
        }

        // Broadcast that the data was updated
        Intent dataUpdate = new Intent(Constants.DATA_UPDATED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(dataUpdate);
    }

    private void cleanupDOM() {
        Uri myUri = InsightsContract.Metrics.CONTENT_URI;
        // Removes every metrics row whose metric_type_id is 2.
        getContentResolver().delete(myUri, "metric_type_id=?", new String[]{"2"});
    }

    /**
     * Compares the stored version string, or 1.0.0 when none is saved, to the server's by exact
     * string equality; with nothing stored, a server value of 1.0.0 gives true and 1.0 gives
     * false.
     */
    private Boolean checkIfMostRecentVersion() {
        String currentVersion = mSharedPreferences.getString(Constants.VERSION_KEY, "1.0.0");
        Version v = mCoreLogicApi.getVersion();
        String serverVersion = v.getVersion();
        return currentVersion.equals(serverVersion);
    }
}
