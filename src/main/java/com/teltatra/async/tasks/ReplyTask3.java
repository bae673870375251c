package com.teltatra.async.tasks;

/**
 * Wraps a short leaf task with a reply handler visitor
 */
public class ReplyTask3 extends ShortLeafRelay{
    public BnVisitor handler;

    public static ReplyTask3 create( ShortLeafBase task, BnVisitor handler, String description ){
        return new ReplyTask3().init( task, handler, description );
        }

    public final ReplyTask3 init( ShortLeafBase task, BnVisitor handler, String description ){
        super.setDelegate( task );
        this.handler = handler;
        this.label = description;
        return this;
        }

    @Override
    public void notifyParent(){
        // The handler is called first, so it sees the task before the parent; a null handler stops
        // the parent notification.
        handler.accept( this );
        super.notifyParent();
        }
	}
