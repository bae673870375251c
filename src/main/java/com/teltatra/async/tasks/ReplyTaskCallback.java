/*
 * Callback interface whose single onResult method receives a ReferenceNotifier.
 */
package com.teltatra.async.tasks;

public interface ReplyTaskCallback {
  public void onResult(ReferenceNotifier task);
}
