package com.teltatra.async.tasks;

import com.teltatra.collections.FriendVisitsRecordList;

/**
 * Holds a FriendVisitsRecordList object for a task chain
 */
public abstract class FactoryTask extends Job{
    public FriendVisitsRecordList factory;

    /**
     * This returns this typed as FactoryTask after self(), so setup calls can follow in one
     * chained expression.
     */
    public final FactoryTask prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level task chain;
     */
    public final FactoryNotifier startChain( BdVisitor handler, String description ){
        return FactoryNotifier.of( this, handler, description );
        }
	}
