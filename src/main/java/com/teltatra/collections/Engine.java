/*
 * Static hub for app start-up, per-frame updates and shutdown. initSubsystems creates the
 * schedulers and sets up each subsystem, then starts a StartupTask, which later hands the loaded
 * record to setConfig and sets texturesReady once its jobs report back. The listener set through
 * setListener is called from release, pause and memory warnings. sceneCache queues callbacks
 * posted through post until stop flushes it.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.Consumer;
import com.teltatra.async.tasks.JobScheduler;
import com.teltatra.async.tasks.SimpleDispatcher;
import com.teltatra.model.LevelLoader;
import com.teltatra.model.LevelRegistry;
import com.teltatra.stats.FrameCounter;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class Engine
{
    public static boolean loaded;

    public static PackedRecord config;

    public static JobScheduler assets;

    public static boolean paused;

    public static SimpleDispatcher sceneCache;

    public static AppLifecycle listener;

    public static boolean texturesReady;

    public static void onMemoryWarning()
    {
        // Until StartupTask sets texturesReady, a warning only writes a log line; no textures are
        // unloaded and the listener is not called.
        if (texturesReady)
        {
            int unloaded = SpriteRenderer.drainQueue();
            Logger.logDebug(StringUtils.concatNonEmpty("Received memory warning, unloaded textures: ",
                    IntegerUtils.integerToString(unloaded)), "RFLib");
            if (listener != null)
            {
                listener.handleMemoryWarning();
            }
        }
        else
        {
            Logger.logInfo("Received memory warning before initialized!", "RFLib");
        }
    }

    public static void markLoaded()
    {
        loaded = true;
    }

    public static void initSubsystems()
    {
        assets = JobScheduler.create();
        sceneCache = SimpleDispatcher.create();
        LaggedFibonacciRandom.initInstance();
        FrameTimer.resetSmoothing();
        PoolRegistry.initPools();
        Scheduler.initTasks();
        SpriteRenderer.initRenderer();
        LevelRegistry.setUp();
        // PlatformSelector is set up before StartupTask starts, since the task reads
        // platformIndex.
        PlatformSelector.initPlatform();
        SoundManager.initNative();
        TouchTracker.initPools();
        TextInput.initBuffer();
        // Started last, once every subsystem above exists.
        StartupTask.create(PoolEntry.obtain()).start();
    }

    public static void stop()
    {
        assets.drainQueue();
        sceneCache.flush();
    }

    public static void post(Consumer callback, Object payload)
    {
        sceneCache.enqueue(callback, payload);
    }

    public static void setListener(AppLifecycle m)
    {
        listener = m;
        // The new listener is suspended at once; release and pause call the listener without a
        // null check, so this must run before either of them.
        listener.suspend();
    }

    public static void setConfig(PackedRecord c)
    {
        config = c;
        TextLayout.flushAll(config.sections);
        LevelRegistry.registerAll(config.rows);
        LevelLoader.loadAll(config.tags);
        PoolRegistry.applyBatch(config.header);
    }

    public static void release()
    {
        // Advances the timer, sound, scheduled tasks, touch state and frame counter in this order,
        // then notifies the listener.
        FrameTimer.update();
        SoundManager.update();
        Scheduler.runTasks(false);
        TouchTracker.update();
        FrameCounter.rollover();
        listener.resume();
    }

    public static void pause()
    {
        listener.destroy();
        Renderer.beginFrame();
    }

    public static void flush()
    {
        SoundManager.onReset();
        Renderer.release();
    }
}
