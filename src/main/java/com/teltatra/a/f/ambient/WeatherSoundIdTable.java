package com.teltatra.a.f.ambient;

public class WeatherSoundIdTable {
   /**
    * Passed to SoundManager.loadSounds when the ambient controller is created.
    */
   public static int ids[];

   public static void loadResources() {
      // The asset pack's placeholder sound hash("WeatherLoop") (src/pack/data/sounds.txt).
      ids = new int[] { 1794441368 };
   }
}
