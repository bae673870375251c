/*
 * Shows the loading view when run; the render loop posts it to the UI thread after a pause.
 */
package com.teltatra.rfnative;

class ShowLoadingRunnable implements Runnable {
    final GameSurfaceView view;

    ShowLoadingRunnable(GameSurfaceView v) {
        view = v;
    }

    @Override
    public void run() {
        MainActivity.instance.showLoadingView();
    }
}
