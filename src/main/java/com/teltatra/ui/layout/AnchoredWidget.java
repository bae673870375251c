/*
 * Widget that, on each refresh while visible, moves itself next to a screen point. The point is
 * either the bounds of an anchor Behavior, projected through the movie-set grid or the game world,
 * or a fixed world point when no anchor is set. The alignment value picks which pair of anchor
 * bounds is projected and how the box is offset from the point, using the width and height left by
 * the parent refresh, which has already applied size limits.
 */
package com.teltatra.ui.layout;

import com.teltatra.math.Vec2;
import com.teltatra.movieset.render.MovieSetRenderer;
import com.teltatra.movieset.screen.item.MovieSetItem;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.a.f.b.d.b.behavior.Behavior;

public class AnchoredWidget extends SizeLimitedBox {
    public Behavior anchor;
    public int alignment;
    public float anchorX;
    public float anchorY;
    
    public static AnchoredWidget create() {
        AnchoredWidget result = new AnchoredWidget();
        return result.initialize();
    }
    
    public final AnchoredWidget initialize() {
        this.init();
        return this;
    }

    @Override
    public void refresh(boolean force) {
        super.refresh(force);
        if (!view.isHidden()) {
            Vec2 pos;
            // A MovieSetItem anchor is projected with the grid mapping and any other anchor with
            // the world mapping; alignment 1 passes the left and right bounds as the pair, and
            // every other value passes the top and bottom bounds.
            if (anchor != null) {
                if (anchor instanceof MovieSetItem) {
                    if (alignment == 1) {
                        pos = MovieSetRenderer.gridToScreen(anchor.getBoundLeft(), anchor.getBoundRight());
                    } else {
                        pos = MovieSetRenderer.gridToScreen(anchor.getBoundTop(), anchor.getBoundBottom());
                    }
                } else {
                    if (alignment == 1) {
                        pos = GameWorld.worldToScreen(anchor.getBoundLeft(), anchor.getBoundRight());
                    } else {
                        pos = GameWorld.worldToScreen(anchor.getBoundTop(), anchor.getBoundBottom());
                    }
                }
            } else {
                // anchorX and anchorY are read only when anchor is null.
                pos = GameWorld.worldToScreen(anchorX, anchorY);
            }
            float x = pos.x;
            float y = pos.y;
            // 0: centered horizontally, 1: centered above the point,
            // 2: centered vertically, 3: left of the point, centered vertically
            if (alignment == 3) {
                // For width 100, height 40 and a point at (200, 300): alignment 3 gives (100,
                // 280), 1 gives (150, 260), 2 gives (200, 280) and 0 gives (150, 300). Any other
                // value leaves the point unchanged.
                x -= width;
                y -= height * 0.5f;
            }
            if (alignment == 1) {
                x -= width * 0.5f;
                y -= height;
            }
            if (alignment == 2) {
                y -= height * 0.5f;
            }
            if (alignment == 0) {
                x -= width * 0.5f;
            }
            this.setPosition(x, y, true);
        }
    }
}
