/*
 * Defines callbacks for an activity's lifecycle events, activity results and back presses, each
 * given the Activity involved; NoOpActivityListener implements every one with an empty body.
 */
package com.teltatra.rfnative;

import android.app.Activity;
import android.content.Intent;

/**
 * Listener for activity lifecycle messages.
 */
public interface ActivityLifecycleListener {
    public void onCreate(Activity a);
    public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data);
    public void onStart(Activity a);
    public void onResume(Activity a);
    public void onPause(Activity a);
    public void onStop(Activity a);
    public void onDestroy(Activity a);
    public void onBackPressed(Activity a);
}
