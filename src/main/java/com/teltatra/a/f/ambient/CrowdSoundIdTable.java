package com.teltatra.a.f.ambient;

public class CrowdSoundIdTable {
   /**
    * Passed to SoundManager.loadSounds when the ambient controller is created.
    */
   public static int[] ids;

   public static void loadResources() {
      // The asset pack's placeholder sound hash("CrowdLoop") (src/pack/data/sounds.txt).
      ids = new int[] { -793193263 };
   }
}
