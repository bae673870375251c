package com.teltatra.async.tasks;

/**
 * Holds an array of integers
 */
public abstract class ArrayHolder2 extends Job{
    /**
     * ArrayTask takes this reference as its own values; no copy is made.
     */
    public int []values; 
	}
