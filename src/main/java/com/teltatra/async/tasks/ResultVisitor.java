package com.teltatra.async.tasks;

/**
 * Handler called with the reply of a DescriptorTask1 chain
 */
public interface ResultVisitor{
    /**
     * This receives the reply task itself; DescriptorTask1.startChain takes this handler type.
     */
    void visit( DescriptorNotifier task );
    }
