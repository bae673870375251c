package com.teltatra.async.tasks;

import com.teltatra.core.collections.OrderList;

public abstract class OrderBase extends Job {
  public OrderList orders;

  /**
   * Runs self() and returns this, so setup calls can be chained.
   */
  public final OrderBase prepare() {
    self();

    return this;
  }
}
