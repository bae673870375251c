package com.teltatra.async.tasks;

/**
 * Holds an int count for chained tasks
 */
public abstract class CounterHolder2 extends Job{
    /**
     * CounterTask2 reads this into its index after this job succeeds.
     */
    public int count;
	}
