package com.teltatra.async.tasks;

/**
 * Wraps a char leaf task with a reply handler visitor
 */
public class ReplyTask5 extends ForwardingNodeB{
    public BpVisitor handler;

    public static ReplyTask5 create( CharLeafBase task, BpVisitor handler, String description ){
        return new ReplyTask5().init( task, handler, description );
        }

    public final ReplyTask5 init( CharLeafBase task, BpVisitor handler, String description ){
        super.setChild( task );
        this.handler = handler;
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
