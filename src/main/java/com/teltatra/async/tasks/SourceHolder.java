package com.teltatra.async.tasks;

import com.teltatra.collections.PackedRecord;

/**
 * Holds a reference to a PackedRecord object
 */
public abstract class SourceHolder extends Job{
    public PackedRecord source;

    /**
     * This returns this typed as SourceHolder after self(), for chained setup.
     */
    public final SourceHolder prepare(){
    	self();
    	return this;
    	}
	}
