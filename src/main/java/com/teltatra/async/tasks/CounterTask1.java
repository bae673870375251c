package com.teltatra.async.tasks;

/**
 * Takes the count from a parent CounterHolder1 task for a chained task
 */
public abstract class CounterTask1 extends ResolverTask{
    public CounterHolder1 counter;
    public int index;

    /**
     * Sets the source counter task and the initial index for this task.
     */
    public final CounterTask1 setInput( CounterHolder1 holder, int i ){
    	// This resolves to ResolverTask.prepare(), which calls self() before the inputs are
    	// stored.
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
        // On failure index keeps the setInput value and onReady() is skipped.
        if( !parent.isSuccessful() ) onFailure( parent );
        else{ 
            // This overwrites the initial index with the holder's count: setInput(h, 0) with
            // h.count 5 gives index 5.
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
