package com.teltatra.async.tasks;

import com.teltatra.core.auth.thirdparty.service.client.ServiceResult;

/**
 * Holds a ServiceResult reference object
 */
public abstract class ReferenceHolder1 extends Job{
    public ServiceResult reference;

    /**
     * ChainedBufferTask5.setInput calls this before storing its source and payload.
     */
    public final ReferenceHolder1 prepare(){
    	self();
    	return this;
    	}
	}
