/*
 * Job base holding a TredecenaryArrayList of bindings; prepare runs self and returns this, and
 * bind hands this job to DateLeafNotifier.create.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.TredecenaryArrayList;

public abstract class DateLeafBase extends Job {
  public TredecenaryArrayList bindings;

  public final DateLeafBase prepare() {
    self();

    return this;
  }

  public final DateLeafNotifier bind(final BrVisitor visitor, final String name) {
    return DateLeafNotifier.create(this, visitor, name);
  }
}
