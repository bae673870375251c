package com.teltatra.async.tasks;

/**
 * Wraps a named ref task with a reply handler visitor
 */
public class ReplyTask11 extends ForwardingNodeH{
    public QueuedReplyListener handler;

    public static ReplyTask11 create( NamedRefBase task, QueuedReplyListener handler, String description ){
        return new ReplyTask11().init( task, handler, description );
        }

    public final ReplyTask11 init( NamedRefBase task, QueuedReplyListener handler, String description ){
        super.setChild( task );
        this.handler = handler;
        this.label = description;
        return this;
        }

    @Override
    public void notifyParent(){
        // The handler sees this task first, then the parent; a null handler throws before the
        // parent can be notified.
        handler.visit( this );
        super.notifyParent();
        }
	}
