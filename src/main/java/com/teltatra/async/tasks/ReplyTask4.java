package com.teltatra.async.tasks;

/**
 * Wraps a byte leaf task with a reply handler visitor
 */
public class ReplyTask4 extends ForwardingNodeA{
    public BoVisitor handler;

    public static ReplyTask4 create( ByteLeafBase task, BoVisitor handler, String description ){
        return new ReplyTask4().init( task, handler, description );
        }

    public final ReplyTask4 init( ByteLeafBase task, BoVisitor handler, String description ){
        super.setChild( task );
        this.handler = handler;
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
