package com.teltatra.async.tasks;

/**
 * Wraps an array leaf task with a reply handler visitor
 */
public class ReplyTask9 extends ForwardingNodeF{
    public DeferredReplyListener handler;

    public static ReplyTask9 create( ArrayLeafBase task, DeferredReplyListener handler, String description ){
        return new ReplyTask9().init( task, handler, description );
        }

    public final ReplyTask9 init( ArrayLeafBase task, DeferredReplyListener handler, String description ){
        super.setChild( task );
        this.handler = handler;
        this.label = description;
        return this;
        }

    @Override
    public void notifyParent(){
        // The handler sees the task before the parent; a null handler throws and
        // super.notifyParent() does not run.
        handler.visit( this );
        super.notifyParent();
        }
	}
