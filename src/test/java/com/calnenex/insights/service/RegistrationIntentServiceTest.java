/*
 * Runs the push registration flow under Robolectric. Fake Play services and Play Store packages
 * are installed, and the splash screen is launched; it must start RegistrationIntentService. That
 * service is then run by hand with the captured intent. The test checks the stored
 * sentTokenToServer preference and a local registrationComplete broadcast.
 */
package com.calnenex.insights.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.ui.activity.SplashScreenActivity;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RegistrationIntentServiceTest extends ApiTestBase {

    /**
     * Installs Play services and the Play Store as a device has them: signed with a certificate
     * that the Play services library itself lists as Google's, at the version it requires.
     */
    private static void installPlayServices() throws Exception {
        // Reads the first entry of the static array held in this field of the nested library
        // class, then calls getBytes on that entry reflectively. Both members are not public,
        // hence the setAccessible calls.
        Field known = Class.forName("com.google.android.gms.common.zzd$zzd").getDeclaredField("zzafK");
        known.setAccessible(true);
        Object certificate = ((Object[]) known.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.zzd$zza").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(certificate));
        // Both packages get the same signature and the versionCode constant the library requires,
        // so its availability check finds them installed and current. The splash test relies on
        // this by expecting no dialog.
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void splashStartsRegistrationWhichStoresSentTokenAndBroadcastsComplete() throws Exception {
        // This must run before the splash screen is built, because the check that would otherwise
        // show a dialog is asserted right after setup.
        installPlayServices();
        final boolean[] complete = {false};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                complete[0] = true;
            }
        }, new IntentFilter("registrationComplete"));

        ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        assertNull(ShadowDialog.getLatestDialog());
        // The shadow application only records the started service and does not run it; the test
        // runs it by hand further down.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // The splash screen also starts its next activity; the test waits for that before running
        // the service.
        waitFor(() -> splash.getNextStartedActivity() != null);

        // handleIntent runs onHandleIntent on the test thread, so the preference can be read as
        // soon as it returns. The broadcast flag is still polled with waitFor.
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("sentTokenToServer", false));
        waitFor(() -> complete[0]);
    }
}
