/*
 * Job base holding an ExtentList of bindings; prepare runs self and returns this, and bind hands
 * this job to LongLeafNotifier.of.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.ExtentList;

public abstract class LongLeafBase extends Job {
  public ExtentList bindings;

  public final LongLeafBase prepare() {
    self();

    return this;
  }

  public final LongLeafNotifier bind(final BgVisitor visitor, final String name) {
    return LongLeafNotifier.of(this, visitor, name);
  }
}
