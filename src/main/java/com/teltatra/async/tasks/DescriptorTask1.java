package com.teltatra.async.tasks;

import com.teltatra.auth.thirdparty.receipt.ServiceError;

/**
 * Holds a ServiceError object for a task chain.
 */
public abstract class DescriptorTask1 extends Job{
    public ServiceError descriptor;

    public final DescriptorTask1 prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level task chain
     */
    public final DescriptorNotifier startChain( ResultVisitor handler, String description ){
        // The handler is a ResultVisitor, whose visit takes a DescriptorNotifier;
        // ChainedBufferTask3 inherits this method.
        return DescriptorNotifier.of( this, handler, description );
        }
	}
