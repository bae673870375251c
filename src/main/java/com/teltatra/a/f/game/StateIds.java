package com.teltatra.a.f.game;

/**
 * Each id defaults to zero; loadResources assigns none of them.
 */
public class StateIds {
   public static int menuStateId1;
   public static int menuStateId2;
   public static int menuStateId3;
   public static int menuStateId4;
   public static int menuStateId5;
   public static int menuStateId6;
   public static int menuStateId7;
   public static int menuStateId8;
   public static int menuStateId9;
   public static int menuStateId10;
   public static int menuStateId11;

   public static void loadResources() {
   }
}
