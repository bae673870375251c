/*
 * Lets bones of a scene played like a Sprite be drawn by attached BoneDrawer objects in place of
 * the tile's sprite. attachBone fills two parallel, growable arrays that pair bone names with
 * drawers. The overridden drawPart, which Sprite.draw calls for each visible part, looks the
 * part's keyframe name up in them and otherwise falls back to Sprite.drawPart.
 */
package com.teltatra.app.skeleton;

import com.teltatra.app.scene.Sprite;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.scene.Tile;

/**
 * Skeletal animation of a person: a scene played like a Sprite (see Sprite for how the records
 * are read), whose parts are bones named by their keyframes' imageName ("bone_000" and on).
 * Animations are chosen by name from the scene's metadata label. A bone with a drawer attached is
 * drawn by that drawer; any other bone draws its tile's own sprite, if it has one.
 */
public class BoneAnimation extends Sprite {
    /**
     * Parallel with drawers; only the first boneCount entries are in use.
     */
    public String[] boneNames;
    public BoneDrawer[] drawers;
    public int boneCount;

    public static BoneAnimation create(int id) {
        return new BoneAnimation().initBones(id);
    }

    public final BoneAnimation initBones(int id) {
        init(id);
        boneNames = new String[16];
        drawers = new BoneDrawer[16];
        boneCount = 0;
        return this;
    }

    /**
     * Plays the named animation from its first frame; nothing is drawn while the scene has no
     * animation of that name.
     */
    public void play(String name, boolean loop) {
        animationName = name;
        start(loop);
    }

    /**
     * Draws the named bone through drawer from now on, in place of an earlier drawer.
     */
    public void attachBone(String name, BoneDrawer drawer) {
        for (int i = 0; i < boneCount; i++) {
            if (StringUtils.stringEquals(boneNames[i], name)) {
                drawers[i] = drawer;
                return;
            }
        }
        // When full, both arrays double together, 16 to 32 and so on, and the used entries are
        // copied across.
        if (boneCount == boneNames.length) {
            String[] newNames = new String[boneCount * 2];
            BoneDrawer[] newDrawers = new BoneDrawer[boneCount * 2];
            for (int i = 0; i < boneCount; i++) {
                newNames[i] = boneNames[i];
                newDrawers[i] = drawers[i];
            }
            boneNames = newNames;
            drawers = newDrawers;
        }
        boneNames[boneCount] = name;
        drawers[boneCount] = drawer;
        boneCount++;
    }

    @Override
    public void drawPart(Tile tile, String name, float x, float y, boolean flip, float angle, float alpha,
            float scaleX, float scaleY, float partPivotX, float partPivotY) {
        for (int i = 0; i < boneCount; i++) {
            if (StringUtils.stringEquals(boneNames[i], name)) {
                // The drawer gets the tile type and the fully composed pose; no textureId check is
                // made, so it runs even for parts without a sprite.
                drawers[i].drawBone(tile.type, x, y, flip, angle, alpha, scaleX, scaleY, partPivotX, partPivotY);
                return;
            }
        }
        // Parts whose name has no attached drawer draw their own tile sprite.
        super.drawPart(tile, name, x, y, flip, angle, alpha, scaleX, scaleY, partPivotX, partPivotY);
    }
}
