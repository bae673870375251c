/*
 * Hands a BufferedTask's bytes to a subclass's onReady, on top of ReferenceTask. setInput prepares
 * the task and records source and a starting payload. execute runs source with this task as its
 * parent, or calls onReady immediately when there is none. onChildDone replaces payload with
 * source.data and calls onReady, or passes a failure to onFailure, whose default fails this task
 * too.
 */
package com.teltatra.async.tasks;

/**
 * Retrieves a byte array from a BufferedTask object for a chained task.
 */
public abstract class TicketHeaderFromBufferTask extends ReferenceTask{
    public BufferedTask source;
    public byte payload[];

    /**
     * Callback that gets the byte array from the buffer task and calls onReady().
     */
    @Override
    public void onChildDone( Job parent ){
        // On failure onReady() is skipped and payload keeps the value given to setInput.
        if( !parent.isSuccessful() ) onFailure( parent );
        else{ 
            // This shares source.data's array instead of copying it; the value comes from source,
            // not parent.
            payload = source.data;
            onReady();
            }
        }

    /**
     * Starts chained task processing after the source task, or at once when there is none.
     */
    @Override
    public void execute(){
        // Starting source after this task makes it report to onChildDone; with no source, onReady
        // sees the setInput buffer unchanged.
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
    public final TicketHeaderFromBufferTask setInput( BufferedTask parent, byte buffer[] ){
        // This resolves to ReferenceTask.prepare(); the buffer survives only if no source is set.
        prepare();
        source = parent;
        payload = buffer;
        return this;
        }
	}
