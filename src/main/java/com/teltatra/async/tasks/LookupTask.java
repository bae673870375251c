package com.teltatra.async.tasks;

import com.teltatra.collections.HandleList;

/**
 * Takes the HandleList from a parent LookupHolder task for a chained task
 */
public abstract class LookupTask extends TableHolder{
    public LookupHolder lookup;
    public HandleList handles;

    /**
     * Sets the source lookup task and the initial list for this task.
     */
    public final LookupTask setInput( LookupHolder holder, HandleList h ){
    	// This resolves to TableHolder.prepare(), which calls self() before the inputs are stored.
    	prepare();
        lookup = holder;
        handles = h;
        return this;
        }

    /**
     * Callback that gets the list from the lookup task and calls onReady().
     */
    @Override
    public void onChildDone( Job parent ){
        // On failure handles keeps the list passed to setInput and onReady() is not called.
        if( !parent.isSuccessful() ) onFailure( parent );
        else{ 
            // lookup is the source job; lookup.lookup is its HandleList, shared by reference.
            handles = lookup.lookup;
            onReady();
            }
        }

    /**
     * Starts chained processing after the lookup task, or at once when there is none.
     */
    @Override
    public void execute(){
        if( lookup != null ) lookup.startAfter( this );
        else onReady();
        }

    /** 
     *  Chaining task implements this to continue once the input is ready
     */
    public abstract void onReady();

    /**
     * By default, this fails the task when the parent lookup task fails.
     */
    public void onFailure( Job parent ){
        failWith( parent );
        }
	}
