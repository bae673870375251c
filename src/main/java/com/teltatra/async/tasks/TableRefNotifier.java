/*
 * Pairs a TableRefBase task with a ChainedReplyListener. create is new plus init, and init sets
 * the task as the child of this ForwardingNodeE and stores handler and label. notifyParent lets
 * the handler visit this node before the inherited parent notification.
 */
package com.teltatra.async.tasks;

/**
 * Wraps a table ref task with a reply handler visitor
 */
public class TableRefNotifier extends ForwardingNodeE{
    public ChainedReplyListener handler;

    public static TableRefNotifier create( TableRefBase task, ChainedReplyListener handler, String description ){
        return new TableRefNotifier().init( task, handler, description );
        }

    public final TableRefNotifier init( TableRefBase task, ChainedReplyListener handler, String description ){
        super.setChild( task );
        this.handler = handler;
        this.label = description;
        return this;
        }

    @Override
    public void notifyParent(){
        // The handler runs ahead of the parent notification; if handler is null, the throw means
        // the parent is never notified.
        handler.visit( this );
        super.notifyParent();
        }
	}
