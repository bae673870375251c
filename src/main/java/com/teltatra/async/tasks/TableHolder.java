package com.teltatra.async.tasks;

import com.teltatra.collections.ItemList;

/**
 * Holds an ItemList object
 */
public abstract class TableHolder extends Job{
    public ItemList table;

    /**
     * LookupTask.setInput calls this, so self() runs before the lookup source and list are stored.
     */
    public final TableHolder prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level task chain
     */
    public final TableNotifier startChain( BkVisitor handler, String description ){
        return TableNotifier.of( this, handler, description );
        }
	}
