/*
 * Keyed "SelectMSPServer", it reads the ItemTextProvider behind the tapped entry. When the entry's
 * text equals one of LookupTables.names, it stores that index, the entry's image and its text on
 * CommandQueue.handler and saves the settings.
 */
package com.teltatra.commands;

import com.teltatra.a.f.b.a.c.hud.ItemTextProvider;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.auth.thirdparty.LookupTables;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SelectMSPServerCommand extends com.teltatra.ui.Panel {
 public static SelectMSPServerCommand create() { return new SelectMSPServerCommand().configure(); }
 @Override
 public String getKey() { return "SelectMSPServer"; }
 public final SelectMSPServerCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		ItemTextProvider itr = Casts.cast(ItemTextProvider.class, view.getStyleSheet());

		// Matches the entry's text against LookupTables.names. The first match wins, and with no
		// match the settings stay unchanged.
		for (int i = 0; i < LookupTables.names.length; i++) {
			if (StringUtils.stringEquals(itr.getText(), LookupTables.names[i])) {
				// The stored value is the position in names. For example, a text equal to names[2]
				// stores 2.
				CommandQueue.handler.secondaryValue = i;
				CommandQueue.handler.tertiaryValue = itr.getImage();
				CommandQueue.handler.extraText = itr.getText();
				// saveSettings runs only after all three handler fields are set, so the saved
				// state holds one consistent selection.
				CommandQueue.saveSettings();			
				break;
			}
		}
	}
}
