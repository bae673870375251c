/*
 * Job base that carries a ServiceError for its subclasses; prepare() runs the inherited self() and
 * returns this, so setters can chain from it.
 */
package com.teltatra.async.tasks;

import com.teltatra.auth.thirdparty.ServiceError;

/**
 * Holds a ServiceError reference object (the reply's ServiceResult element)
 */
public abstract class AwardResultHolder extends Job{
    public ServiceError reference;

    /**
     * AwardResultFromBufferTask.setInput calls this before storing its source and payload.
     */
    public final AwardResultHolder prepare(){
    	self();
    	return this;
    	}
	}
