/*
 * Plain int helpers: an equality test and an identity pass-through.
 */
package com.teltatra.rfnative.rflib.util;

public class IntOps {

    static public boolean intEquals(int a, int b) {
        return a == b;
    }

    static public int asInt(int a) {
        return a;
    }
}
