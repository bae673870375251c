/*
 * Job base holding an items array; prepare runs self and returns this, and bind hands this job,
 * visitor and name to ArrayLeafNotifier.create.
 */
package com.teltatra.async.tasks;

import com.teltatra.itemservice.ItemGhostStamp;

public abstract class ArrayLeafBase extends Job {
  public ItemGhostStamp[] items;

  public final ArrayLeafBase prepare() {
    self();

    return this;
  }

  public final ArrayLeafNotifier bind(final DeferredReplyListener visitor, final String name) {
    return ArrayLeafNotifier.create(this, visitor, name);
  }
}
