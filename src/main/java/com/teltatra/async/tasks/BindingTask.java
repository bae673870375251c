package com.teltatra.async.tasks;

import com.teltatra.collections.DescriptorList;

/**
 * Holds a DescriptorList object for a task chain
 */
public abstract class BindingTask extends Job{
    public DescriptorList binding;

    /**
     * This returns this typed as BindingTask after self(), so setup calls can be chained in one
     * expression.
     */
    public final BindingTask prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level task chain
     */
    public final BindingNotifier startChain( AzVisitor handler, String description ){
        return BindingNotifier.of( this, handler, description );
        }
	}
