/*
 * Holds a static noop method that takes no arguments and does nothing.
 */
package com.teltatra.core.packet.logging;

public class StubHook {
    public static void noop() {}
}
