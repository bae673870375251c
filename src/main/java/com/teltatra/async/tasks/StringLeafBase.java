/*
 * Job base holding a UserInfoArray of bindings; prepare runs self and returns this, and bind hands
 * this job to StringLeafNotifier.create.
 */
package com.teltatra.async.tasks;

import com.teltatra.app.collections.UserInfoArray;

public abstract class StringLeafBase extends Job {
  public UserInfoArray bindings;

  public final StringLeafBase prepare() {
    self();

    return this;
  }

  public final StringLeafNotifier bind(final BqVisitor visitor, final String name) {
    return StringLeafNotifier.create(this, visitor, name);
  }
}
