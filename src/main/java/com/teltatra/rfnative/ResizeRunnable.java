package com.teltatra.rfnative;

/**
 * Posted to the UI thread by onDrawFrame. Each run swaps scaledWidth and scaledHeight again.
 */
class ResizeRunnable implements Runnable {
    final GameSurfaceView view;

    ResizeRunnable(GameSurfaceView v) {
        view = v;
    }

    @Override
    public void run() {
        // Swap the scaled width and height
        view.setFixedSize(view.scaledHeight, view.scaledWidth);
    }
}
