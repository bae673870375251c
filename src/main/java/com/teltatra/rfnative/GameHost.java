/*
 * Hosts the game inside the Android activity. initialize sets up engine subsystems, the text-input
 * lock, the display and the first lifecycle listener. processFrame then runs once per frame: it
 * feeds key flags and typed text to the engine, pauses the engine when no overlay is shown and
 * reacts to orientation changes. Key and touch handlers only record input into shared state
 * (keyFlags, pendingText, TouchTracker) that the next processFrame consumes, and the textInput
 * lock guards pendingText. Orientation requests come from a bitmask on the current AppLifecycle
 * listener, rotation changes reach it through onResume, and activity results are fanned out to
 * registered ActivityResultListener objects.
 */
package com.teltatra.rfnative;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.teltatra.config.Factories;
import com.teltatra.config.Initializer;
import com.teltatra.config.LevelConfigurator;
import com.teltatra.collections.AppLifecycle;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.Engine;
import com.teltatra.collections.InputState;
import com.teltatra.collections.TextInput;
import com.teltatra.collections.TouchTracker;
import com.teltatra.rfnative.rflib.GLState;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.RfLog;
import com.teltatra.rfnative.rflib.android.AudioStatus;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.async.MonitorLock;

import dk.torlatro.android.PMGraphics;

import java.util.ArrayList;
import java.util.List;

public class GameHost {
    /**
     * Bitmask of key presses gathered since the last frame. A BACK key-down sets bit 4;
     * processFrame passes the mask to InputState.advance and then clears it, so each press is
     * reported for one frame.
     */
    private int keyFlags;

    /**
     * lastOrientationFlags holds the listener bitmask that updateOrientation last applied, so a
     * change in listener.memoryLevel can be detected. screenOrientation holds the last Display
     * rotation seen and starts at -1, which no rotation value matches, so the first
     * updateDisplayRotation call always reports a change.
     */
    int lastOrientationFlags,screenOrientation = -1;
    /**
     * Default display of the activity window, fetched in initialize. updateDisplayRotation reads
     * its rotation, so that method needs initialize to have run first.
     */
    Display display;

    /**
     * Receivers for onActivityResult, called in list order; FacebookHelper adds its session
     * forwarder here.
     */
    public List<ActivityResultListener> activityResultListeners
            = new ArrayList<ActivityResultListener>();
    /**
     * Lock created in initialize. It serializes appends to pendingText by the key handlers with
     * the read-and-reset in processFrame.
     */
    MonitorLock textInput;
    /**
     * Text typed since the last frame, where "\n" stands for Enter and "\b" for Delete and other
     * keys add their own character. processFrame hands it to TextInput and then empties it.
     */
    String pendingText;
    /**
     * Set by onDestroy and never cleared.
     */
    boolean destroyed;

