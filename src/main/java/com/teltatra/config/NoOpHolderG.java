/*
 * Holds one static method, noOp(), whose body does nothing.
 */
package com.teltatra.config;

public class NoOpHolderG {
    public static void noOp() {
    }
}
