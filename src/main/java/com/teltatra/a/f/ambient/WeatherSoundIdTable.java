package com.teltatra.a.f.ambient;

public class WeatherSoundIdTable {
   /**
    * Passed to SoundManager.loadSounds when the ambient controller is created.
    */
   public static int ids[];

   public static void loadResources() {
   }
}
