/*
 * An init entry point whose body does nothing.
 */
package com.teltatra.notify;

public class Startup {
    public static void init() {
    }
}
