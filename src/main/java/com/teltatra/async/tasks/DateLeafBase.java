package com.teltatra.async.tasks;

import com.teltatra.collections.TredecenaryArrayList;

public abstract class DateLeafBase extends Job {
  public TredecenaryArrayList bindings;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final DateLeafBase prepare() {
    self();

    return this;
  }

  public final ReplyTask7 bind(final BrVisitor visitor, final String name) {
    return ReplyTask7.create(this, visitor, name);
  }
}
