/*
 * Job base holding a WorldData field; prepare runs self and returns this.
 */
package com.teltatra.async.tasks;

import com.teltatra.itemservice.WorldData;

public abstract class ConstraintBase extends Job {
  public WorldData worldData;

  public final ConstraintBase prepare() {
    self();

    return this;
  }
}
