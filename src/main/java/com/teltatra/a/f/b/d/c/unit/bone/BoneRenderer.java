/*
 * Adapts a single sprite id to the BoneDrawer interface so that a skeleton bone is drawn as that
 * sprite.
 */
package com.teltatra.a.f.b.d.c.unit.bone;

import com.teltatra.app.skeleton.BoneDrawer;
import com.teltatra.collections.SpriteRenderer;

public class BoneRenderer implements BoneDrawer {
    public int spriteId;

    public static BoneRenderer of(int i) {
        return new BoneRenderer().setSpriteId(i);
    }

    @Override
    public void drawBone(int boneType, float x, float y, boolean flip, float angle, float h, float v, float alpha, float scaleX, float scaleY) {
        // The bone's scale is pushed onto the sprite before every draw, since several bones may
        // share one sprite id.
        SpriteRenderer.setSpriteScale(spriteId, scaleX, scaleY);
        SpriteRenderer.drawSpriteById(spriteId, x, y, flip, angle, h, v, alpha);
    }

    public final BoneRenderer setSpriteId(int i) {
        spriteId = i;
        return this;
    }

}
