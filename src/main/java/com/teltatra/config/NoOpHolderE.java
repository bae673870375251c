/*
 * Holds one static method, noOp(), whose body does nothing.
 */
package com.teltatra.config;

public class NoOpHolderE {
    public static void noOp() {
    }
}
