/*
 * Holds a static noop method that takes no arguments and does nothing.
 */
package com.teltatra.core.packet.logging;

public class EmptyHook {
    public static void noop() {}
}
