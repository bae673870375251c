package com.teltatra.async.tasks;

import com.teltatra.itemservice.FriendRecord;

public abstract class MatrixLeafBase extends Job {
  public FriendRecord[] friends;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final MatrixLeafBase prepare() {
    self();

    return this;
  }

  public final MatrixLeafBinding bind(final MatrixLeafVisitor visitor, final String name) {
    return MatrixLeafBinding.of(this, visitor, name);
  }
}
