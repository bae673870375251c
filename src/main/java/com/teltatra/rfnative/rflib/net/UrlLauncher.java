package com.teltatra.rfnative.rflib.net;

import com.teltatra.rfnative.MainActivity;

/*
 * Simple utility to launch a url
 */
public class UrlLauncher {

    static public void openUrl(String url) {
        // Posted to the UI thread with no fallback url.
        MainActivity.instance.runOnUiThread(new ViewUrlTask(url, null));
    }

}
