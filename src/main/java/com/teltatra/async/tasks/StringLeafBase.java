package com.teltatra.async.tasks;

import com.teltatra.core.collections.StringLeafList;

public abstract class StringLeafBase extends Job {
  public StringLeafList stringList;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final StringLeafBase prepare() {
    self();

    return this;
  }

  public final StringLeafBinding bind(final StringLeafVisitor visitor, final String name) {
    return StringLeafBinding.of(this, visitor, name);
  }
}
