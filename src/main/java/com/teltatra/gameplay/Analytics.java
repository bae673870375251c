/*
 * Supplies a GameCenterHandle instance through a static factory that returns the object via
 * self().
 */
package com.teltatra.gameplay;

import com.teltatra.gamecenter.GameCenterHandle;

public class Analytics implements GameCenterHandle {
   public static Analytics create() {
      return (new Analytics()).self();
   }

   public final Analytics self() {
      return this;
   }
}
