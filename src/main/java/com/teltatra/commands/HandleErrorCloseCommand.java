/*
 * Keyed "HandleErrorCloseCommand", it reads the error code from the DialogAdapter behind the view
 * and plays a sound for it. Code 1 also activates a box first and uses its own sound.
 */
package com.teltatra.commands;

import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.a.f.b.a.c.hud.DialogAdapter;
import com.teltatra.level.ui.LevelController;

public class HandleErrorCloseCommand extends com.teltatra.ui.Panel {
 public static HandleErrorCloseCommand create() { return new HandleErrorCloseCommand().configure(); }
 @Override
 public String getKey() { return "HandleErrorCloseCommand"; }
 public final HandleErrorCloseCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		// A plain Java cast, so a view whose style sheet is not a DialogAdapter throws
		// ClassCastException.
		DialogAdapter da = (DialogAdapter) view.getStyleSheet();
		
		switch (da.getErrorCode()) {
			case 0: {
				AmbientSoundController.getInstance().playSound(-483331232);
				break;
			}
										
			case 1: {	
				LevelController.activateById(-286417088);	
				AmbientSoundController.getInstance().playSound(-1461644843);
				break;
			}
			
			case 2: {
				AmbientSoundController.getInstance().playSound(-483331232);			
				break;
			}

			// Cases 0, 2 and default play the same sound, so only code 1 behaves differently.
			default: {
				AmbientSoundController.getInstance().playSound(-483331232);
				break;
			}
		}				
	}
}
