/*
 * Stand-in for Google Cloud Messaging's InstanceID (play-services-gcm is not served). It is not
 * the real library: it makes a token for this device from the app's instance id, the sender and
 * the scope, with no server behind it.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private final SharedPreferences mPrefs;

    private InstanceID(Context context) {
        mPrefs = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /** The id of this app on this device, made once and kept. */
    private String getId() {
        String id = mPrefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mPrefs.edit().putString("id", id).apply();
        }
        return id;
    }

    /** The same device, sender and scope always give the same token. */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty() || scope == null || scope.isEmpty()) {
            throw new IOException("INVALID_PARAMETERS");
        }
        return getId() + ":" + UUID.nameUUIDFromBytes((getId() + authorizedEntity + scope).getBytes("UTF-8"));
    }
}
