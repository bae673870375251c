package com.teltatra.async.tasks;

import com.teltatra.collections.TredecenaryArrayList;

public abstract class DateLeafBase extends Job {
  public TredecenaryArrayList dateList;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final DateLeafBase prepare() {
    self();

    return this;
  }

  public final DateLeafBinding bind(final DateLeafVisitor visitor, final String name) {
    return DateLeafBinding.of(this, visitor, name);
  }
}
