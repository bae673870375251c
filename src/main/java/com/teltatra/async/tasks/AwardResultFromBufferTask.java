/*
 * A Job that waits for a BufferedTask and then hands its bytes to the subclass through onReady().
 * setInput must run first, storing the source and a fallback buffer. execute() then either passes
 * this task to source.startAfter or calls onReady() at once. When source finishes, onChildDone
 * either takes source.data and calls onReady() or routes to onFailure(), which by default fails
 * this task with the parent's outcome.
 */
package com.teltatra.async.tasks;

/**
 * Retrieves a byte array from a BufferedTask object for a chained task.
 */
public abstract class AwardResultFromBufferTask extends AwardResultHolder{
    public BufferedTask source;
    public byte payload[];

    /**
     * Callback that gets the byte array from the buffer task and calls onReady().
     */
    @Override
    public void onChildDone( Job parent ){
        // On failure payload keeps the setInput buffer and onReady() is never called.
        if( !parent.isSuccessful() ) onFailure( parent );
        else{ 
            // This shares source.data's array without a copy; it reads source, not the job passed
            // in.
            payload = source.data;
            onReady();
            }
        }

    /**
     * Starts chained task processing after the source task, or at once when there is none.
     */
    @Override
    public void execute(){
        if( source != null ) source.startAfter( this );
        else onReady();
        }

    /** 
     *  Chaining task implements this to continue once the input is ready
     */
    public abstract void onReady();

    /**
     * Sets the source buffer task and results byte array for this task.
     */
    public final AwardResultFromBufferTask setInput( BufferedTask parent, byte buffer[] ){
        // This resolves to AwardResultHolder.prepare(); the buffer is kept only when source is
        // null.
        prepare();
        source = parent;
        payload = buffer;
        return this;
        }

    /**
     * By default, this fails the task when the parent object task fails.
     */
    public void onFailure( Job parent ){
        // Subclasses may override this to react differently; the default passes the failed job to
        // failWith.
        failWith( parent );
        }
	}
