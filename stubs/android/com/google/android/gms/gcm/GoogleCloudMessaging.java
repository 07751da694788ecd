/*
 * Stand-in for play-services-gcm's GoogleCloudMessaging (not served): only the scope name that
 * InstanceID.getToken takes.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
