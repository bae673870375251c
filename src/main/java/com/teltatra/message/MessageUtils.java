/*
 * A holder with an empty static init hook, so calling init does nothing at all.
 */
package com.teltatra.message;

public class MessageUtils {

    public static void init() {}
}
