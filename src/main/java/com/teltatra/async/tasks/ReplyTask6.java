package com.teltatra.async.tasks;

/**
 * Wraps a string leaf task with a reply handler visitor
 */
public class ReplyTask6 extends ForwardingNodeC{
    public BqVisitor handler;

    public static ReplyTask6 create( StringLeafBase task, BqVisitor handler, String description ){
        return new ReplyTask6().init( task, handler, description );
        }

    public final ReplyTask6 init( StringLeafBase task, BqVisitor handler, String description ){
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
