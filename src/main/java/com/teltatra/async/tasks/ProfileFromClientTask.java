/*
 * Waits on a ClientRequest and hands its FacebookAuth client to a subclass's onReady. setInput
 * prepares the task and stores request and a fallback client. execute starts request with this
 * task as its parent, or calls onReady at once when request is null. onChildDone then copies
 * request.client and calls onReady, or on failure calls onFailure, which by default fails this
 * task with the request's failure.
 */
package com.teltatra.async.tasks;

import com.teltatra.facebook.FacebookAuth;

/**
 * Takes the FacebookAuth object from a ClientRequest task for a chained task.
 */
public abstract class ProfileFromClientTask extends ListenerTask{
    public ClientRequest request;
    public FacebookAuth client;

    /**
     * Sets the service request object and authenticated client object for this task.
     */
    public final ProfileFromClientTask setInput( ClientRequest request, FacebookAuth client ){
    	// This resolves to ListenerTask.prepare(), which calls self() before request and client
    	// are stored.
    	prepare();
        this.request = request;
        this.client = client;
        return this;
        }

    /**
     * Callback that gets the client object from the service request task and calls onReady().
     */
    @Override
    public void onChildDone( Job parent ){
        // On failure onReady() is skipped and client keeps the value given to setInput.
        if( !parent.isSuccessful() ) onFailure( parent );
        else{ 
            // The client argument of setInput survives only when request is null.
            client = request.client;
            onReady();
            }
        }

    /**
     * Starts chained processing after the request task, or at once when there is none.
     */
    @Override
    public void execute(){
        // Passing this makes the request report back through onChildDone, so onReady waits for the
        // request to finish.
        if( request != null ) request.startAfter( this );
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
