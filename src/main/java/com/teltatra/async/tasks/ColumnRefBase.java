package com.teltatra.async.tasks;

import com.teltatra.core.collections.ColumnList;

/**
 * Holds only the column list, which ColumnStep reads once this job finishes.
 */
public abstract class ColumnRefBase extends Job {
  public ColumnList columns;
}
