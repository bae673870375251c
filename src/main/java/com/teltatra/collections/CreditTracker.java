package com.teltatra.collections;

public class CreditTracker
{
    public int credits[];
    public int totalQuota;



    public CreditTracker()
    {
        // Fixed at 16 slots, so Scheduler.taskCount must not exceed 16.
        credits = new int[16];
        totalQuota = 0;
    }

    public static CreditTracker create()
    {
        CreditTracker self = new CreditTracker();
        return self.init();
    }

    /**
     * Each task's target is its counter plus its queue size; counter 3 with size 2 gives 5. This adds
     * to totalQuota, so run it once per instance.
     */
    public final CreditTracker init()
    {
        for (int i = 0; i < Scheduler.taskCount; i++)
        {
            credits[i] = Scheduler.queueAgeingCounters[i] + Scheduler.tasks[i].size;
            totalQuota += Scheduler.tasks[i].size;
        }

        return this;
    }

    final public boolean isExhausted()
    {
        return totalQuota == 0 || deficit() == 0;
    }

    /**
     * Sums how far each counter is below its target. Counters at or past their target add nothing.
     */
    final public int deficit()
    {
        int deficit = 0;

        for (int i = 0; i < Scheduler.taskCount; i++)
            if (Scheduler.queueAgeingCounters[i] < credits[i])
                deficit += credits[i] - Scheduler.queueAgeingCounters[i];

        return deficit;
    }

}
