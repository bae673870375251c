/*
 * Application subclass with a crash-report annotation; onCreate only defers to the superclass.
 */
package com.teltatra.rfnative;

import android.app.Application;

import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "")
public class MainApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
}
