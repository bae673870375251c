/*
 * Wraps a FloatLeafBase task as the delegate of a FloatLeafRelay and has a BmVisitor accept the
 * wrapper each time it reports to its parent; create allocates one and init wires delegate,
 * handler and label.
 */
package com.teltatra.async.tasks;

/**
 * Wraps a float leaf task with a reply handler visitor
 */
public class FloatLeafNotifier extends FloatLeafRelay{
    public BmVisitor handler;

    public static FloatLeafNotifier create( FloatLeafBase task, BmVisitor handler, String description ){
        return new FloatLeafNotifier().init( task, handler, description );
        }

    public final FloatLeafNotifier init( FloatLeafBase task, BmVisitor handler, String description ){
        super.setDelegate( task );
        this.handler = handler;
        // label is the inherited field that receives the description.
        this.label = description;
        return this;
        }

    @Override
    public void notifyParent(){
        // Runs the handler before notifying the parent; if handler is null this throws and
        // super.notifyParent() is never reached.
        handler.accept( this );
        super.notifyParent();
        }
	}
