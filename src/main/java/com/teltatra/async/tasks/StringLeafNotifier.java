/*
 * Pairs a StringLeafBase task with a BqVisitor. create is new plus init, and init makes the task
 * the child of this ForwardingNodeC and records handler and label. notifyParent lets the handler
 * accept this node before the inherited notification reaches the parent.
 */
package com.teltatra.async.tasks;

/**
 * Wraps a string leaf task with a reply handler visitor
 */
public class StringLeafNotifier extends ForwardingNodeC{
    public BqVisitor handler;

    public static StringLeafNotifier create( StringLeafBase task, BqVisitor handler, String description ){
        return new StringLeafNotifier().init( task, handler, description );
        }

    public final StringLeafNotifier init( StringLeafBase task, BqVisitor handler, String description ){
        super.setChild( task );
        this.handler = handler;
        this.label = description;
        return this;
        }

    @Override
    public void notifyParent(){
        // The order matters: the handler runs first, then the parent. A null handler throws before
        // the parent is notified.
        handler.accept( this );
        super.notifyParent();
        }
	}
