package com.teltatra.async.tasks;

import com.teltatra.model.Vector2;

/**
 * Holds a Vector2 reference
 */
public abstract class ProviderHolder extends Job{
    public Vector2 provider;

    /**
     * TextureFromBufferTask.setInput calls this before storing its source and payload.
     */
    public final ProviderHolder prepare(){
    	self();
    	return this;
    	}
	}
