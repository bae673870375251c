package com.teltatra.async.tasks;

import com.teltatra.collections.BuildingRecordList;

/**
 * Holds an BuildingRecordList object for a task chain
 */
public abstract class StoreTask extends Job{
    public BuildingRecordList store;

    /**
     * This returns this typed as StoreTask after self(), so field setup can follow in one
     * expression.
     */
    public final StoreTask prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level task chain
     */
    public final StoreNotifier startChain( BjVisitor handler, String description ){
        return StoreNotifier.of( this, handler, description );
        }
	}
