/*
 * Base for jobs whose outcome is a ServiceError held in descriptor. prepare runs self() and
 * returns this so that subclass setters can chain, and startChain passes the task, a ResultVisitor
 * and a description to DescriptorNotifier.of.
 */
package com.teltatra.async.tasks;

import com.teltatra.auth.thirdparty.receipt.ServiceError;

/**
 * Holds a ServiceError object for a task chain.
 */
public abstract class ReceiptResultTask extends Job{
    public ServiceError descriptor;

    public final ReceiptResultTask prepare(){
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
        // ReceiptResultFromBufferTask inherits this method.
        return DescriptorNotifier.of( this, handler, description );
        }
	}
