/*
 * Pairs a NamedRefBase task with a QueuedReplyListener. create is new plus init, and init sets the
 * task as the child of this ForwardingNodeH and records handler and label. notifyParent gives the
 * handler this node before the inherited notification reaches the parent.
 */
package com.teltatra.async.tasks;

/**
 * Wraps a named ref task with a reply handler visitor
 */
public class NamedRefNotifier extends ForwardingNodeH{
    public QueuedReplyListener handler;

    public static NamedRefNotifier create( NamedRefBase task, QueuedReplyListener handler, String description ){
        return new NamedRefNotifier().init( task, handler, description );
        }

    public final NamedRefNotifier init( NamedRefBase task, QueuedReplyListener handler, String description ){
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
