/*
 * Result job on CheckedNamedRef carrying a String value plus an ok flag, error code and message.
 * Create builds one via init, which calls prepare, stores the status fields and puts the value
 * into the inherited text field.
 */
package com.teltatra.async.tasks;

public class StringResult extends CheckedNamedRef {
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

  public static StringResult create(final String value,
                                    final boolean ok,
                                    final int errorCode,
                                    final String errorMessage) {
    return new StringResult().init(value, ok, errorCode, errorMessage);
  }

  public final StringResult init(final String value,
                                 final boolean ok,
                                 final int errorCode,
                                 final String errorMessage) {
    prepare();

    this.ok = ok;

    this.errorCode = errorCode;

    this.errorMessage = errorMessage;

    text = value;

    return this;
  }
}
