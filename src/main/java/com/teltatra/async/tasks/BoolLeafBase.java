package com.teltatra.async.tasks;

import com.teltatra.collections.SlotList;

public abstract class BoolLeafBase extends Job {
  public SlotList slots;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final BoolLeafBase prepare() {
    self();

    return this;
  }

  public final BoolLeafBinding bind(final BoolLeafVisitor visitor, final String name) {
    return BoolLeafBinding.of(this, visitor, name);
  }
}
