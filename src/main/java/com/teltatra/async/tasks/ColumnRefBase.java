/*
 * Job base exposing a public columns list, which ColumnStep copies after success.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.PagedRequestList;

public abstract class ColumnRefBase extends Job {
  public PagedRequestList columns;
}
