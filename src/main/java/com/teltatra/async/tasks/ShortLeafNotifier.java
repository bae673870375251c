/*
 * Pairs a ShortLeafBase task with a BnVisitor. create is new plus init, and init passes the task
 * to ShortLeafRelay.setDelegate and records handler and label. notifyParent lets the handler
 * accept this node before the inherited parent notification.
 */
package com.teltatra.async.tasks;

/**
 * Wraps a short leaf task with a reply handler visitor
 */
public class ShortLeafNotifier extends ShortLeafRelay{
    public BnVisitor handler;

    public static ShortLeafNotifier create( ShortLeafBase task, BnVisitor handler, String description ){
        return new ShortLeafNotifier().init( task, handler, description );
        }

    public final ShortLeafNotifier init( ShortLeafBase task, BnVisitor handler, String description ){
        super.setDelegate( task );
        this.handler = handler;
        this.label = description;
        return this;
        }

    @Override
    public void notifyParent(){
        // The handler is called first, so it sees the task before the parent; a null handler stops
        // the parent notification.
        handler.accept( this );
        super.notifyParent();
        }
	}
