/*
 * Picks a device identifier once, at construction, by trying the telephony device ID first, then
 * the Android ID, and then a random UUID kept in shared preferences. Any exception or null from an
 * earlier source drops through to the next one. getUuid returns whichever value was found.
 */
package com.teltatra.rfnative.rflib;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class DeviceUuidFactory {
    protected String uuid;
    private Context context;

    public DeviceUuidFactory(Context context) {
        this.context = context;

        // Get Telephony ID
        try {
            uuid = getTelephonyId();
            if (uuid != null) {
                Log.v("RFDeviceUuidFactory", " *** TelephonyID!");
                return;
            }
        } catch (Exception e) {
        }

        // Get Android ID
        try {
            uuid = getAndroidId();
            if (uuid != null) {
                Log.v("RFDeviceUuidFactory", " *** AndroidID!");
                return;
            }
        } catch (Exception e) {
        }

        // Fall back to a stored random UUID
        uuid = getOrCreateUuid();
        Log.v("RFDeviceUuidFactory", " *** Generated UUID!");
    }

    @SuppressWarnings("ConstantConditions")
    private String getAndroidId() {
        String result = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // This one fixed value counts as no ID, so the factory falls back to the stored UUID.
        if ("9774d56d682e549c".equals(result))
            return null;
        return result;
    }

    @SuppressWarnings("ConstantConditions")
    private String getTelephonyId() {
        TelephonyManager telManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getDeviceId();
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Synchronized on the instance, so two calls on the same factory cannot both see no stored
     * value and save different UUIDs.
     */
    private synchronized String getOrCreateUuid() {
        SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);

        if (id == null) {
            // The new value is committed to the prefs file before it is returned, so later runs
            // read it back instead of making another one.
            UUID generated = UUID.randomUUID();

            // Write the value out to the prefs file
            prefs.edit().putString("device_id", generated.toString()).commit();

            id = generated.toString();
        }
        return id;
    }


}
