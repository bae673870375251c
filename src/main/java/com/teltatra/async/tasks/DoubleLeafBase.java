/*
 * Job base holding a ZoneList of bindings; prepare runs self and returns this, and bind hands this
 * job to DoubleLeafNotifier.create.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.ZoneList;

public abstract class DoubleLeafBase extends Job {
  public ZoneList bindings;

  public final DoubleLeafBase prepare() {
    self();

    return this;
  }

  public final DoubleLeafNotifier bind(final BlVisitor visitor, final String name) {
    return DoubleLeafNotifier.create(this, visitor, name);
  }
}
