package com.teltatra.async.tasks;

/**
 * Wraps a matrix leaf task with a reply handler visitor
 */
public class ReplyTask10 extends ForwardingNodeG{
    public PendingReplyListener handler;

    public static ReplyTask10 create( MatrixLeafBase task, PendingReplyListener handler, String description ){
        return new ReplyTask10().init( task, handler, description );
        }

    public final ReplyTask10 init( MatrixLeafBase task, PendingReplyListener handler, String description ){
        super.setChild( task );
        this.handler = handler;
        this.label = description;
        return this;
        }

    @Override
    public void notifyParent(){
        // The handler is called before the parent; if handler is null, this throws and the parent
        // notification is skipped.
        handler.visit( this );
        super.notifyParent();
        }
	}
