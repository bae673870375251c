/*
 * Result job on CheckedArrayHolder carrying an int array plus an ok flag, error code and message.
 * Create builds one via init, which calls prepare, stores the status fields and puts the array
 * into the inherited values field.
 */
package com.teltatra.async.tasks;

public class IntArrayResult extends CheckedArrayHolder {
  public boolean ok;

  public int errorCode;

  public String errorMessage;

  /**
   * When ok is false, errorMessage and errorCode are copied into the inherited message and code
   * before ok is returned.
   */
  @Override
  public boolean isSync() {
    if (!ok) {
      message = errorMessage;
      code = errorCode;
    }

    return ok;
  }

  public static IntArrayResult create(final int[] value,
                                      final boolean ok,
                                      final int errorCode,
                                      final String errorMessage) {
    return new IntArrayResult().init(value, ok, errorCode, errorMessage);
  }

  public final IntArrayResult init(final int[] value,
                                   final boolean ok,
                                   final int errorCode,
                                   final String errorMessage) {
    prepare();

    this.ok = ok;

    this.errorCode = errorCode;

    this.errorMessage = errorMessage;

    values = value;

    return this;
  }
}
