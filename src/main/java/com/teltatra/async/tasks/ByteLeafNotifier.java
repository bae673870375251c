/*
 * Wraps a ByteLeafBase task as the child of a ForwardingNodeA and has a BoVisitor accept the
 * wrapper each time it reports to its parent; create allocates one and init wires child, handler
 * and label.
 */
package com.teltatra.async.tasks;

/**
 * Wraps a byte leaf task with a reply handler visitor
 */
public class ByteLeafNotifier extends ForwardingNodeA{
    public BoVisitor handler;

    public static ByteLeafNotifier create( ByteLeafBase task, BoVisitor handler, String description ){
        return new ByteLeafNotifier().init( task, handler, description );
        }

    public final ByteLeafNotifier init( ByteLeafBase task, BoVisitor handler, String description ){
        super.setChild( task );
        this.handler = handler;
        // label is the inherited field that receives the description.
        this.label = description;
        return this;
        }

    @Override
    public void notifyParent(){
        // The handler runs before the parent is notified; with a null handler this throws and the
        // parent never hears back.
        handler.accept( this );
        super.notifyParent();
        }
	}
