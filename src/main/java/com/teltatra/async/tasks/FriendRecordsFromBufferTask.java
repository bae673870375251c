/*
 * A MatrixLeafBase task whose input bytes come from an optional BufferedTask. setInput must be
 * called before execute() to store the source and a fallback buffer. execute() either passes this
 * to source.startAfter or calls onReady() at once. On completion onChildDone swaps in source.data
 * and calls onReady(), or calls onFailure(), which by default fails this task with the parent's
 * outcome.
 */
package com.teltatra.async.tasks;

/**
 * Retrieves a byte array from a BufferedTask object for a chained task.
 */
public abstract class FriendRecordsFromBufferTask extends MatrixLeafBase{
    public BufferedTask source;
    /**
     * Holds the setInput buffer until source succeeds, then the same array as source.data.
     */
    public byte payload[];

    /**
     * Callback that gets the byte array from the buffer task and calls onReady().
     */
    @Override
    public void onChildDone( Job parent ){
        // On failure payload keeps the buffer passed to setInput and onReady() is not called.
        if( !parent.isSuccessful() ) onFailure( parent );
        else{ 
            // This replaces payload with source.data's array, shared and not copied; it reads
            // source, not parent.
            payload = source.data;
            onReady();
            }
        }

    /**
     * Starts chained task processing after the source task, or at once when there is none.
     */
    @Override
    public void execute(){
        // Without a source, onReady() runs right away on the buffer from setInput, even if it is
        // null.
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

    /**
     * Sets the source buffer task and results byte array for this task.
     */
    public final FriendRecordsFromBufferTask setInput( BufferedTask parent, byte buffer[] ){
        // prepare is inherited from the MatrixLeafBase side and runs before source and payload are
        // stored.
        prepare();
        source = parent;
        payload = buffer;
        return this;
        }
	}
