package com.teltatra.async.tasks;

import com.teltatra.collections.ObjectList;

/**
 * Holds an ObjectList object for a task chain
 */
public abstract class CursorTask extends Job{
    public ObjectList cursor;

    /**
     * This returns this typed as CursorTask, so setup calls can follow in one expression.
     */
    public final CursorTask prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level task chain
     */
    public final CursorNotifier startChain( BbVisitor handler, String description ){
        return CursorNotifier.of( this, handler, description );
        }
	}
