/*
 * Job base that carries an int array for its subclasses; prepare() runs the inherited self() and
 * returns this, so IntArrayFromBufferTask.setInput can call it first.
 */
package com.teltatra.async.tasks;

/**
 * Holds an array of integers
 */
public abstract class IntArrayHolder extends Job{
    /**
     * This is shared with subclasses such as IntArrayFromBufferTask and defaults to null.
     */
    public int []values;

    public final IntArrayHolder prepare(){
    	self();
    	return this;
    	}
	}
