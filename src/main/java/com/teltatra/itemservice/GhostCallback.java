/*
 * Receives the finished Job once LiveGhostSync has handled a ghost stamp reply.
 */
package com.teltatra.itemservice;

import com.teltatra.async.tasks.Job;

public interface GhostCallback {
    void onDone(Job finished);
}
