/*
 * Handles the "SellItem" command: it resolves the movie-set item named by the widget's
 * SellableItemBinding id and removes it through MovieSetManager.removeItem.
 */
package com.teltatra.game.action.build;

import com.teltatra.movieset.screen.MovieSetManager;
import com.teltatra.movieset.screen.item.MovieSetItem;
import com.teltatra.a.f.b.a.c.hud.SellableItemBinding;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.Casts;

public class SellItemAction extends Panel {
  /**
   * Returns an instance already completed by initSellItem.
   */
  public static SellItemAction createSellItem() {
    return new SellItemAction().initSellItem();
  }

  @Override
  public String getKey() {
    return "SellItem";
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
    MovieSetItem item = MovieSetManager.findItem(Casts.cast(SellableItemBinding.class, uiItem.getStyleSheet()).getId());
    // When findItem returns null nothing is removed; unlike MirrorItemAction, no CommandQueue call
    // is made here.
    if (item != null) {
      MovieSetManager.removeItem(item);
    }
  }

  public final SellItemAction initSellItem() {
    complete();
    return this;
  }
}
