/*
 * Job base holding an aliases list; prepare runs self and returns this.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.QuestLogicList;

public abstract class AliasBase extends Job {
  public QuestLogicList aliases;

  public final AliasBase prepare() {
    self();

    return this;
  }
}
