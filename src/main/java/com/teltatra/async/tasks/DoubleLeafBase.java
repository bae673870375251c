package com.teltatra.async.tasks;

import com.teltatra.collections.ZoneList;

public abstract class DoubleLeafBase extends Job {
  public ZoneList zones;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final DoubleLeafBase prepare() {
    self();

    return this;
  }

  public final DoubleLeafBinding bind(final DoubleLeafVisitor visitor, final String name) {
    return DoubleLeafBinding.of(this, visitor, name);
  }
}
