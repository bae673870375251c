/*
 * Job base holding one boolean flag; prepare runs self and returns this.
 */
package com.teltatra.async.tasks;

public abstract class FlagBase extends Job {
  public boolean flag;

  public final FlagBase prepare() {
    self();

    return this;
  }
}
