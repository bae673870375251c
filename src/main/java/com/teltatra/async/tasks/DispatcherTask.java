package com.teltatra.async.tasks;

import com.teltatra.collections.OptionList;

/**
 * Holds an OptionList object for a task chain
 */
public abstract class DispatcherTask extends Job{
    public OptionList dispatcher;

    /**
     * This returns this typed as DispatcherTask after self(), so setup calls can be chained in one
     * expression.
     */
    public final DispatcherTask prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level task chain
     */
    public final DispatcherNotifier startChain( BcVisitor handler, String description ){
        return DispatcherNotifier.of( this, handler, description );
        }
	}
