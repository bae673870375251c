package com.teltatra.async.tasks;

import com.teltatra.collections.ExtentList;

public abstract class LongLeafBase extends Job {
  public ExtentList extents;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final LongLeafBase prepare() {
    self();

    return this;
  }

  public final LongLeafBinding bind(final LongLeafVisitor visitor, final String name) {
    return LongLeafBinding.of(this, visitor, name);
  }
}
