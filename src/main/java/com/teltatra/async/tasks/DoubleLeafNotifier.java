/*
 * Wraps a DoubleLeafBase task as the delegate of a DoubleLeafRelay and has a BlVisitor accept the
 * wrapper each time it reports to its parent; create allocates one and init wires delegate,
 * handler and label.
 */
package com.teltatra.async.tasks;

/**
 * Wraps a double leaf task with a reply handler visitor
 */
public class DoubleLeafNotifier extends DoubleLeafRelay{
    public BlVisitor handler;

    public static DoubleLeafNotifier create( DoubleLeafBase task, BlVisitor handler, String description ){
        return new DoubleLeafNotifier().init( task, handler, description );
        }

    public final DoubleLeafNotifier init( DoubleLeafBase task, BlVisitor handler, String description ){
        super.setDelegate( task );
        this.handler = handler;
        // label is the inherited field that receives the description.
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
