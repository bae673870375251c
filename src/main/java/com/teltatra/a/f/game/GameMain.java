/*
 * Top-level state manager for the game. startup starts analytics and pushes the first GameScene;
 * restart tears every state off the stack and pushes a fresh scene. initialize and shutdown
 * measure the time away: a gap over 30 restarts the game, and a shorter one is credited to
 * CommandQueue. onResumeState and onDestroy run inside profiler timers named Update and Render.
 */
package com.teltatra.a.f.game;

import com.teltatra.analytics.AnalyticsTracker;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.a.f.scenes.GameScene;
import com.teltatra.notify.Notifier;
import com.teltatra.state.StateManager;
import com.teltatra.timing.Profiler;
import com.teltatra.ui.ResourceCache;
import com.teltatra.collections.Engine;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.InputState;

public class GameMain extends StateManager {

    public static boolean restartPending;
    public static boolean gameOver;
    public double lastFrameTime;

    public static GameMain current() {
        return (GameMain) Engine.listener;
    }

    public static void restart(boolean gameOver) {
        GameMain.gameOver = gameOver;
        GameMain.restartPending = true;
        // Works on Engine.listener rather than an instance, so it can be called statically.
        // Managers are unregistered before states are popped, and the cache is cleared before the
        // new scene is built.
        StateManager gameMain = (StateManager) Engine.listener;
        GameScene.unregisterManagers();

        while (gameMain.size() > 0) {
            gameMain.pop(gameMain.peekState());
        }

        ResourceCache.clear();
        gameMain.push(GameScene.create());
    }

    @Override
    public void startup() {
        AnalyticsTracker.initialize();
        this.push(GameScene.create());
    }

    @Override
    public void onDestroy() {
        Profiler.startTimer("Render");
        super.onDestroy();
        Profiler.stopTimer("Render");
    }

    @Override
    public void onResumeState() {
        Profiler.startTimer("Update");
        super.onResumeState();
        Profiler.stopTimer("Update");

        // When input 4 was just pressed, pending commands are flushed and the engine is marked
        // loaded.
        if (InputState.wasJustPressed(4)) {
            CommandQueue.flushAll();
            Engine.markLoaded();
        }

    }

    @Override
    public void initialize() {
        this.lastFrameTime = FrameTimer.elapsed;
        WorldManager.notifyComeback();
        CommandQueue.flushAll();
    }

    @Override
    public void shutdown() {
        // For example, initialize at 100 and shutdown at 140 gives 40, which is over 30, so the
        // game restarts; shutdown at 120 passes 20 to addElapsed.
        double elapsedTime = FrameTimer.elapsed - this.lastFrameTime;
        // A long absence restarts the game instead of catching up
        if (elapsedTime > 30.0D) {
            restart(false);
        } else {
            CommandQueue.addElapsed(elapsedTime);
        }

        Notifier.shutdown();
    }

    public final GameMain init() {
        this.start();
        return this;
    }

    public static GameMain create() {
        return new GameMain().init();
    }
}
