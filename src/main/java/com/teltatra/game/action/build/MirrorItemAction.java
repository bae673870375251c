/*
 * Handles the "MirrorItem" command: it finds the movie-set item whose id comes from the widget's
 * SellableItemBinding, flips its mirror flag and, when the item's count is positive, sends the
 * changed data through CommandQueue.updateMovieSetItem.
 */
package com.teltatra.game.action.build;

import com.teltatra.movieset.screen.MovieSetManager;
import com.teltatra.movieset.screen.item.MovieSetItem;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.a.f.b.a.c.hud.SellableItemBinding;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.Casts;

public class MirrorItemAction extends Panel {
  public static MirrorItemAction createMirrorItem() {
    return new MirrorItemAction().initMirrorItem();
  }

  @Override
  public String getKey() {
    return "MirrorItem";
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
    MovieSetItem item = MovieSetManager.findItem(Casts.cast(SellableItemBinding.class, uiItem.getStyleSheet()).getId());
    if (item != null) {
      item.data.mirror = !item.data.mirror;
      // With count 0 the flip stays local and is not sent; for example a count of 2 sends the
      // update, a count of 0 does not.
      if (item.data.count > 0) CommandQueue.updateMovieSetItem(item.data);
    }
  }

  public final MirrorItemAction initMirrorItem() {
    complete();
    return this;
  }
}
