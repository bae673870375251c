/*
 * Handles the "SetVolume" command from a slider: the single tag chooses whether the slider value
 * becomes the music or the sound-effect volume in SettingsTextProvider, and the settings are then
 * saved through CommandQueue.
 */
package com.teltatra.commands;

import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.a.f.b.a.c.hud.SettingsTextProvider;
import com.teltatra.game.ui.nodes.SliderStyle;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SetVolumeAction extends Panel {
  public static SetVolumeAction createSetVolume() {
    return new SetVolumeAction().initSetVolume();
  }

  @Override
  public String getKey() {
    return "SetVolume";
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
    // Only a ParamSet with exactly one tag does anything; zero or several tags leave the volumes
    // and the saved settings untouched.
    if (styleSheet.tags.length == 1) {
      SettingsTextProvider stp = Casts.cast(SettingsTextProvider.class, uiItem.getStyleSheet());
      SliderStyle slider = Casts.cast(SliderStyle.class, uiItem);
      // Tag "Music" or "Sfx" picks the setting. Any other single tag changes no volume but still
      // reaches saveSettings below.
      if (StringUtils.stringEquals(styleSheet.tags[0], "Music")) {
        stp.setMusicVolume(slider.value);
        // Only the Music branch replays the ambient sound; the Sfx branch just stores the new
        // value.
        AmbientSoundController.getInstance().replaySound();
      } else if (StringUtils.stringEquals(styleSheet.tags[0], "Sfx")) {
        stp.setSoundFxVolume(slider.value);
      }
      CommandQueue.saveSettings();
    }
  }

  public final SetVolumeAction initSetVolume() {
    complete();
    return this;
  }
}
