/*
 * Abstract step on CursorTask that takes its String value from a NamedRefBase source: execute
 * passes itself to source.startAfter, and onChildDone copies source.text into value, then runs
 * apply.
 */
package com.teltatra.async.tasks;

public abstract class NamedCursorStep extends CursorTask {
  public NamedRefBase source;

  public String value;

  public final NamedCursorStep link(final NamedRefBase source,
                                    final String value) {
    prepare();

    this.source = source;

    this.value = value;

    return this;
  }

  @Override
  public void onChildDone(final Job job) {
    // A failed job skips the copy and apply and goes to onFailed.
    if (!job.isSuccessful()) {
      onFailed(job);
      return;
    }

    this.value = this.source.text;

    apply();
  }

  @Override
  public void execute() {
    if (source != null) {
      source.startAfter(this);
    } else {
      apply();
    }
  }

  public abstract void apply();

  public void onFailed(final Job job) {
    failWith(job);
  }
}
