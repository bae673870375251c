package com.teltatra.async.tasks;

import com.teltatra.auth.thirdparty.TicketHeader;

/**
 * Holds a TicketHeader reference object
 */
public abstract class ReferenceTask extends Job{
    public TicketHeader reference;

    /**
     * TicketHeaderFromBufferTask.setInput relies on this prepare(); it returns this typed as
     * ReferenceTask.
     */
    public final ReferenceTask prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level task chain
     */
    public final ReferenceNotifier startChain( ReplyTaskCallback handler, String description ){
        return ReferenceNotifier.of( this, handler, description );
        }
	}
