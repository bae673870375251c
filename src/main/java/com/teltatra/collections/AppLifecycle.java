/*
 * Wraps the lifecycle hooks that subclasses supply: the final suspend, resume and destroy forward
 * to the abstract handlers, while initAll and shutdownAll run the overridable initialize and
 * shutdown around global SoundManager and PlatformHooks calls, in mirrored order.
 */
package com.teltatra.collections;

public abstract class AppLifecycle
{
    public final AppLifecycle resetMemoryLevel()
    {
        // 15 & -4 is 12, so after this call memoryLevel is 12, not the field's starting 15.
        setMemoryLevel(15);
        return this;
    }

    public abstract void onSuspend();
    public abstract void onResumeState();
    public abstract void onDestroy();
    public void onTrimMemory() { }
    public void onResume() { }

    public final void suspend()
    {
        onSuspend();
    }

    public final void resume()
    {
        onResumeState();
    }

    public final void destroy()
    {
        onDestroy();
    }

    public void initialize()
    {
    }

    public void shutdown()
    {
    }

    public final void initAll()
    {
        initialize();
        SoundManager.pause();
        PlatformHooks.suspend();
    }

    public final void shutdownAll()
    {
        SoundManager.resume();
        PlatformHooks.resume();
        shutdown();
    }

    public final void handleMemoryWarning()
    {
        Logger.logDebug("OnMemoryWarning", "RFLib");
        onTrimMemory();
    }

    // The two lowest bits are dropped; a result of zero keeps the previous level.
    public final int setMemoryLevel(int level)
    {
        // Example: 7 becomes 4, while 3 becomes 0 and leaves memoryLevel unchanged; either way the
        // caller gets back the unmasked level.
        int i = level & -4;
        if (i != 0)
        {
            this.memoryLevel = i;
        }
        return level;
    }

    public int memoryLevel = 15;
    public int unusedLevel;
}
