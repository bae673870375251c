/*
 * Job base holding a RezQuestLoadStateResponseList of orders; prepare runs self and returns this.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.RezQuestLoadStateResponseList;

public abstract class OrderBase extends Job {
  public RezQuestLoadStateResponseList orders;

  public final OrderBase prepare() {
    self();

    return this;
  }
}
