/*
 * Wraps a CharLeafBase task as the child of a ForwardingNodeB and has a BpVisitor accept the
 * wrapper each time it reports to its parent; create allocates one and init wires child, handler
 * and label.
 */
package com.teltatra.async.tasks;

/**
 * Wraps a char leaf task with a reply handler visitor
 */
public class CharLeafNotifier extends ForwardingNodeB{
    public BpVisitor handler;

    public static CharLeafNotifier create( CharLeafBase task, BpVisitor handler, String description ){
        return new CharLeafNotifier().init( task, handler, description );
        }

    public final CharLeafNotifier init( CharLeafBase task, BpVisitor handler, String description ){
        super.setChild( task );
        this.handler = handler;
        // label is the inherited field that receives the description.
        this.label = description;
        return this;
        }

    @Override
    public void notifyParent(){
        // The handler sees this task ahead of the parent; if handler is null, the exception skips
        // super.notifyParent().
        handler.accept( this );
        super.notifyParent();
        }
	}
