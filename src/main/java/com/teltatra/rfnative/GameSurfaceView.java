/*
 * Runs the game on an OpenGL ES surface that is its own renderer, driving a state machine from
 * onDrawFrame on the render thread. The constructor may fix a smaller buffer size so the chosen
 * screen group fits. States go IDLE, LOADING (create or resume GameHost, poll Renderer.isReady),
 * RUNNING (processFrame each frame) and EXITING; onPause returns LOADING or RUNNING to
 * LOADING_WAIT, which shows the loading view and restarts loading. Frames are only cleared while
 * paused, hidden, unfocused before RUNNING, in layout, after a surface change, exiting, awaiting a
 * resize, or in an orientation memoryLevel rejects.
 */
package com.teltatra.rfnative;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES11;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.teltatra.config.Factories;
import com.teltatra.config.LevelLookup;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.Engine;
import com.teltatra.model.Level;
import com.teltatra.rfnative.rflib.GLState;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Normal order is IDLE, LOADING, RUNNING; LOADING_WAIT is entered only from onPause, and
     * EXITING only once the game reports destroyed, after which no frame is drawn.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_RUNNING = 2;
    private static final int STATE_LOADING_WAIT = 3;
    private static final int STATE_EXITING = 4;

    /**
     * Created on the first LOADING frame and kept across pauses, so later loading passes resume it
     * instead of creating another.
     */
    public GameHost game;
    /**
     * True at start and after each onSurfaceCreated; passed to game.resume and then cleared, so
     * only the first resume after a new surface gets true.
     */
    private boolean needsInit = true;
    /**
     * Set by onPause and cleared by onResume; while set, frames are only cleared and LOADING does
     * not move to RUNNING.
     */
    private boolean paused;
    private int state = STATE_IDLE;
    /**
     * True only while super.onLayout runs for a changed layout; frames drawn meanwhile are cleared
     * and skipped.
     */
    private boolean inLayout;
    /**
     * Set by onSurfaceChanged so the next frame is only cleared; that frame resets it.
     */
    private boolean surfaceChanged;
    /**
     * Chosen once from the display's short and long side; its key initializes the game.
     */
    private Level screenGroup;
    /**
     * Stays 1.0 unless the screen group needed fitting; also handed to the game with each touch.
     */
    private double scale = 1.0;
    /**
     * Zero until setFixedSize runs; a zero width means no fixed size, so a rejected orientation
     * clears frames but posts no resize.
     */
    int scaledWidth = 0;
    int scaledHeight = 0;
    /**
     * True from posting a ResizeRunnable until onSurfaceChanged reports the new size; keeps frames
     * from drawing and stops a second resize being posted.
     */
    private boolean scalePending = false;
    /**
     * Within LOADING, true once game.resume ran in this pass, so later frames only poll
     * Renderer.isReady; reset when ready and on each IDLE to LOADING move.
     */
    private boolean gameLoaded = false;

    public GameSurfaceView(Context context) {
        super(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Short and long side of the display
        int key1, key2;

        // Sorting the sides makes selection independent of orientation: 1080x1920 and 1920x1080
        // both give key1 1080 and key2 1920.
        if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
            key1 = displayMetrics.widthPixels;
        } else {
            key1 = displayMetrics.heightPixels;
        }

        if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
            key2 = displayMetrics.heightPixels;
        } else {
            key2 = displayMetrics.widthPixels;
        }

        // Select the screen group for manual scaling if needed
        screenGroup = LevelLookup.select(Factories.createSecond(), key1, key2);
        Log.d("RFLib.RFGLView", "ScreenGroup chosen: " + screenGroup.label);

        // A group that already contains the display leaves scale at 1.0 and sets no fixed size.
        if (!screenGroup.contains(key1, key2)) {
            // Get the scale that makes the screen group fit
            scale = screenGroup.fitScale(key1, key2);

            // Get the new resolution
            int width = (int) (scale * displayMetrics.widthPixels);
            // The casts truncate: scale 0.5 on 1080x1920 gives 540x960, and 0.7 on a 1081-pixel
            // side gives 756.
            int height = (int) (scale * displayMetrics.heightPixels);

            // A scale that changes neither side after truncation skips setFixedSize, leaving
            // scaledWidth at zero.
            if (width != displayMetrics.widthPixels || height != displayMetrics.heightPixels) {
                Log.d("RFLib.RFGLView", "ScreenGroup did not fit '"
                        + displayMetrics.widthPixels
                        + "x"
                        + displayMetrics.heightPixels
                        + "', scaling by "
                        + scale
                        + " = '"
                        + width
                        + "x"
                        + height
                        + "'");
                // Set resolution
                setFixedSize(width, height);
            }
        }

        // RGBA 8888 with a 16-bit depth buffer and no stencil buffer
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        // Registering this view as renderer starts its render thread, which then calls
        // onSurfaceCreated, onSurfaceChanged and onDrawFrame.
        setRenderer(this);
    }

    private void clearScreen() {
        // An all-zero clear color leaves the cleared frame transparent black; depth is cleared
        // along with color.
        GLState.setClearColor(0x00000000);
        GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT | GLES11.GL_DEPTH_BUFFER_BIT);
    }

    final void setFixedSize(int width, int height) {
        // Recording the size lets ResizeRunnable swap it later, so 540x960 becomes 960x540.
        scaledWidth = width;
        scaledHeight = height;
        getHolder().setFixedSize(width, height);
    }

    /**
     * Same guarded resume as onResume but without clearing paused, so it does nothing while the
     * view is paused.
     */
    public void resumeRendering() {
        tryResume();
    }

    void tryResume() {
        // GLSurfaceView.onResume is called only here, so rendering restarts only when visible,
        // focused and in IDLE or LOADING_WAIT.
        if (isVisibleAndFocused() && (state == STATE_LOADING_WAIT || state == STATE_IDLE)) {
            Log.d("RFLib.RFGLView", "RFGLView.onResume()");
            super.onResume();
        }
    }

    /**
     * Compares DeviceInfo.pendingCount with lastStatus: a larger pendingCount needs a bit in
     * memoryLevel & 0xc, a smaller one needs a bit in memoryLevel & 3, equal or no listener
     * allows; memoryLevel 4 passes the first case and fails the second.
     */
    boolean isDeviceOrientationAllowed() {
        boolean allowed = true;
        if (Engine.listener != null) {
            if (DeviceInfo.pendingCount != DeviceInfo.lastStatus) {
                if (DeviceInfo.pendingCount > DeviceInfo.lastStatus) {
                    allowed = (Engine.listener.memoryLevel & 0xc) != 0;
                } else {
                    allowed = (Engine.listener.memoryLevel & 3) != 0;
                }
            }
        }
        return allowed;
    }

    /**
     * Same rule applied to the view's own size: wider than tall needs memoryLevel & 0xc, taller
     * needs memoryLevel & 3, square always passes.
     */
    boolean isViewOrientationAllowed() {
        boolean allowed = true;
        if (Engine.listener != null) {
            if (getWidth() != getHeight()) {
                if (getWidth() > getHeight()) {
                    allowed = (Engine.listener.memoryLevel & 0xc) != 0;
                } else {
                    allowed = (Engine.listener.memoryLevel & 3) != 0;
                }
            }
        }
        return allowed;
    }

    boolean isVisibleAndFocused() {
        // Outside RUNNING the activity must hold window focus; a running game keeps drawing
        // without it.
        return !paused
                && getWindowVisibility() == View.VISIBLE
                && (MainActivity.instance.hasWindowFocus() || state == STATE_RUNNING);
    }

    public void onDestroy() {
        // Skipped when the game already reports destroyed, as after the exit path in onDrawFrame
        // has called game.onDestroy.
        if (game != null && !game.isDestroyed()) {
            game.onDestroy();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        boolean deviceOrientationAllowed = isDeviceOrientationAllowed();
        boolean viewOrientationAllowed = isViewOrientationAllowed();
        boolean orientationAllowed = deviceOrientationAllowed && viewOrientationAllowed;

        // Each condition clears the buffer without drawing, and the state machine does not advance
        // on that frame.
        if (!isVisibleAndFocused() || !orientationAllowed || surfaceChanged || inLayout || state == STATE_EXITING || scalePending) {
            clearScreen();

			if (!orientationAllowed && Engine.listener != null) {
				// Wrong orientation: don't render a frame, resize the surface instead
				if (scaledWidth != 0) {
                    if (!scalePending) {
                        Log.d("RFLib.RFGLView", "flipping buffer: "
                                + getWidth()
                                + "x"
                                + getHeight()
                                + " - "
                                + DeviceInfo.pendingCount
                                + "x"
                                + DeviceInfo.lastStatus
                                + " - "
                                + scaledWidth
                                + "x"
                                + scaledHeight);
                        scalePending = true;
                        // The swap is posted to the UI thread, since this method runs on the
                        // render thread.
                        MainActivity.instance.runOnUiThread(new ResizeRunnable(this));
                    }
                }
			}
			if(surfaceChanged) {
				// Only one frame is skipped per surface change.
				surfaceChanged = false;
			}

            // Don't render a frame if any of the above conditions are true
			return;
		}

        // After a pause, frames step LOADING_WAIT to IDLE, IDLE to LOADING, then stay in LOADING
        // until ready, one step per frame.
        switch (this.state) {
            case STATE_IDLE:
            case STATE_LOADING_WAIT:
                clearScreen();
                if (state == STATE_LOADING_WAIT) {
                    Log.d("RFLib.RFGLView", "mState == STATE_LOADING_WAIT");
                    // Dropping to IDLE here means the next frame starts a fresh loading pass.
                    state = STATE_IDLE;
                    // Start load screen if not visible
                    if (!MainActivity.instance.isLoadingViewShown()) {
                        MainActivity.instance.runOnUiThread(new ShowLoadingRunnable(this));
                    }
                    break;
                }
                // Start loading on the next frame
                if (state == STATE_IDLE) {
                    // Clearing gameLoaded makes the coming LOADING pass call game.resume once
                    // more.
                    gameLoaded = false;
                    state = STATE_LOADING;
                    Log.d("RFLib.RFGLView", "mState == STATE_LOADING");
                }
                break;
            case STATE_LOADING:
                clearScreen();
                // The first LOADING frame only creates the game, and the next one resumes it. Each
                // frame after that checks Renderer.isReady before RUNNING starts.
                if (game == null) {
                    // A new game leaves gameLoaded false, so it skips the readiness check below
                    // and moves straight to RUNNING unless paused.
                    game = new GameHost();
                    // Initialize with the chosen screen group's key
                    game.initialize(screenGroup.key);
                    Log.d("RFLib.RFGLView", "mGame onCreate");
                    gameLoaded = false;
                } else if (!gameLoaded) {
                    // An existing game is resumed once per loading pass; needsInit is true only
                    // for the first resume after a surface was created.
                    game.resume(needsInit);
                    needsInit = false;
                    Log.d("RFLib.RFGLView", "mGame resume.");
                    gameLoaded = true;
                }
                if (gameLoaded) {
                    Engine.stop();
                    // Clear the frame buffer
                    clearScreen();
                    // Until the renderer is ready the state stays LOADING and each frame polls
                    // again.
                    boolean isReady = com.teltatra.rfnative.rflib.Renderer.isReady();
                    if (isReady) {
                        gameLoaded = false; // Reset game loaded
                    } else {
                        break;
                    }
                }
                // If not paused, start running
                if (!paused) {
                    state = STATE_RUNNING;
                    Log.d("RFLib.RFGLView", "mState == STATE_RUNNING");
                }
                break;
            // Reached only in RUNNING, since EXITING frames return before the switch.
            default:
                // Only attempt to draw a frame if it is running
                if (state == STATE_RUNNING && !paused) {
                    game.processFrame();
                    // Once the game reports destroyed, EXITING stops all further drawing and the
                    // app exits.
                    if (game.isDestroyed()) {
                        state = STATE_EXITING;
                        Log.d("RFLib.RFGLView", "mState == STATE_EXITING");
                        game.onDestroy();
                        MainActivity.exitApp();
                    }
                }
                // Hide load screen if visible
                if (MainActivity.instance.isLoadingViewShown()) {
                    // The loading view, shown after a pause, is hidden by the first running frame
                    // that finds it visible.
                    MainActivity.instance.runOnUiThread(new HideLoadingRunnable(this));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(final int keycode, KeyEvent event) {
        // Keys pressed in any state but RUNNING are consumed and dropped.
        if (state != STATE_RUNNING) {
            return true;
        } else {
            // Only RUNNING reaches here, and the game's return value decides whether the key is
            // consumed.
            return game.onKeyDown(keycode, event);
        }
    }

    @Override
    public boolean onKeyLongPress(int keycode, KeyEvent event) {
        // Long presses are always consumed and never reach the game.
        return true;
    }

    @Override
    public boolean onKeyMultiple(int keycode, int repeat, KeyEvent event) {
        // Forwarded only while RUNNING; any other state consumes the event.
        if (state == STATE_RUNNING && state > STATE_LOADING) {
            return game.onKeyMultiple(keycode, repeat, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(final int keycode, KeyEvent event) {
        // Key-ups reach the game in RUNNING, LOADING_WAIT and EXITING, so a key released after a
        // pause still arrives; IDLE and LOADING consume it.
        if (state > STATE_LOADING && game != null) {
            return game.onKeyUp(keycode, event);
        } else {
            return true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        inLayout = changed;
        super.onLayout(changed, left, top, right, bottom);
        inLayout = false;
    }

    public void onLowMemory() {
        if (game != null) {
            game.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only LOADING and RUNNING pause the game and fall back to LOADING_WAIT, so loading runs
        // again on resume.
        if (state != STATE_LOADING_WAIT && state != STATE_IDLE && state != STATE_EXITING) {
            // super.onPause runs first, so the render thread is paused before the game is told.
            if (game != null) {
                game.onPause();
            }
            state = STATE_LOADING_WAIT;
            Log.d("RFLib.RFGLView", "state == STATE_PAUSED");
        }
        this.paused = true;
    }

    @Override
    public void onResume() {
        paused = false;
        // Only IDLE or LOADING_WAIT resume rendering here; if the window is not yet visible,
        // onWindowVisibilityChanged retries.
        if (state == STATE_LOADING_WAIT || state == STATE_IDLE) {
            tryResume();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size given is the surface's, which is the fixed size when one was set rather than
        // the view size.
        com.teltatra.rfnative.rflib.Renderer.setScreenSize(width, height);
        Log.d("RFLib.RFGLView", "handleSurfaceChanged: " + width + "x" + height +
                " - view: " + getWidth() + "x" + getHeight() +
                " - device: " + DeviceInfo.pendingCount + "x" + DeviceInfo.lastStatus +
                " - scaledSize:" + scaledWidth + "x" + scaledHeight);
        // Clearing scalePending lets drawing resume and allows another swap if the orientation is
        // still rejected.
        surfaceChanged = true;
        scalePending = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface makes the next game.resume receive true.
        needsInit = true;
        Log.d("RFLib.RFGLView", "onSurfaceCreated");
        com.teltatra.rfnative.rflib.Renderer.ensureInitialized();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_RUNNING) {
            // Touches in other states are dropped; scale is the same factor used to size the
            // surface.
            game.handleTouch(event, (float) scale);
        }
        return true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Becoming visible retries the guarded resume that onResume may have skipped.
        if (visibility == VISIBLE) {
            tryResume();
        }
    }
}
