/*
 * Int helpers for equality, decimal string conversion, and returning the value unchanged.
 */
package com.teltatra.rfnative.rflib.util;

public class IntegerUtils {

    static public boolean integerEquals(int a, int b) {
        return a == b;
    }

    static public String integerToString(int a) {
        return Integer.toString(a);
    }

    static public int asInteger(int a) {
        return a;
    }
}
