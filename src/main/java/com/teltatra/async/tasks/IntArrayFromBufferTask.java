/*
 * An IntArrayHolder task, so it also carries the inherited values array, that takes its input
 * bytes from an optional BufferedTask. setInput must run first; execute() then passes this to
 * source.startAfter or calls onReady() at once. onChildDone either replaces payload with
 * source.data and calls onReady(), or calls onFailure(), which by default fails this task through
 * failWith.
 */
package com.teltatra.async.tasks;

/**
 * Retrieves a byte array from a BufferedTask object for a chained task.
 */
public abstract class IntArrayFromBufferTask extends IntArrayHolder{
    public BufferedTask source;
    /**
     * Starts as the setInput buffer and becomes source.data's array once source succeeds.
     */
    public byte payload[];

    /**
     * Sets the source buffer task and results byte array for this task.
     */
    public final IntArrayFromBufferTask setInput( BufferedTask parent, byte results[] ){
    	// This resolves to IntArrayHolder.prepare(), which calls self() before the inputs are
    	// stored.
    	prepare();
        source = parent;
        payload = results;
        return this;
        }

    /**
     * Callback that gets the byte array from the buffer task and calls onReady().
     */
    @Override
    public void onChildDone( Job parent ){
        // On failure onReady() is not called and payload keeps its setInput value.
        if( !parent.isSuccessful() ) onFailure( parent );
        else{ 
            // This shares source.data's array without copying; the value comes from source, not
            // from parent.
            payload = source.data;
            onReady();
            }
        }

    /**
     * Starts chained task processing after the source task, or at once when there is none.
     */
    @Override
    public void execute(){
        // With no source, onReady() runs immediately on whatever setInput stored, possibly null.
        if( source != null ) source.startAfter( this );
        else onReady();
        }

    /** 
     *  Chaining task implements this to continue once the input is ready
     */
    public abstract void onReady();

    /**
     * By default, this fails the task when the parent object task fails.
     */
    public void onFailure( Job parent ){
        failWith( parent );
        }
	}
