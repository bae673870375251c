/*
 * Job base holding an AttributeList of bindings; prepare runs self and returns this, and bind
 * hands this job to FloatLeafNotifier.create.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.AttributeList;

public abstract class FloatLeafBase extends Job {
  public AttributeList bindings;

  public final FloatLeafBase prepare() {
    self();

    return this;
  }

  public final FloatLeafNotifier bind(final BmVisitor visitor, final String name) {
    return FloatLeafNotifier.create(this, visitor, name);
  }
}
