/*
 * Job base holding a SlotList of bindings; prepare runs self and returns this, and bind hands this
 * job to BoolLeafNotifier.of.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.SlotList;

public abstract class BoolLeafBase extends Job {
  public SlotList bindings;

  public final BoolLeafBase prepare() {
    self();

    return this;
  }

  public final BoolLeafNotifier bind(final BaVisitor visitor, final String name) {
    return BoolLeafNotifier.of(this, visitor, name);
  }
}
