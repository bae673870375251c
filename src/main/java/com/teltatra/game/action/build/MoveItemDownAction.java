/*
 * Handles the "MoveItemDown" command: it looks up the movie-set item from the widget's
 * SellableItemBinding id and, if one is found, passes it to MovieSetManager.moveUp.
 */
package com.teltatra.game.action.build;

import com.teltatra.movieset.screen.MovieSetManager;
import com.teltatra.movieset.screen.item.MovieSetItem;
import com.teltatra.a.f.b.a.c.hud.SellableItemBinding;
import com.teltatra.a.f.b.d.b.behavior.Behavior;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.Casts;

public class MoveItemDownAction extends Panel {
  public static MoveItemDownAction createMoveItemDown() {
    return new MoveItemDownAction().initMoveItemDown();
  }

  @Override
  public String getKey() {
    return "MoveItemDown";
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
    MovieSetItem item = MovieSetManager.findItem(Casts.cast(SellableItemBinding.class, uiItem.getStyleSheet()).getId());
    if (item != null) {
      // MovieSetManager.moveUp receives the item viewed as a Behavior; when findItem returns null
      // the set is left unchanged.
      MovieSetManager.moveUp(((Behavior)item));
    }
  }

  public final MoveItemDownAction initMoveItemDown() {
    complete();
    return this;
  }
}
