/*
 * Job base exposing a public ServiceClient, which RowStep copies after success.
 */
package com.teltatra.async.tasks;

import com.teltatra.itemservice.ServiceClient;

public abstract class RowRefBase extends Job {
  public ServiceClient client;
}
