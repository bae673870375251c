package com.teltatra.commands;

import com.teltatra.a.f.b.a.c.hud.ItemTextProvider;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.model.data.session.ServerList;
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
	public void applyStyle(com.teltatra.app.ui.widgets.Widget view, com.teltatra.ui.ParamSet args) {
		ItemTextProvider itr = Casts.cast(ItemTextProvider.class, view.getStyleSheet());

		// Matches the entry's text against ServerList.names. The first match wins, and with no
		// match the settings stay unchanged.
		for (int i = 0; i < ServerList.names.length; i++) {
			if (StringUtils.stringEquals(itr.getText(), ServerList.names[i])) {
				CommandQueue.handler.serverIndex = i;
				CommandQueue.handler.serverImage = itr.getImage();
				CommandQueue.handler.serverText = itr.getText();
				// Saved only after index, image and text are all set.
				CommandQueue.saveSettings();			
				break;
			}
		}
	}
}
