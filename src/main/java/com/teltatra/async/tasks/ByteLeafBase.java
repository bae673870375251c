package com.teltatra.async.tasks;

import com.teltatra.core.collections.ByteLeafList;

public abstract class ByteLeafBase extends Job {
  public ByteLeafList byteList;

  /**
   * Runs self() and returns this, so the call can be chained with bind.
   */
  public final ByteLeafBase prepare() {
    self();

    return this;
  }

  public final ByteLeafBinding bind(final ByteLeafVisitor visitor, final String name) {
    return ByteLeafBinding.of(this, visitor, name);
  }
}
