/*
 * The same chaining as the other from-buffer tasks, but this one is itself a BufferedTask, so once
 * finished it can be handed to another task's setInput as the source. Calls go setInput, which
 * runs prepare and stores source and payload, then execute, which either passes this to
 * source.startAfter or calls onReady() directly; onChildDone then takes source.data on success or
 * calls onFailure().
 */
package com.teltatra.async.tasks;

/**
 * Retrieves a byte array from a BufferedTask object for a chained task.
 */
public abstract class ChainedBufferTask extends BufferedTask{
    public BufferedTask source;
    public byte payload[];

    /**
     * Sets the source buffer task and results byte array for this task.
     */
    public final ChainedBufferTask setInput( BufferedTask parent, byte results[] ){
    	// prepare is inherited and runs before the new source and payload are stored.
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
        // On failure onReady() is skipped and payload keeps the value given to setInput.
        if( !parent.isSuccessful() ) onFailure( parent );
        else{ 
            // This shares source.data's array rather than copying it, and reads source, not the
            // job passed in.
            payload = source.data;
            onReady();
            }
        }

    /**
     * Starts chained task processing after the source task, or at once when there is none.
     */
    @Override
    public void execute(){
        // With no source, onReady() runs at once on the setInput buffer.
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
