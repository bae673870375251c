/*
 * Hands a BufferedTask's bytes to a subclass's onReady, on top of ReceiptResultTask's ServiceError
 * descriptor and startChain. setInput prepares the task and stores source and a starting payload.
 * execute starts source with this task as its parent, or calls onReady straight away when there is
 * no source. onChildDone swaps in source.data and calls onReady, or routes a failure to onFailure,
 * which fails this task by default.
 */
package com.teltatra.async.tasks;

/**
 * Retrieves a byte array from a BufferedTask object for a chained task.
 */
public abstract class ReceiptResultFromBufferTask extends ReceiptResultTask{
    public BufferedTask source;
    public byte payload[];

    /**
     * Sets the source buffer task and results byte array for this task.
     */
    public final ReceiptResultFromBufferTask setInput( BufferedTask parent, byte results[] ){
    	// This is ReceiptResultTask.prepare, which runs self() before source and payload are set.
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
        // On failure payload keeps the array given to setInput and onReady() is skipped.
        if( !parent.isSuccessful() ) onFailure( parent );
        else{ 
            // This replaces the setInput array with source.data, sharing it; it reads source, not
            // the job passed in.
            payload = source.data;
            onReady();
            }
        }

    /**
     * Starts chained task processing after the source task, or at once when there is none.
     */
    @Override
    public void execute(){
        // Without a source, onReady() runs immediately on the buffer given to setInput.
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
