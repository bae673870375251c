/*
 * Holds a single static method, doNothing, whose body does nothing.
 */
package com.teltatra.app.lib.legacy;

  public class Stub {
  
   
  public static void doNothing() {
        // Intentionally empty.
    }
}
