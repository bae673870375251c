package com.teltatra.async.tasks;

import com.teltatra.message.Rule;

/**
 * Holds an array of rule values
 */
public abstract class EntryHolder extends Job{
    public Rule []entries;
 
    /**
     * This returns this typed as EntryHolder, so setup calls can be chained.
     */
    public final EntryHolder prepare(){
    	self();
    	return this;
    	}
 	}
