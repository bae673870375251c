/*
 * Runs the expansion-file path with no GameRunner. At first there is no pack, so MainActivity
 * finishes itself and starts APKExpansionActivity. After the pack is copied to the obb path, that
 * activity finishes and marks the download confirmed and verified, and loadExpansion succeeds.
 */
package com.teltatra.rfnative.apkexpansion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.teltatra.rfnative.ApkExpansion;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.rfnative.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Without the expansion file the game closes and starts the manifest's
 * APKExpansionActivity; once the app store has put the file in place, that activity marks it
 * verified and the game opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpansionDownloadTest {

	@Test
	public void missingPackStartsTheDeclaredDownloaderThenOpens() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Only onCreate runs; with no pack present, the activity finishes right there.
		MainActivity game = Robolectric.buildActivity(MainActivity.class).create().get();
		assertTrue(game.isFinishing());
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(APKExpansionActivity.class.getName(), started.getComponent().getClassName());
		// A non-null resolve shows that the manifest declares the activity the intent names.
		assertNotNull(game.getPackageManager().resolveActivity(started, 0));
		assertFalse(ApkExpansion.isDownloadVerified(game));

		// Files.copy does not create parent directories, so the obb directory is made first.
		new File(Environment.getExternalStorageDirectory(), "Android/obb/com.teltatra.rfnative").mkdirs();
		File obb = ApkExpansion.getObbFile(game, ApkExpansion.getVersionCode(game));
		Files.copy(new File(GameRunner.PACK).toPath(), obb.toPath());
		// The downloader is built with the same intent MainActivity started it with.
		Activity downloader = Robolectric.buildActivity(APKExpansionActivity.class, started).create().get();
		assertTrue(downloader.isFinishing());
		assertTrue(ApkExpansion.isDownloadConfirmed(game));
		assertTrue(ApkExpansion.isDownloadVerified(game));
		assertTrue(ApkExpansion.loadExpansion());
	}
}
