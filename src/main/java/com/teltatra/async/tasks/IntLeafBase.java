package com.teltatra.async.tasks;

import com.teltatra.collections.VertexList;

public abstract class IntLeafBase extends Job {
  public VertexList vertices;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final IntLeafBase prepare() {
    self();

    return this;
  }

  public final IntLeafBinding bind(final IntLeafVisitor visitor, final String name) {
    return IntLeafBinding.of(this, visitor, name);
  }
}
