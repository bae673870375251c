package com.teltatra.async.tasks;

import com.teltatra.collections.AdapterList;

public abstract class ShortLeafBase extends Job {
  public AdapterList adapters;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final ShortLeafBase prepare() {
    self();

    return this;
  }

  public final ShortLeafBinding bind(final ShortLeafVisitor visitor, final String name) {
    return ShortLeafBinding.of(this, visitor, name);
  }
}
