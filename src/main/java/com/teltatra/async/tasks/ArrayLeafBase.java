package com.teltatra.async.tasks;

import com.teltatra.itemservice.ItemGhostStamp;

public abstract class ArrayLeafBase extends Job {
  public ItemGhostStamp[] stamps;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final ArrayLeafBase prepare() {
    self();

    return this;
  }

  public final ArrayLeafBinding bind(final ArrayLeafVisitor visitor, final String name) {
    return ArrayLeafBinding.of(this, visitor, name);
  }
}
