/*
 * Opens a URL with an ACTION_VIEW intent from the main activity. When no app can handle it, the
 * fallback URL is tried if there is one. If that also finds no handler, nothing happens.
 */
package com.teltatra.rfnative.rflib.net;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.teltatra.rfnative.MainActivity;

class ViewUrlTask implements Runnable {

    private String url;
    /**
     * Null means no second attempt is made.
     */
    private String fallbackUrl;

    ViewUrlTask(String url, String fallbackUrl) {
        this.url = url;
        this.fallbackUrl = fallbackUrl;
    }

    public void run() {
        try {
            MainActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException anf) {
            try {
                if (fallbackUrl != null) {
                    MainActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
                }
            } catch (ActivityNotFoundException anf2) {
                // Intent handler not found
            }
        }
    }

}
