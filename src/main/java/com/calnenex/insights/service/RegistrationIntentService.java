/*
 * IntentService whose handler runs on a worker thread: it asks InstanceID for a token under the
 * sender id from resources, logs it, stores whether that succeeded and then broadcasts locally.
 * Listeners get the broadcast on success and failure alike, so they read SENT_TOKEN_TO_SERVER to
 * tell which.
 */
package com.calnenex.insights.service;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.calnenex.insights.Constants;
import com.calnenex.insights.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

/**
 * Gets this device's Cloud Messaging token, records in SENT_TOKEN_TO_SERVER whether that
 * worked, and tells local listeners through REGISTRATION_COMPLETE.
 */
public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean sent;
        try {
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.i(TAG, "GCM Registration Token: " + token);
            sent = true;
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            // Any failure of getToken ends here, and false is stored.
            sent = false;
        }
        // apply updates the in-memory preferences at once, so a listener reading the flag after
        // the broadcast sees the new value.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(Constants.SENT_TOKEN_TO_SERVER, sent).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constants.REGISTRATION_COMPLETE));
    }
}
