package com.teltatra.async.tasks;

public abstract class BufferedTask extends Job{
    /**
     * ChainedBufferTask classes read this array by reference once this job succeeds.
     */
    public byte data[]; 

    public final BufferedTask prepare(){
    	self();
    	return this;
    	}

    //
    // Request methods
    //

    /** 
     *  Use to start 1st level chain task
     */
    public final BufferedTaskNotifier startChain( BufferedTaskListener handler, String description ){
        return BufferedTaskNotifier.of( this, handler, description );
        }
	}
