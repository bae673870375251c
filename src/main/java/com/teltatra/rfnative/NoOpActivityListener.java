/*
 * Implements every ActivityLifecycleListener callback with an empty body, so all lifecycle events,
 * results and back presses are ignored; a subclass can override only the callbacks it needs.
 */
package com.teltatra.rfnative;

import android.app.Activity;
import android.content.Intent;

public class NoOpActivityListener implements ActivityLifecycleListener {
    @Override
    public void onCreate(Activity a) {
    }

    @Override
    public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart(Activity a) {
    }

    @Override
    public void onResume(Activity a) {
    }

    @Override
    public void onPause(Activity a) {
    }

    @Override
    public void onStop(Activity a) {
    }

    @Override
    public void onDestroy(Activity a) {
    }

    @Override
    public void onBackPressed(Activity a) {
    }
}
