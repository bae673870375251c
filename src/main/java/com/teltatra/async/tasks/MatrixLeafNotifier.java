/*
 * Pairs a MatrixLeafBase task with a PendingReplyListener. create is new plus init, and init makes
 * the task the child of this ForwardingNodeG and records handler and label. notifyParent lets the
 * handler visit this node before the inherited notification reaches the parent.
 */
package com.teltatra.async.tasks;

/**
 * Wraps a matrix leaf task with a reply handler visitor
 */
public class MatrixLeafNotifier extends ForwardingNodeG{
    public PendingReplyListener handler;

    public static MatrixLeafNotifier create( MatrixLeafBase task, PendingReplyListener handler, String description ){
        return new MatrixLeafNotifier().init( task, handler, description );
        }

    public final MatrixLeafNotifier init( MatrixLeafBase task, PendingReplyListener handler, String description ){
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
