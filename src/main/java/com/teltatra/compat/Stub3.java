/*
 * Holds a single static method, doNothing, whose body does nothing.
 */
package com.teltatra.compat;

public class Stub3 {
	
   // Intentionally empty.
    public static void doNothing() {

    }
}
