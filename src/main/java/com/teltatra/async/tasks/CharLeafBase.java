package com.teltatra.async.tasks;

import com.teltatra.app.collections.RandomRewardArray;

public abstract class CharLeafBase extends Job {
  public RandomRewardArray bindings;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final CharLeafBase prepare() {
    self();

    return this;
  }

  public final ReplyTask5 bind(final BpVisitor visitor, final String name) {
    return ReplyTask5.create(this, visitor, name);
  }
}
