package com.teltatra.async.tasks;

/**
 * Handler called with the reply of a ReceiptResultTask chain
 */
public interface ResultVisitor{
    /**
     * This receives the reply task itself; ReceiptResultTask.startChain takes this handler type.
     */
    void visit( DescriptorNotifier task );
    }
