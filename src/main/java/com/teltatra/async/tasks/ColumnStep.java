/*
 * Abstract step that takes its PagedRequestList from a ColumnRefBase source: execute passes itself
 * to source.startAfter, and onChildDone copies source.columns into value, then runs apply.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.PagedRequestList;

public abstract class ColumnStep extends IntArrayHolder {
  public ColumnRefBase source;

  public PagedRequestList value;

  public final ColumnStep link(final ColumnRefBase source,
                               final PagedRequestList value) {
    prepare();

    this.source = source;

    this.value = value;

    return this;
  }

  @Override
  public void onChildDone(final Job job) {
    // On failure, value is not copied and apply is not run; onFailed passes the job to failWith.
    if (!job.isSuccessful()) {
      onFailed(job);
      return;
    }

    this.value = this.source.columns;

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
