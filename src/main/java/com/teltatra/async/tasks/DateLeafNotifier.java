/*
 * Wraps a DateLeafBase task as the child of a ForwardingNodeD and has a BrVisitor accept the
 * wrapper each time it reports to its parent; create allocates one and init wires child, handler
 * and label.
 */
package com.teltatra.async.tasks;

/**
 * Wraps a date leaf task with a reply handler visitor
 */
public class DateLeafNotifier extends ForwardingNodeD{
    public BrVisitor handler;

    public static DateLeafNotifier create( DateLeafBase task, BrVisitor handler, String description ){
        return new DateLeafNotifier().init( task, handler, description );
        }

    public final DateLeafNotifier init( DateLeafBase task, BrVisitor handler, String description ){
        super.setChild( task );
        this.handler = handler;
        // label is the inherited field that receives the description.
        this.label = description;
        return this;
        }

    @Override
    public void notifyParent(){
        // The handler is visited before the parent is notified; a null handler throws here and
        // blocks the parent notification.
        handler.accept( this );
        super.notifyParent();
        }
	}
