package com.teltatra.async.tasks;

import com.teltatra.collections.ZoneList;

public abstract class DoubleLeafBase extends Job {
  public ZoneList bindings;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final DoubleLeafBase prepare() {
    self();

    return this;
  }

  public final ReplyTask1 bind(final BlVisitor visitor, final String name) {
    return ReplyTask1.create(this, visitor, name);
  }
}
