package com.teltatra.async.tasks;

/**
 * Holds an int count for chained tasks
 */
public abstract class CounterHolder1 extends Job{
    /**
     * CounterTask1 copies this into its index once this job completes successfully.
     */
    public int count;
	}
