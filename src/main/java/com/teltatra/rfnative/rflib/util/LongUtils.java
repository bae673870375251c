/*
 * Converts a long to its decimal string form.
 */
package com.teltatra.rfnative.rflib.util;

public class LongUtils {

    static public String longToString(long a) {
        return Long.toString(a);
    }
}
