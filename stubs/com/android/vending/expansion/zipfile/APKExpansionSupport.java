/*
 * Stand-in for the app store's APK expansion zip library (com.android.vending.expansion.zipfile),
 * which no registry serves: it finds the expansion files of this version in external storage's
 * Android/obb/<package>/ folder and opens them with ZipResourceFile.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class APKExpansionSupport {

    /** The main and patch files of the given versions, or null when neither stands in the obb folder. */
    public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion)
            throws IOException {
        String packageName = context.getPackageName();
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
        List<File> files = new ArrayList<File>();
        File main = new File(obbDir, "main." + mainVersion + "." + packageName + ".obb");
        File patch = new File(obbDir, "patch." + patchVersion + "." + packageName + ".obb");
        // Files are looked for whatever the versions are, unlike the library, which skips a
        // version of 0 or less.
        if (main.isFile()) {
            files.add(main);
        }
        if (patch.isFile()) {
            files.add(patch);
        }
        if (files.isEmpty()) {
            return null;
        }
        return new ZipResourceFile(files);
    }
}
