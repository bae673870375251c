/*
 * Keyed "EnterBuildMode", it reads the ItemAdapter bound to the tapped view and picks one of three
 * outcomes. If the item is unlocked and the current actor can afford it, board placement starts
 * and four boxes are deactivated. A locked item posts its unlock condition as an "ErrorMessage"
 * and shows a box. An unlocked but unaffordable item posts a coded message instead and shows the
 * same box.
 */
package com.teltatra.commands;

import com.teltatra.net.reply.ResultMessage;
import com.teltatra.a.f.b.a.c.hud.ItemAdapter;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.board.BoardPlacement;
import com.teltatra.game.units.UnitStats;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.app.quests.QuestManager;
import com.teltatra.rfnative.Casts;

public class EnterBuildModeCommand extends com.teltatra.ui.Panel {
 public static EnterBuildModeCommand create() { return new EnterBuildModeCommand().configure(); }
 @Override
 public String getKey() { return "EnterBuildMode"; }
 public final EnterBuildModeCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		ItemAdapter binding = Casts.cast(ItemAdapter.class, view.getStyleSheet());

		// Coins and diamonds are checked in a single canAfford call, so placement begins only when
		// both costs are covered.
		if (!binding.isLocked() && CommandQueue.currentActor.canAfford(binding.getCostCoins(), binding.getCostDiamonds())) {
			// The quest definition found by the item's id is what BoardPlacement receives, cast to
			// UnitStats.
			BoardPlacement.begin(Casts.cast(UnitStats.class, QuestManager.findQuestDef(binding.getId())));
			LevelController.deactivateById(1517052189);
			LevelController.deactivateById(310117445);
			LevelController.deactivateById(1723425213);
			LevelController.deactivateById(-443204849);
		} else if (binding.isLocked()) {
			UserDataRegistry.addItem("ErrorMessage", ResultMessage.ofTexts(binding.getUnlockConditionTitle(), binding.getUnlockConditionVerbose(), binding.getUnlockConditionImage(), 0, false));
			
			SizeLimitedBox box = LevelController.findById(-2014856873);

			// Both error branches first store the message under "ErrorMessage", then start the
			// box's effect, then activate it.
			box.startEffect();
			LevelController.activate(box);
		} else {
			// The fourth code is chosen by a coins-only check with zero diamonds: if the coin cost
			// alone is affordable one code is used, otherwise the other.
			UserDataRegistry.addItem("ErrorMessage", ResultMessage.ofCodes(-1946245322, -646983218, "", CommandQueue.currentActor.canAfford(binding.getCostCoins(), 0) ? -1019898953 : 1675979041, 1));

			SizeLimitedBox box = LevelController.findById(-2014856873);

			box.startEffect();
			LevelController.activate(box);
		}
	}
}
