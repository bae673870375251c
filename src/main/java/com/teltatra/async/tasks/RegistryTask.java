package com.teltatra.async.tasks;

import com.teltatra.collections.PointList;

/**
 * Holds a PointList object for a task chain
 */
public abstract class RegistryTask extends Job{
    public PointList registry;

    /**
     * This returns this typed as RegistryTask after self(), so setup calls can follow in one
     * chained expression.
     */
    public final RegistryTask prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level task chain
     */
    public final RegistryNotifier startChain( BiVisitor handler, String description ){
        return RegistryNotifier.of( this, handler, description );
        }
	}
