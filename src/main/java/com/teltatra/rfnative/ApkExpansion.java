package com.teltatra.rfnative;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.util.Log;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.teltatra.rfnative.apkexpansion.APKExpansionActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the opened expansion zip. It stays null until loadExpansion opens it, and both open
 * methods throw IOException while it is null.
 */
public class ApkExpansion {
    private static ZipResourceFile expansionZip;

    /** Tries to load the expansion. If the expansion is not downloaded, the APKExpansionActivity will show
     *
     * @return true if we were able to open the expansion zip.
     *              if the expansion needs to be downloaded, return false and launch the APKExpansionActivity.
     */
    public static boolean loadExpansion() {
        boolean success = false;
        try {
            String state = android.os.Environment.getExternalStorageState();
            // Read-only media is accepted because the zip is only read from.
            if (!android.os.Environment.MEDIA_MOUNTED.equals(state) && !android.os.Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                Log.e("RFLib.APKExpansion", "sdcard is not mounted, cannot load expansion file.");
                return success;
            }

            // The current version code is used for both the main and the patch file.
            expansionZip = APKExpansionSupport.getAPKExpansionZipFile(MainActivity.instance,
                    getVersionCode(MainActivity.instance), getVersionCode(MainActivity.instance));
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("RFLib.APKExpansion", "IOException when trying to open the expansion file.");
            expansionZip = null;
        }
        // A zip that opens is still not used when a download was attempted for this version but
        // never marked verified.
        if (expansionZip == null || (isDownloadAttempted(MainActivity.instance) && !isDownloadVerified(MainActivity.instance))) {
            if (expansionZip == null) {
                // Forces any file opened later to be verified again.
                clearDownloadVerified(MainActivity.instance);
                Log.i("RFLib.APKExpansion", "Could not open the APK expansion file. Starting downloader.");
            } else {
                Log.i("RFLib.APKExpansion", "Opened expansion file, but the file has not been verified yet.");
            }

            // We could not open our expansion file, or it has not been verified yet. Download it again.
            setDownloadAttempted(MainActivity.instance);
            // The caller gets false while the downloader activity runs.
            MainActivity.instance.startActivity(new Intent(MainActivity.instance, APKExpansionActivity.class));
        } else {
            success = true;
        }
        return success;
    }

    /**
     * Builds <external storage>/Android/obb/<package>/main.<versionCode>.<package>.obb. For
     * example, version 12 of com.example.game gives main.12.com.example.game.obb. Returns null
     * when storage is not mounted read-write, the obb folder is missing or versionCode is 0 or
     * less. The returned file may not exist.
     */
    public static File getObbFile(Context c, int versionCode) {
        // get package name
        String packageName = c.getPackageName();
        boolean externalStorageAvailable = android.os.Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        if (externalStorageAvailable) {
            final String obbPath = Environment.getExternalStorageDirectory()
                    .toString() + "/Android/obb/" + packageName;
            File obbDir = new File(obbPath);
            if (obbDir.exists() && (versionCode > 0)) {
                String obbFile = obbPath + File.separator + "main." + versionCode + "." + packageName + ".obb";
                File f = new File(obbFile);
                return f;
            }
        }

        return null;
    }

    /** Opens a file within the expansion zip to read it as a stream.
     * @param filename the filename within the zip file to create a stream for.
     * @return the input stream.
     * @throws java.io.IOException if the zip is not open.
     */
    public synchronized static InputStream openInputStream(String filename) throws IOException {
        if (expansionZip == null) {
            String message = "openReadAsset failed because the zip was not open.";
            Log.e("RFLib.APKExpansion", message);
            throw new IOException("RFLib.APKExpansion." + message);
        }
        return expansionZip.getInputStream(filename);
    }

