package com.teltatra.a.f.game;

public class SoundIdTableD {
   /**
    * The ids of the page templates that LevelController.start loads, each an object of the asset
    * pack (src/pack/data/objects/pages.rec): HUD, the three state pages, error popup, busy overlay,
    * then the pages the code opens by id.
    */
   public static int ids[];

   public static void loadResources() {
      ids = new int[] {
         -1521425300, -980074285, -851939900, -1578493131, -2014856873, -956874183,
         518882786, 2078459992, 894406616, -994066249, 770545141, -215568801,
         107808542, 34704617, 1933340588, -443204849, 1517052189, 310117445,
         1723425213, 827347054, 879969249, -1680177554, -2037366428, -859307319,
         -286417088, -1097772331, 991337120, 912719638, -1166947292, 31106447, 698555762,
         -1695116919
      };
   }
}
