/*
 * Sends each message to a listener or queues it for a batched send through the service client.
 * configure stores the transport, the listener and a new queue in static fields. It must therefore
 * run before dispatch or flushPending, and a later call replaces these fields for every instance.
 */
package com.teltatra.app.scripting;

import com.teltatra.collections.PagedRequestList;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;

public class EventDispatcher implements WrappedJobListener {
    public static EventDispatcher create(ServiceClient transport_, MessageListener listener_) {
        return new EventDispatcher().configure(transport_, listener_);
    }
    
    @Override
    public void visit(WrappedJob source) {
        if (!source.isSuccessful()) {
        }
    }
    
    /**
     * With no listener, the message waits in the queue until flushPending sends it.
     */
    public static void dispatch(PagedRequest message) {
        if (listener != null) {
            listener.onMessage(message);
        } else {
            queue.add(message);
        }
    }
    
    public final EventDispatcher configure(ServiceClient transport_, MessageListener listener_) {
        transport = transport_;
        listener = listener_;
        
        queue = PagedRequestList.create();
        
        return this;
    }
    
    public final void flushPending() {
        // Nothing is sent while signed out, and the queue is kept for a later attempt.
        if (!transport.isSignedIn() || queue.size() == 0) return;
        
        // Batch all queued messages and send them as a group
        transport.updateItems(queue).wrap(this, null).start();
        
        // Reset the message queue
        queue.clear();
    }
    
    public static void clear() {
    }
    
    public static ServiceClient transport;
    public static MessageListener listener;
    public static PagedRequestList queue;
}
