/*
 * Holds a shared static names array and a static noop that does nothing.
 */
package com.teltatra.core.packet.logging;

public class StringTable {
    public static String[] names;

    public static void noop() {}
}
