package com.teltatra.async.tasks;

import com.teltatra.core.collections.TableList;

public abstract class TableRefBase extends Job {
  public TableList tables;

  /**
   * Runs self() and returns this, so setup calls can be chained.
   */
  public final TableRefBase prepare() {
    self();

    return this;
  }

  public final TableRefBinding bind(final TableRefVisitor visitor, final String name) {
    return TableRefBinding.of(this, visitor, name);
  }
}
