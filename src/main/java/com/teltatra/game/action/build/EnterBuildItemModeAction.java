/*
 * Handles "EnterBuildItemMode" with the widget's UnlockableBinding: an unlocked, affordable item
 * starts BattleController with its id; an unlocked item the actor cannot afford posts an
 * "ErrorMessage" entry and activates a panel; a locked item does nothing.
 */
package com.teltatra.game.action.build;

import com.teltatra.a.f.b.b.battle.BattleController;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.net.reply.ResultMessage;
import com.teltatra.a.f.b.a.c.hud.UnlockableBinding;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.Casts;

public class EnterBuildItemModeAction extends Panel {
  public static EnterBuildItemModeAction createEnterBuildItemMode() {
    return new EnterBuildItemModeAction().initEnterBuildItemMode();
  }

  @Override
  public String getKey() {
    return "EnterBuildItemMode";
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
    UnlockableBinding unlocker = Casts.cast(UnlockableBinding.class, uiItem.getStyleSheet());
        if (!unlocker.isLocked() && CommandQueue.currentActor.canAfford(unlocker.getCostCoins(), unlocker.getCostDiamonds())) {
          BattleController.startBattle(unlocker.getId());
        }else{
          if (!unlocker.isLocked()) {
            // The fourth code is chosen by retrying canAfford with the coin cost and 0 diamonds,
            // so it differs between a failure that remains on coins alone and one that only
            // appears once diamonds are counted.
            UserDataRegistry.addItem("ErrorMessage", ResultMessage.ofCodes(-1946245322, -646983218, "", CommandQueue.currentActor.canAfford(unlocker.getCostCoins(), 0)?-1019898953:1675979041, 1));

            SizeLimitedBox censors = LevelController.findById(-2014856873);
            // The panel found by id gets startEffect() before it is handed to
            // LevelController.activate.
            censors.startEffect();
            LevelController.activate(censors);
          }
        }
  }

  public final EnterBuildItemModeAction initEnterBuildItemMode() {
    complete();
    return this;
  }
}
