/*
 * Result job on CheckedFlag carrying a boolean value plus an ok flag, error code and message.
 * Create builds one via init, which calls prepare, stores the status fields and puts value into
 * the inherited flag field.
 */
package com.teltatra.async.tasks;

public class BoolPairResult extends CheckedFlag {
  public boolean ok;

  public int errorCode;

  public String errorMessage;

  /**
   * When ok is false, errorMessage and errorCode are copied into the inherited message and code;
   * the return value is ok itself.
   */
  @Override
  public boolean isSync() {
    if (!ok) {
      message = errorMessage;
      code = errorCode;
    }

    return ok;
  }

  public static BoolPairResult create(final boolean value,
                                      final boolean ok,
                                      final int errorCode,
                                      final String errorMessage) {
    return new BoolPairResult().init(value, ok, errorCode, errorMessage);
  }

  public final BoolPairResult init(final boolean value,
                                   final boolean ok,
                                   final int errorCode,
                                   final String errorMessage) {
    prepare();

    this.ok = ok;

    this.errorCode = errorCode;

    this.errorMessage = errorMessage;

    flag = value;

    return this;
  }
}
