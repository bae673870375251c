package com.teltatra.async.tasks;

import com.teltatra.collections.AttributeList;

public abstract class FloatLeafBase extends Job {
  public AttributeList attributes;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final FloatLeafBase prepare() {
    self();

    return this;
  }

  public final FloatLeafBinding bind(final FloatLeafVisitor visitor, final String name) {
    return FloatLeafBinding.of(this, visitor, name);
  }
}
