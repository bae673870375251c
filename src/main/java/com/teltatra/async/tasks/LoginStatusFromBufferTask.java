/*
 * A LoginStatusTask whose input bytes come from an optional BufferedTask. setInput stores source
 * and a fallback buffer and must precede execute(). execute() passes this to source.startAfter or
 * calls onReady() at once. When source finishes, onChildDone takes source.data and calls onReady()
 * on success, or passes the failed job to onFailure(), which by default fails this task with it.
 */
package com.teltatra.async.tasks;

/**
 * Retrieves a byte array from a BufferedTask object for a chained task.
 */
public abstract class LoginStatusFromBufferTask extends LoginStatusTask{
    public BufferedTask source;
    /**
     * Holds the setInput buffer until source succeeds, then shares source.data's array.
     */
    public byte payload[];

    /**
     * Sets the source buffer task and results byte array for this task.
     */
    public final LoginStatusFromBufferTask setInput( BufferedTask parent, byte results[] ){
    	// This resolves to LoginStatusTask.prepare(), so self() runs before source and payload are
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
        // On failure onReady() is skipped and payload stays as passed to setInput.
        if( !parent.isSuccessful() ) onFailure( parent );
        else{ 
            // This shares source.data's array, not a copy, and reads it from source rather than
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
        // With no source, onReady() runs immediately on the buffer setInput stored, possibly null.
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
