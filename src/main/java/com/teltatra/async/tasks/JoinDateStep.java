/*
 * Abstract step that takes its RecordList from a TableRefBase source: execute passes itself to
 * source.startAfter, and onChildDone copies source.bindings into value, then runs apply.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.RecordList;

public abstract class JoinDateStep extends DateLeafBase {
  public TableRefBase source;

  public RecordList value;

  public final JoinDateStep link(final TableRefBase source,
                                 final RecordList value) {
    prepare();

    this.source = source;

    this.value = value;

    return this;
  }

  @Override
  public void onChildDone(final Job job) {
    // On failure, the copy and apply are skipped; onFailed passes the job to failWith.
    if (!job.isSuccessful()) {
      onFailed(job);
      return;
    }

    this.value = this.source.bindings;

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
