/*
 * Records the expansion file's state in ApkExpansion's stored flags and closes at once, without
 * showing a layout of its own.
 */
package com.teltatra.rfnative.apkexpansion;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.teltatra.rfnative.ApkExpansion;

import java.io.File;

/**
 * Started by ApkExpansion when the expansion file can't be opened or isn't verified yet. Fetching
 * the file is the app store's part: this activity marks the download confirmed, and verified once
 * the file stands in the obb folder, then closes; the game opens the file on its next resume.
 */
public class APKExpansionActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Confirmed is set on every start, whether or not the file is found.
		ApkExpansion.setDownloadConfirmed(this);
		// The file is looked up for the installed version code, so only a file for that version
		// counts as verified.
		File obb = ApkExpansion.getObbFile(this, ApkExpansion.getVersionCode(this));
		if (obb != null && obb.isFile()) {
			ApkExpansion.setDownloadVerified(this);
		} else {
			Log.i("RFLib.APKExpansion", "The expansion file is not there yet: the app store fetches it.");
		}
		// Runs on both paths, so the activity closes whether or not the file is there.
		finish();
	}
}
