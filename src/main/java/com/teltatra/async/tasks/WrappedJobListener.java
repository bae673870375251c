/*
 * Single-method callback that receives a WrappedJob, so a lambda fits.
 */
package com.teltatra.async.tasks;

public interface WrappedJobListener {
    void visit(WrappedJob task);
}