    /**
     * Re-entry path. It refreshes the music flag, optionally schedules a renderer readiness check,
     * calls shutdownAll on the current listener, and calls onResume only when the display rotation
     * changed. Last, it replays any activity result that was stored on MainActivity.
     */
    public void resume(boolean checkAudioStatus) {
        AudioStatus.musicActive = AudioStatus.queryMusicActive();

        if(checkAudioStatus) {
            Renderer.scheduleReadyCheck();
        }

        Engine.listener.shutdownAll();
        if(updateDisplayRotation(Engine.listener)) {
            Engine.listener.onResume();
        }

        dispatchPendingActivityResult();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Maps listener.memoryLevel, used here as orientation bits (0x1 portrait, 0x2 reverse
     * portrait, 0x4 landscape, 0x8 reverse landscape), to a requested activity orientation. The
     * branches are tested in order and the first match wins. Example: 0x5 has a portrait and a
     * landscape bit, so the first branch turns it into 0xF, writes that back and asks for full
     * sensor. 0xC asks for sensor landscape, 0x3 for sensor portrait and 0x2 for reverse portrait.
     * A value with none of the four bits requests nothing, and with no listener nothing happens at
     * all.
     */
    public void updateOrientation() {
        AppLifecycle listener = Engine.listener;
        if(listener != null) {
            int ml = listener.memoryLevel;
            // Any mix of a portrait bit with a landscape bit lands here, so the later two-bit
            // branches only see a pure landscape pair or a pure portrait pair.
            if((ml & 0x3) != 0 && (ml & 0xC) != 0) {
                // Auto orientation
                ml = 0xF;
                listener.setMemoryLevel(ml);
                MainActivity.instance.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                Log.w("RFLib.TeltaTraGame",
                        "setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR )");
            } else if ((ml & 0x4) != 0 && (ml & 0x8) != 0) {
                MainActivity.instance.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                Log.w("RFLib.TeltaTraGame",
                        "setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE )");
            } else if ((ml & 0x1) != 0 && (ml & 0x2) != 0) {
                MainActivity.instance.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                Log.w("RFLib.TeltaTraGame",
                        "setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT )");
            } else if ((ml & 0x1) != 0) {
                MainActivity.instance.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Log.w("RFLib.TeltaTraGame",
                        "setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT )");
            } else if ((ml & 0x2) != 0) {
                MainActivity.instance.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                Log.w("RFLib.TeltaTraGame",
                        "setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT )");
            } else if ((ml & 0x4) != 0) {
                MainActivity.instance.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Log.w("RFLib.TeltaTraGame",
                        "setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )");
            } else if ((ml & 0x8) != 0) {
                MainActivity.instance.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                Log.w("RFLib.TeltaTraGame",
                        "setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE )");
            }
            // Records the value applied, which is 0xF after the auto case. processFrame and
            // updateDisplayRotation compare listener.memoryLevel against it to decide whether to
            // call this method again.
            lastOrientationFlags = ml;
        }
    }

    /**
     * Per-frame step, and the calling thread becomes AsyncRunner.mainThread. The order is: a
     * rotation check, Engine.stop, handing key flags and pending text to the input layer, and
     * Engine.release. Then come the pause-and-flush block when no overlay is shown, a second
     * orientation check, and app exit once Engine.loaded is set. It needs initialize to have
     * created the lock and fetched the display.
     */
    public void processFrame() {
        AsyncRunner.mainThread = Thread.currentThread();
        if(updateDisplayRotation(Engine.listener)) {
            Engine.listener.onResume();
        }

        Engine.stop();

        // keyFlags are passed in here before being zeroed below, so a BACK press recorded since
        // the last frame is seen once.
        InputState.advance(keyFlags, 0);
        // Keyboard visibility follows TextInput.ready only in frames where TextInput.active was
        // set. The flag is then cleared, so it must be set again before the next frame can update
        // the keyboard.
        if(TextInput.active) {
            MainActivity.instance.setKeyboardVisible(TextInput.ready);
        }
        TextInput.active = false;
        // Holding the lock stops a key handler from appending between handing pendingText to
        // TextInput and resetting it, which would lose or repeat characters.
        textInput.acquire();
        TextInput.updateText(pendingText);
        pendingText = "";
        textInput.release();

        keyFlags = 0;
        Engine.release();

        // Engine.paused is true only during Engine.pause(), and the graphics buffer is flushed
        // afterwards. While an overlay is shown, this whole block is skipped for the frame.
        if (!MainActivity.instance.hasOverlays()) {
            Engine.paused = true;
            Engine.pause();
            Engine.paused = false;
            PMGraphics.flushBuffer();
        }

        // Catches orientation bits that changed during this frame, so the new request applies now
        // rather than at the next frame's first check.
        if(Engine.listener.memoryLevel != lastOrientationFlags) {
            if(updateDisplayRotation(Engine.listener)) {
                Engine.listener.onResume();
            }
        }

        if (Engine.loaded) {
            MainActivity.exitApp();
        }

    }

    /**
     * Replays a result stored on MainActivity and then resets it, so each stored result reaches
     * the listeners once. Both initialize and resume call it.
     */
    public void dispatchPendingActivityResult() {
        // Dispatch the last stored activity result, if any
        if (MainActivity.instance.hasActivityResult)  {
            onActivityResult(MainActivity.instance.activityRequestCode
                    , MainActivity.instance.activityResultCode
                    , MainActivity.instance.activityResultIntent);
            MainActivity.instance.resetActivityResult();
            Log.w("RFLib.TeltaTraGame", "fireActivityResult");
        }
    }

    /**
     * Feeds pointer events to TouchTracker with coordinates multiplied by dpiScale. Down and up
     * events carry one changing pointer at getActionIndex, while a move event reports every active
     * pointer, so all of them are forwarded.
     */
    public void handleTouch(MotionEvent event, float dpiScale) {
        final int action = event.getAction();

        final int actionIndex = event.getActionIndex();
        final int pointerId = event.getPointerId(actionIndex);

        // ACTION_MASK strips the pointer index bits packed into the action, so secondary-pointer
        // downs and ups match these cases too.
        switch(action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN: {
            final float x = event.getX(actionIndex);
            final float y = event.getY(actionIndex);

            TouchTracker.addPoint(pointerId, x*dpiScale, y*dpiScale);
        } break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP: {
            final float x = event.getX(actionIndex);
            final float y = event.getY(actionIndex);

            TouchTracker.releasePoint(pointerId, x*dpiScale, y*dpiScale);
        } break;

        case MotionEvent.ACTION_MOVE: {
            for(int i = 0; i < event.getPointerCount(); i++) {
                final int evtPointerId = event.getPointerId(i);
                final float x = event.getX(i);
                final float y = event.getY(i);

                TouchTracker.movePoint(evtPointerId, x*dpiScale, y*dpiScale);

            }
        } break;

        default: break;
        }
    }

    /**
     * Key handler for SDK levels below 11, chosen by onKeyDown. While TextInput.ready is set,
     * Enter and Delete append "\n" and "\b" and are consumed, and meta keys are consumed. Other
     * keys append their character when they have one and fall through. BACK sets bit 4 of keyFlags
     * and returns true; any other key returns false.
     */
    public boolean handleKeyDownLegacy(int keyCode, KeyEvent event) {
        if(TextInput.ready) {

            int metaState = 0;
            metaState |= event.getMetaState();

            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    textInput.acquire();
                    pendingText += "\n";
                    textInput.release();
                    return true;
                case KeyEvent.KEYCODE_DEL:
                    textInput.acquire();
                    pendingText += "\b";
                    textInput.release();
                    return true;
                case KeyEvent.KEYCODE_META_LEFT:
                case KeyEvent.KEYCODE_META_RIGHT:
                    return true;
                default:
                    // getUnicodeChar returns 0 for keys with no character, and only nonzero codes
                    // are appended. For example, the A key with shift in the meta state gives 'A'.
                    int outCode = event.getUnicodeChar(metaState);
                    String outs = new StringBuilder().appendCodePoint(outCode).toString();
                    textInput.acquire();
                    if(outCode != 0)
                        pendingText += outs;
                    textInput.release();
                    break;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyFlags |= 4;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rules as handleKeyDownLegacy, except that the character comes from the event's
     * KeyCharacterMap; onKeyDown uses it on SDK 11 and later.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if(TextInput.ready) {
            int deviceId = event.getDeviceId();
            KeyCharacterMap kmap = event.getKeyCharacterMap();
            int kbType = kmap.getKeyboardType();

            int metaState = 0;
            metaState |= event.getMetaState();

            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    textInput.acquire();
                    pendingText += "\n";
                    textInput.release();
                    return true;
                case KeyEvent.KEYCODE_DEL:
                    textInput.acquire();
                    pendingText += "\b";
                    textInput.release();
                    return true;
                case KeyEvent.KEYCODE_META_LEFT:
                case KeyEvent.KEYCODE_META_RIGHT:
                    return true;
                default:
                    // KeyCharacterMap.get returns 0 when the key and meta state give no character,
                    // and in that case nothing is added.
                    int outCode = kmap.get(keyCode, metaState);
                    String outs = new StringBuilder().appendCodePoint(outCode).toString();
                    textInput.acquire();
                    if(outCode != 0)
                        pendingText += outs;
                    textInput.release();
                    break;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyFlags |= 4;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when the display rotation differs from the last one seen. Before returning, it
     * stores the activity orientation for that rotation in listener.unusedLevel and remembers the
     * rotation; callers then call onResume. First, it reapplies orientation requests if the
     * listener's bits changed. Example: turning from rotation 0 to 1 returns true once, and the
     * next call with rotation still 1 returns false.
     */
    public boolean updateDisplayRotation(AppLifecycle listener) {
        if(listener.memoryLevel != lastOrientationFlags) {
            // updateOrientation works on Engine.listener, not on the listener passed in.
            updateOrientation();
        }


        int displayRotation = display.getRotation();

        if(displayRotation != screenOrientation) {
            listener.unusedLevel =
                    MainActivity.instance.toActivityOrientation(displayRotation);

            screenOrientation = displayRotation;
            Log.w("RFLib.TeltaTraGame",
                    "new orientation: " + displayRotation);
            return true;
        }

        return false;
    }

    /**
     * Startup sequence. It must run before processFrame, the key handlers or
     * updateDisplayRotation, because it creates the text lock and fetches the display. It records
     * the main thread, copies the GL screen size into DeviceInfo, applies level settings, and
     * initializes configuration, logging and engine subsystems. It then blocks until textures are
     * ready, creates the first listener and installs it as Engine.listener.
     */
    public void initialize(int engagementModality) {
        AudioStatus.musicActive = AudioStatus.queryMusicActive();

        AsyncRunner.mainThread = Thread.currentThread();
        DeviceInfo.pendingCount = GLState.screenWidth;
        DeviceInfo.lastStatus = GLState.screenHeight;


        LevelConfigurator.applyLevelSettings(engagementModality);

        Initializer.initAll();

        RfLog.init();

        Engine.initSubsystems();
        // Wait until the engine has its textures loaded
        while(!Engine.texturesReady) {
            // Polls every 10 ms and calls Engine.stop each round. An interrupt is printed and the
            // wait goes on, so the loop ends only when texturesReady is set.
            Engine.stop();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        textInput = MonitorLock.create();

        display = MainActivity.instance.getWindowManager().getDefaultDisplay();

        AppLifecycle listener = Factories.createFirst();
        // Seeding lastOrientationFlags with the new listener's bits keeps updateDisplayRotation
        // below from calling updateOrientation. That method reads Engine.listener, which
        // setListener has not yet replaced.
        lastOrientationFlags = listener.memoryLevel;

        // Because screenOrientation starts at -1, this call records the current rotation and sets
        // unusedLevel on the new listener. Its true result is ignored here, unlike in resume and
        // processFrame.
        updateDisplayRotation(listener);

        Engine.setListener(listener);

        dispatchPendingActivityResult();
    }

    /**
     * Logs the result, then calls every registered listener with the same arguments.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.w("RFLib.TeltaTraGame",
                "onActivityResult: " + requestCode + " - " + resultCode + " - " + data);
        for(ActivityResultListener listener : activityResultListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Engine.flush runs on every call, while destroyed only ever changes from false to true.
     */
    public void onDestroy() {
        Engine.flush();

        if (!destroyed) {
            destroyed = true;
        }
    }

    /**
     * Chooses the character lookup by platform level: level 11 and above use the key's character
     * map, and older levels use the event's unicode char.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Build.VERSION.SDK_INT >= 11) {
            return handleKeyDown(keyCode, event);
        } else {
            return handleKeyDownLegacy(keyCode, event);
        }
    }

    /**
     * Handles multi-character events while TextInput.ready is set. A KEYCODE_UNKNOWN event carries
     * its text in getCharacters, which is appended whole to pendingText under the lock. The method
     * always returns false, so the event is never consumed.
     */
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if(TextInput.ready) {

            int metaState = 0;
            metaState |= event.getMetaState();

            switch (keyCode) {
            case KeyEvent.KEYCODE_UNKNOWN:
                textInput.acquire();
                String inputString = event.getCharacters();
                pendingText += inputString;
                textInput.release();
                break;
            default:
                break;
            }
        }

        return false;
    }

    /**
     * A BACK key-up clears pending bit 4 in InputState, the same bit the key-down handlers set in
     * keyFlags, and returns true; other keys return false.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputState.clearPending(4);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }



    /**
     * Passes the low-memory callback on to the engine.
     */
    public void onLowMemory() {
        Engine.onMemoryWarning();
    }

    /**
     * Calls initAll on the current listener, then sets Renderer.stopRequested when the renderer is
     * not ready; a ready renderer leaves the flag unchanged.
     */
    public void onPause() {
        Engine.listener.initAll();

        if (!Renderer.isReady()) {
            Renderer.stopRequested = true;
        }
    }
}
