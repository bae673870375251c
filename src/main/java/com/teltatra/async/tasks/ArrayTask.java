package com.teltatra.async.tasks;

/**
 * Takes the integer array from a parent ArrayHolder2 task for a chained task
 */
public abstract class ArrayTask extends TableRefBase{
    public ArrayHolder2 arrays;
    public int []values;

    /**
     * Sets the source array task and the initial values for this task.
     */
    public final ArrayTask setInput( ArrayHolder2 holder, int []v ){
    	prepare();
        arrays = holder;
        values = v;
        return this;
        }

    /**
     * Callback that gets the array from the source task and calls onReady().
     */
    @Override
    public void onChildDone( Job parent ){
        if( !parent.isSuccessful() ) onFailure( parent );
        else{ 
            // values now shares arrays.values; the array is not copied, so writes through either
            // job are seen by both.
            values = arrays.values;
            onReady();
            }
        }

    /**
     * Starts chained processing after the source task, or at once when there is none.
     */
    @Override
    public void execute(){
        // Without a source job, onReady() runs on the array given to setInput, used as given even
        // if null.
        if( arrays != null ) arrays.startAfter( this );
        else onReady();
        }

    /** 
     *  Chaining task implements this to continue once the input is ready
     */
    public abstract void onReady();

    /**
     * By default, this fails the task when the parent array task fails.
     */
    public void onFailure( Job parent ){
        failWith( parent );
        }
	}
