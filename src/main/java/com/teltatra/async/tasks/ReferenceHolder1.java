package com.teltatra.async.tasks;

import com.teltatra.auth.thirdparty.ServiceError;

/**
 * Holds a ServiceError reference object (the reply's ServiceResult element)
 */
public abstract class ReferenceHolder1 extends Job{
    public ServiceError reference;

    /**
     * ChainedBufferTask5.setInput calls this before storing its source and payload.
     */
    public final ReferenceHolder1 prepare(){
    	self();
    	return this;
    	}
	}
