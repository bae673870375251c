package com.teltatra.a.f.ambient;

public class CrowdSoundIdTable {
   /**
    * Passed to SoundManager.loadSounds when the ambient controller is created.
    */
   public static int[] ids;

   public static void loadResources() {
   }
}
