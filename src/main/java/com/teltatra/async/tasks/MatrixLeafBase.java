package com.teltatra.async.tasks;

import com.teltatra.itemservice.FriendRecord;

public abstract class MatrixLeafBase extends Job {
  public FriendRecord[] items;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final MatrixLeafBase prepare() {
    self();

    return this;
  }

  public final ReplyTask10 bind(final PendingReplyListener visitor, final String name) {
    return ReplyTask10.create(this, visitor, name);
  }
}
