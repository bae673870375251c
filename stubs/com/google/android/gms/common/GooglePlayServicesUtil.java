/*
 * Stand-in for Google Play services (com.google.android.gms.common), which is not used here: the
 * stand-in services are always there, so the check answers SUCCESS; the error screen for other
 * codes is the services' application settings.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** Null for SUCCESS, which needs no resolution. */
    public static PendingIntent getErrorPendingIntent(int errorCode, Context context, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        // For SERVICE_MISSING and SERVICE_VERSION_UPDATE_REQUIRED the library leads to the Play
        // Store instead of the app settings.
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.google.android.gms"));
        return PendingIntent.getActivity(context, requestCode, settings, PendingIntent.FLAG_IMMUTABLE);
    }
}
