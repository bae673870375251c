package com.teltatra.async.tasks;

import com.teltatra.itemservice.ItemGhostStamp;

public abstract class ArrayLeafBase extends Job {
  public ItemGhostStamp[] items;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final ArrayLeafBase prepare() {
    self();

    return this;
  }

  public final ReplyTask9 bind(final DeferredReplyListener visitor, final String name) {
    return ReplyTask9.create(this, visitor, name);
  }
}
