/*
 * Wraps one string value; StringSplitter collects its pieces in these.
 */
package com.teltatra.math;

public class Token {
    public String value;

    public final Token setValue(String s) {
        this.value = s;
        return this;
    }

    public static Token of(String part) {
        return new Token().setValue(part);
    }
}
