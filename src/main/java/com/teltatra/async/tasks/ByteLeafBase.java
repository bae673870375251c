/*
 * Job base holding a PersonEntity2Array of bindings; prepare runs self and returns this, and bind
 * hands this job to ByteLeafNotifier.create.
 */
package com.teltatra.async.tasks;

import com.teltatra.app.collections.PersonEntity2Array;

public abstract class ByteLeafBase extends Job {
  public PersonEntity2Array bindings;

  public final ByteLeafBase prepare() {
    self();

    return this;
  }

  public final ByteLeafNotifier bind(final BoVisitor visitor, final String name) {
    return ByteLeafNotifier.create(this, visitor, name);
  }
}
