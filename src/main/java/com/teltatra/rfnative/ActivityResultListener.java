/*
 * Callback contract that passes on the request code, the result code and the returned Intent of an
 * activity.
 */
package com.teltatra.rfnative;

import android.content.Intent;

/**
 * Told of every activity result that GameHost receives.
 */
public interface ActivityResultListener {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
