/*
 * Base for jobs that leave a ServiceReply in descriptorRef for later steps. prepare runs self()
 * and returns this so that setters can chain, and startChain passes the task, a ResultTaskCallback
 * and a description to DescriptorArrayNotifier.of.
 */
package com.teltatra.async.tasks;

import com.teltatra.auth.thirdparty.ServiceReply;

/**
 * Holds a ServiceReply object for a task chain
 */
public abstract class LoginStatusTask extends Job{
    public ServiceReply descriptorRef;

    /**
     * LoginStatusFromBufferTask.setInput calls this prepare(), so self() runs before its inputs are
     * stored.
     */
    public final LoginStatusTask prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level task chain
     */
    public final DescriptorArrayNotifier startChain( ResultTaskCallback handler, String description ){
        return DescriptorArrayNotifier.of( this, handler, description );
        }
	}
