/*
 * Wraps an ArrayLeafBase task as the child of a ForwardingNodeF and lets a DeferredReplyListener
 * visit the wrapper whenever it reports to its parent; create allocates one and init wires child,
 * handler and label.
 */
package com.teltatra.async.tasks;

/**
 * Wraps an array leaf task with a reply handler visitor
 */
public class ArrayLeafNotifier extends ForwardingNodeF{
    public DeferredReplyListener handler;

    public static ArrayLeafNotifier create( ArrayLeafBase task, DeferredReplyListener handler, String description ){
        return new ArrayLeafNotifier().init( task, handler, description );
        }

    public final ArrayLeafNotifier init( ArrayLeafBase task, DeferredReplyListener handler, String description ){
        super.setChild( task );
        this.handler = handler;
        // label is the inherited field that receives the description.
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
