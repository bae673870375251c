/*
 * Task step that, when run synchronously, loads its ArrayPayload into the sound, sprite and string
 * registries through PlatformSelector and records which fallback index was loaded.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.CounterHolder1;
import com.teltatra.async.tasks.CheckedFallbackTask;
import com.teltatra.async.tasks.ResolverTask;

public class TaskStep extends CheckedFallbackTask
{
    public static TaskStep create(ResolverTask requestor, CounterHolder1 group, Record payload, int fallbackIndex)
    {
        return new TaskStep().init(requestor, group, payload, fallbackIndex);
    }

    public final TaskStep init(ResolverTask requestor, CounterHolder1 group, Record payload, int fallbackIndex)
    {
        super.attachWithIndex(requestor, group, payload, fallbackIndex);
        return this;
    }

    @Override
    public boolean isSync()
    {
        // source must be an ArrayPayload, or the cast throws ClassCastException before resultIndex
        // is set.
        PlatformSelector.loadPayload((ArrayPayload)source);
        PlatformSelector.resultIndex = fallbackIndex;
        return true;
    }
}
