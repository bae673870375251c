package com.teltatra.async.tasks;

import com.teltatra.collections.AttributeList;

public abstract class FloatLeafBase extends Job {
  public AttributeList bindings;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final FloatLeafBase prepare() {
    self();

    return this;
  }

  public final ReplyTask2 bind(final BmVisitor visitor, final String name) {
    return ReplyTask2.create(this, visitor, name);
  }
}
