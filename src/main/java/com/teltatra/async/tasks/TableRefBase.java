/*
 * Job base holding a RecordList of bindings, which the Join steps copy after success; prepare runs
 * self and returns this, and bind hands this job to TableRefNotifier.create.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.RecordList;

public abstract class TableRefBase extends Job {
  public RecordList bindings;

  public final TableRefBase prepare() {
    self();

    return this;
  }

  public final TableRefNotifier bind(final ChainedReplyListener visitor, final String name) {
    return TableRefNotifier.create(this, visitor, name);
  }
}
