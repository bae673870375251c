package com.teltatra.a.f.game;

/**
 * Each id defaults to zero. menuStateId1 (GameScene's loading text), menuStateId2 (PopupText,
 * PopupDrawing) and menuStateId10 (TutorialHighlight) are text sizes, divided by the font's line
 * height to give the text scale; loadResources sets them to the pixel height of the asset pack's
 * default font. The others are read nowhere and stay zero.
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
      menuStateId1 = 24;
      menuStateId2 = 24;
      menuStateId10 = 24;
   }
}
