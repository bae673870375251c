package com.teltatra.async.tasks;

import com.teltatra.core.collections.AliasList;

public abstract class AliasBase extends Job {
  public AliasList aliases;

  /**
   * Runs self() and returns this, so setup calls can be chained.
   */
  public final AliasBase prepare() {
    self();

    return this;
  }
}
