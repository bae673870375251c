/*
 * Plays background ambience from a singleton state listener. On each pre-update, while active and
 * while the CommandQueue handler is visible, it counts down, plays a random sound from the ambient
 * table, then polls that sound until it ends before scheduling the next. Pausing stops all sounds.
 * Ambience takes its volume from the handler's scaleY and one-off sounds from scaleX.
 */
package com.teltatra.a.f.ambient;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.state.StateAdapter;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.SoundManager;

public class AmbientSoundController extends StateAdapter {
   public static AmbientSoundController instance;
   public float repeatTimer;
   public float ambientTimer;
   /**
    * -1 means no ambient sound is being tracked.
    */
   public int currentSoundId;
   public boolean active;

   public static void resetStatics() {
   }

   public static AmbientSoundController getInstance() {
      if(AmbientSoundController.instance == null) {
         AmbientSoundController.instance = create();
      }

      return AmbientSoundController.instance;
   }

   public static AmbientSoundController create() {
      return new AmbientSoundController().initialize();
   }

   @Override
   public void onPause() {
      this.clearSounds();
   }

   @Override
   public void onPreUpdate() {
      this.updateAmbient();
   }

   public final void updateAmbient() {
      if(this.active && CommandQueue.handler != null && CommandQueue.handler.visible) {
         // Timers drop by the smoothed frame delta. ambientTimer starts at 0, so the first sound
         // plays on the first update with a positive delta.
         if(this.currentSoundId == -1) {
            this.ambientTimer -= FrameTimer.smoothedDelta;
            if(this.ambientTimer < 0.0F) {
               this.pickRandomSound();
            }
         } else {
            // The playing sound is checked periodically; once it has ended the next one follows shortly
            this.repeatTimer -= FrameTimer.smoothedDelta;
            if(this.repeatTimer < 0.0F) {
               // The sound is checked once every 60 units of delta. Once it has ended, the id
               // resets and an ambientTimer of 1 delays the next pick.
               this.repeatTimer = 60.0F;
               if(!SoundManager.isPlaying(this.currentSoundId)) {
                  this.currentSoundId = -1;
                  this.ambientTimer = 1.0F;
               }
            }
         }

      }
   }

   public final void rerollSound() {
      // stopSound leaves currentSoundId set; the new pick overwrites it.
      this.stopSound();
      this.pickRandomSound();
   }

   public final void stopSound() {
      if(SoundManager.isPlaying(this.currentSoundId)) {
         SoundManager.stop(this.currentSoundId);
      }

   }

   public final void replaySound() {
      if(this.currentSoundId != -1 && SoundManager.isPlaying(this.currentSoundId)) {
         // Adjusts only a sound that is still playing, using the same scaleY volume that
         // pickRandomSound uses.
         SoundManager.setChannelVolume(this.currentSoundId, CommandQueue.handler.scaleY);
      }

   }

   public final void pickRandomSound() {
      // Needs a non-empty ambient table; the id returned by play is kept for polling.
      int soundId = AmbientSoundIdTable.ids[LaggedFibonacciRandom.randomIntBelow(AmbientSoundIdTable.ids.length)];
      this.currentSoundId = SoundManager.play(soundId, CommandQueue.handler.scaleY, 0.0F, 1.0F);
   }

   public final void playSound(int soundId) {
      // One-off sounds are not tracked and play only while the handler is enabled.
      if(this.active && CommandQueue.handler.enabled) {
         SoundManager.play(soundId, CommandQueue.handler.scaleX, 0.0F, 1.0F);
      }

   }

   public final void clearSounds() {
      SoundManager.stopAll();
   }

   public final AmbientSoundController initialize() {
      this.self();
      // All three tables are loaded here, so their loadResources must have filled ids beforehand.
      SoundManager.loadSounds(CrowdSoundIdTable.ids);
      SoundManager.loadSounds(WeatherSoundIdTable.ids);
      SoundManager.loadSounds(AmbientSoundIdTable.ids);
      this.active = true;
      this.currentSoundId = -1;
      this.ambientTimer = 0.0F;
      SoundManager.setVolume(0.5F);
      return this;
   }
}
