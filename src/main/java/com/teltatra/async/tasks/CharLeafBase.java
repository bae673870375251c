/*
 * Job base holding a RandomRewardArray of bindings; prepare runs self and returns this, and bind
 * hands this job to CharLeafNotifier.create.
 */
package com.teltatra.async.tasks;

import com.teltatra.app.collections.RandomRewardArray;

public abstract class CharLeafBase extends Job {
  public RandomRewardArray bindings;

  public final CharLeafBase prepare() {
    self();

    return this;
  }

  public final CharLeafNotifier bind(final BpVisitor visitor, final String name) {
    return CharLeafNotifier.create(this, visitor, name);
  }
}
