/*
 * Hides the loading view when run; the render loop posts it to the UI thread.
 */
package com.teltatra.rfnative;

class HideLoadingRunnable implements Runnable {
    final GameSurfaceView view;

    HideLoadingRunnable(GameSurfaceView v) {
        view = v;
    }

    @Override
    public void run() {
        MainActivity.instance.hideLoadingView();
    }
}
