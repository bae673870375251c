/*
 * Job base holding a FriendRecord array; prepare runs self and returns this, and bind hands this
 * job to MatrixLeafNotifier.create.
 */
package com.teltatra.async.tasks;

import com.teltatra.itemservice.FriendRecord;

public abstract class MatrixLeafBase extends Job {
  public FriendRecord[] items;

  public final MatrixLeafBase prepare() {
    self();

    return this;
  }

  public final MatrixLeafNotifier bind(final PendingReplyListener visitor, final String name) {
    return MatrixLeafNotifier.create(this, visitor, name);
  }
}
