/*
 * Equality that accepts null: two nulls are equal, otherwise the first object's equals decides.
 */
package com.teltatra.rfnative.rflib.util;

public class ObjectUtils {

    static public boolean objectEquals(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        else {
            return a.equals(b);
        }
    }
}
