/*
 * Job base holding an AdapterList of bindings; prepare runs self and returns this, and bind hands
 * this job to ShortLeafNotifier.create.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.AdapterList;

public abstract class ShortLeafBase extends Job {
  public AdapterList bindings;

  public final ShortLeafBase prepare() {
    self();

    return this;
  }

  public final ShortLeafNotifier bind(final BnVisitor visitor, final String name) {
    return ShortLeafNotifier.create(this, visitor, name);
  }
}
