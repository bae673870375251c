package com.teltatra.async.tasks;

/**
 * Takes the count from a parent CounterHolder2 task for a chained task
 */
public abstract class CounterTask2 extends ResolverTask{
    public CounterHolder2 counter;
    public int index;

    /**
     * Sets the source counter task and the initial index for this task.
     */
    public final CounterTask2 setInput( CounterHolder2 holder, int i ){
        // This resolves to ResolverTask.prepare(), which calls self() before counter and index are
        // set.
        prepare();
        counter = holder;
        index = i;
        return this;
        }

    /**
     * Callback that gets the count from the counter task and calls onReady().
     */
    @Override
    public void onChildDone( Job parent ){
        // On failure onReady() is not called and index stays as passed to setInput.
        if( !parent.isSuccessful() ) onFailure( parent );
        else{ 
            // The initial index is kept only without a counter; setInput(h, 2) with h.count 7
            // yields 7.
            index = counter.count;
            onReady();
            }
        }

    /**
     * Starts chained processing after the counter task, or at once when there is none.
     */
    @Override
    public void execute(){
        if( counter != null ) counter.startAfter( this );
        else onReady();
        }

    /** 
     *  Chaining task implements this to continue once the input is ready
     */
    public abstract void onReady();

    /**
     * By default, this fails the task when the parent counter task fails.
     */
    public void onFailure( Job parent ){
        failWith( parent );
        }
	}
