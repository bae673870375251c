package com.teltatra.async.tasks;

/**
 * Wraps a float leaf task with a reply handler visitor
 */
public class ReplyTask2 extends FloatLeafRelay{
    public BmVisitor handler;

    public static ReplyTask2 create( FloatLeafBase task, BmVisitor handler, String description ){
        return new ReplyTask2().init( task, handler, description );
        }

    public final ReplyTask2 init( FloatLeafBase task, BmVisitor handler, String description ){
        super.setDelegate( task );
        this.handler = handler;
        this.label = description;
        return this;
        }

    @Override
    public void notifyParent(){
        // Runs the handler before notifying the parent; if handler is null this throws and
        // super.notifyParent() is never reached.
        handler.accept( this );
        super.notifyParent();
        }
	}
