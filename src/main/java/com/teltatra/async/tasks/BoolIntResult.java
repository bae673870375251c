/*
 * Result job carrying an ok flag with an error code and message; create builds one through init,
 * which calls startNow before storing the three fields.
 */
package com.teltatra.async.tasks;

public class BoolIntResult extends CheckedJob {
  public boolean ok;

  public int errorCode;

  public String errorMessage;

  /**
   * When ok is false, the stored error is copied into the inherited message and code first; on
   * success those fields stay untouched.
   */
  @Override
  public boolean isSync() {
    if (!ok) {
      message = errorMessage;
      code = errorCode;
    }

    return ok;
  }

  public static BoolIntResult create(final boolean ok,
                                     final int errorCode,
                                     final String errorMessage) {
    return new BoolIntResult().init(ok, errorCode, errorMessage);
  }

  public final BoolIntResult init(final boolean ok,
                                  final int errorCode,
                                  final String errorMessage) {
    startNow();

    this.ok = ok;

    this.errorCode = errorCode;

    this.errorMessage = errorMessage;

    return this;
  }
}
