package com.teltatra.async.tasks;

/**
 * Holds an array of integers
 */
public abstract class ArrayHolder1 extends Job{
    /**
     * This is shared with subclasses such as ChainedBufferTask2 and defaults to null.
     */
    public int []values;

    public final ArrayHolder1 prepare(){
    	self();
    	return this;
    	}
	}
