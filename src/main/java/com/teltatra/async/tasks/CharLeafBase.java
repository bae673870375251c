package com.teltatra.async.tasks;

import com.teltatra.core.collections.CharLeafList;

public abstract class CharLeafBase extends Job {
  public CharLeafList charList;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final CharLeafBase prepare() {
    self();

    return this;
  }

  public final CharLeafBinding bind(final CharLeafVisitor visitor, final String name) {
    return CharLeafBinding.of(this, visitor, name);
  }
}
