package com.teltatra.async.tasks;

import com.teltatra.collections.GroupList;

/**
 * Holds a GroupList object for a task chain
 */
public abstract class MapperTask extends Job{
    public GroupList mapper;

    /**
     * This returns this typed as MapperTask after self(), so setup can be chained in one
     * expression.
     */
    public final MapperTask prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level task chain
     */
    public final MapperNotifier startChain( BhVisitor handler, String description ){
        return MapperNotifier.of( this, handler, description );
        }
	}
