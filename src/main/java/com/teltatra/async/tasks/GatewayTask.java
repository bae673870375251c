package com.teltatra.async.tasks;

import com.teltatra.collections.LinkList;

/**
 * Holds a LinkList object for a task chain
 */
public abstract class GatewayTask extends Job{
    public LinkList gateway;

    /**
     * This returns this typed as GatewayTask after self(), so setup can continue in one
     * expression.
     */
    public final GatewayTask prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level task chain;
     */
    public final GatewayNotifier startChain( BeVisitor handler, String description ){
        return GatewayNotifier.of( this, handler, description );
        }
	}