    /** Opens a file within the expansion zip as an asset file descriptor.
     * @param filename the filename within the zip file to open.
     * @return the asset file descriptor.
     * @throws java.io.IOException if the zip is not open.
     */
    public synchronized static AssetFileDescriptor openAssetFileDescriptor(String filename) throws IOException
    {
        if (expansionZip == null) {
            String message = "openReadAsset failed because the zip was not open.";
            Log.e("RFLib.APKExpansion", message);
            throw new IOException("RFLib.APKExpansion." + message);
        }
        return expansionZip.getAssetFileDescriptor(filename);
    }


    // Loading from the APK expansion file is always enabled.
    public static boolean isEnabled() {
        return true;
    }

    /**
     * Each flag stores the version code it was set for, so a flag written by an earlier version
     * reads false after an update. An unset flag reads as 0.
     */
    public static boolean isDownloadConfirmed(Context c) {
        final int code = c.getSharedPreferences("RFAPKExpansionActivity", Context.MODE_PRIVATE).
                getInt("download_confirmed", 0);
        return code == getVersionCode(c);
    }

    public static boolean isDownloadAttempted(Context c) {
        final int code = c.getSharedPreferences("RFAPKExpansionActivity", Context.MODE_PRIVATE).
                getInt("download_attempted", 0);
        return code == getVersionCode(c);
    }

    public static boolean isDownloadVerified(Context c) {
        final int code = c.getSharedPreferences("RFAPKExpansionActivity", Context.MODE_PRIVATE).
                getInt("download_verified", 0);
        return code == getVersionCode(c);
    }

    public static void setDownloadConfirmed(Context c) {
        final SharedPreferences settings = c.getSharedPreferences("RFAPKExpansionActivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        e.putInt("download_confirmed", getVersionCode(c));
        // commit writes synchronously, so the flag is stored before the method returns.
        e.commit();
    }

    public static void setDownloadAttempted(Context c) {
        final SharedPreferences settings = c.getSharedPreferences("RFAPKExpansionActivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        e.putInt("download_attempted", getVersionCode(c));
        e.commit();
    }

    public static void setDownloadVerified(Context c) {
        final SharedPreferences settings = c.getSharedPreferences("RFAPKExpansionActivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        e.putInt("download_verified", getVersionCode(c));
        e.commit();
    }

    public static void clearDownloadVerified(Context c) {
        final SharedPreferences settings = c.getSharedPreferences("RFAPKExpansionActivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = settings.edit();
        // Removing the key makes isDownloadVerified read the default 0.
        e.remove("download_verified");
        e.commit();
    }


    /** Returns the app's version code (as an integer)
     *  Reads AndroidManifest.xml for the value of android:versionCode.
     */
    public static int getVersionCode(Context c) {
        // Stays 0 if the package info cannot be read. getObbFile returns null for 0.
        int thisversion = 0;
        try{thisversion = c.getPackageManager().
                getPackageInfo(c.getPackageName(), 0).versionCode;}
        catch(PackageManager.NameNotFoundException e) {
            Log.e("RFLib.MainActivity", "Cannot read value in manifest. Expected android:versionCode");
            e.printStackTrace();
        }
        return thisversion;
    }

    /** Deletes every file in the obb folder whose name does not start with
     *  the current version's main expansion file name.
     */
    public static void deleteOldExpansionFiles(Context c) {
        File obbDir = new File(Environment.getExternalStorageDirectory()
                .toString() + "/Android/obb/" + c.getPackageName());
        // Matched with startsWith, so the current main file and any name that extends it are kept.
        // Files for other versions and every other file in the folder are deleted.
        String validFileName = "main." + getVersionCode(c) + "." + c.getPackageName() + ".obb";

        File[] files = obbDir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // deleted.
        if (files != null) {
            for (File f : files) {
                final String fName = f.getName();
                if (!fName.startsWith(validFileName)) {
                    Log.v("RFLib.APKExpansion", "Deleting existing file: " + fName);
                    f.delete();
                }
            }
        }
    }
}
