/*
 * Job base holding a text string, which the Named steps copy after success; prepare runs self and
 * returns this, and bind hands this job to NamedRefNotifier.create.
 */
package com.teltatra.async.tasks;

public abstract class NamedRefBase extends Job {
  public String text;

  public final NamedRefBase prepare() {
    self();

    return this;
  }

  public final NamedRefNotifier bind(final QueuedReplyListener visitor, final String name) {
    return NamedRefNotifier.create(this, visitor, name);
  }
}
