/*
 * Callback interface whose single onResult method receives a DescriptorArrayNotifier.
 */
package com.teltatra.async.tasks;

public interface ResultTaskCallback {
  public void onResult(DescriptorArrayNotifier task);
}
