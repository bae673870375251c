/*
 * Checks that the manifest starts MainApplication under package com.teltatra.rfnative. It also
 * checks that the drawable/icon resource exists, since getIdentifier returns 0 when it does not.
 */
package com.teltatra.rfnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

	@Test
	public void theManifestStartsMainApplicationWithItsIcon() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MainApplication);
		assertEquals("com.teltatra.rfnative", app.getPackageName());
		assertTrue(app.getResources().getIdentifier("drawable/icon", null, app.getPackageName()) != 0);
	}
}
