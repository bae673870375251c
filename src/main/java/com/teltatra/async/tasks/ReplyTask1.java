package com.teltatra.async.tasks;

/**
 * Wraps a double leaf task with a reply handler visitor
 */
public class ReplyTask1 extends DoubleLeafRelay{
    public BlVisitor handler;

    public static ReplyTask1 create( DoubleLeafBase task, BlVisitor handler, String description ){
        return new ReplyTask1().init( task, handler, description );
        }

    public final ReplyTask1 init( DoubleLeafBase task, BlVisitor handler, String description ){
        super.setDelegate( task );
        this.handler = handler;
        this.label = description;
        return this;
        }

    @Override
    public void notifyParent(){
        // The handler sees this task before the parent does; a null handler throws here and the
        // parent is never notified.
        handler.accept( this );
        super.notifyParent();
        }
	}
