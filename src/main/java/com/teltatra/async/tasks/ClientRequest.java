/*
 * Job base carrying a FacebookAuth client. prepare() runs self() and returns this, and startChain
 * hands this job, a handler and a description to ClientRequestNotifier.of to begin a chain.
 */
package com.teltatra.async.tasks;

import com.teltatra.facebook.FacebookAuth;

/**
 * Request template for using a FacebookAuth object in tasks
 */
public abstract class ClientRequest extends Job{
    /**
     * ProfileFromClientTask copies this reference over its own client once this job succeeds.
     */
    public FacebookAuth client;

    public final ClientRequest prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level chain task
     */
    public final ClientRequestNotifier startChain( ClientRequestListener handler, String description ){
        return ClientRequestNotifier.of( this, handler, description );
        }
	}
