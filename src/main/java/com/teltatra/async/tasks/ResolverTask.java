package com.teltatra.async.tasks;

import com.teltatra.collections.Record;

/**
 * Holds a Record object for a task chain
 */
public abstract class ResolverTask extends Job{
    public Record resolver;

    /**
     * CounterTask1 and CounterTask2 call this from setInput, before their source and index are
     * stored.
     */
    public final ResolverTask prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level task chain
     */
    public final ResolverNotifier startChain( Handler handler, String description ){
        return ResolverNotifier.of( this, handler, description );
        }
	}
