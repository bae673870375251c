/*
 * Job base holding a VertexList of bindings; prepare runs self and returns this, and bind hands
 * this job to IntLeafNotifier.of.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.VertexList;

public abstract class IntLeafBase extends Job {
  public VertexList bindings;

  public final IntLeafBase prepare() {
    self();

    return this;
  }

  public final IntLeafNotifier bind(final BfVisitor visitor, final String name) {
    return IntLeafNotifier.of(this, visitor, name);
  }
}
