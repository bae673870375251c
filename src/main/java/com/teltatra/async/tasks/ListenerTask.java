package com.teltatra.async.tasks;

import com.teltatra.facebook.FacebookProfile;

/**
 * Provides a FacebookProfile profile to a task chain
 */
public abstract class ListenerTask extends Job{
    public FacebookProfile listener;

    /**
     * ProfileFromClientTask.setInput calls this prepare(), so self() runs before its request and client
     * are stored.
     */
    public final ListenerTask prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /**
     * Use to start 1st level task chain
     */
    public final ListenerTaskNotifier startChain( ReplyVisitor handler, String description ){
        return ListenerTaskNotifier.of( this, handler, description );
        }
	}
