package com.teltatra.async.tasks;

import com.teltatra.collections.HandleList;

/**
 * Holds a reference to a HandleList object
 */
public abstract class LookupHolder extends Job{
    /**
     * LookupTask copies this reference into its handles once this job succeeds.
     */
    public HandleList lookup;

    public final LookupHolder prepare(){
    	self();
    	return this;
    	}
	}
