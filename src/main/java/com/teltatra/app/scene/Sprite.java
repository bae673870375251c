/*
 * Loads a scene record by id, treats one of its layers as the current animation, turns elapsed
 * seconds into a frame number and draws every part visible on that frame at a pose blended between
 * its keyframes. Almost every public method first calls resolve(), which fetches the scene lazily
 * and, whenever clip is null, has selectClip() build the tables the rest reads: order, keys,
 * frameCount and the pivot. start() clears clip, so choosing another animation rebuilds them on
 * the next resolve. draw() walks order and passes each part to drawPart(), the hook a subclass
 * overrides.
 */
package com.teltatra.app.scene;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.config.scene.SceneData;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.scene.Keyframe;
import com.teltatra.scene.Layer;
import com.teltatra.scene.Scene;
import com.teltatra.scene.Tile;

/**
 * Plays an animated scene record, loaded by id through SceneData. The records are read this way:
 * <ul>
 * <li>Scene: the resource. Each of its layers is one animation, numbered by its place in layers;
 * metadata.label names the animations in the same order, separated by commas.</li>
 * <li>Layer: one animation. width and height are its size. The drawing origin is the middle of
 * its bottom edge, so pivotX is -width / 2 and pivotY is -height: the top-left corner relative to
 * the point given to draw, before scaling. Each tile is one part.</li>
 * <li>Tile: a part. textureId is the sprite it draws (0 for none), shown from frame frameStart to
 * frameEnd inclusive; parts are drawn by rising zIndex; flags bit 0 mirrors the part; type is
 * handed on to bone drawers.</li>
 * <li>Keyframe: the pose of part number layer at frame type. Between two keys of a part the pose
 * is blended linearly. posX and posY are the offset from the origin, scaleX, scaleY and alpha
 * multiply, rotation (in turns) adds, and velocityX and velocityY are the point of the part's
 * sprite that sits on that position, as fractions of its size (the form of SpriteState.scaleX and
 * scaleY). imageName names the part; BoneAnimation draws named parts through attached bones. A
 * part with no key is drawn at the origin, unscaled, with its sprite's own pivot.</li>
 * </ul>
 * Animations run at FRAMES_PER_SECOND, one frame after another. Until the scene has loaded the
 * sprite has size 0, draws nothing, does not advance and is not complete.
 */
public class Sprite {
    /**
     * Used both ways, seconds to frames in update and frames to seconds in setFrame; at 30, half a
     * second is frame 15.
     */
    public static final float FRAMES_PER_SECOND = 30.0f;

    public int sceneId;
    public Scene scene;
    /**
     * Null means order, keys and frameCount do not yet belong to the requested animation, so
     * resolve() rebuilds them.
     */
    public Layer clip;
    public int animation;
    /**
     * When set, this overrides animation and is matched against the names in the scene's metadata
     * label.
     */
    public String animationName;
    public boolean loop;
    public boolean playing;
    public int frame;
    /**
     * One past the highest frameEnd or key frame of the current animation, and never below 1.
     */
    public int frameCount;
    public float elapsed;
    /**
     * Set from the layer size in selectClip; a layer 64 wide and 96 tall gives pivotX -32 and
     * pivotY -96.
     */
    public float pivotX;
    public float pivotY;
    /** Part indices in drawing order. */
    public int[] order;
    /** Each part's keys in frame order. */
    public Keyframe[][] keys;

    /**
     * Starts on animation 0, played once.
     */
    public static Sprite create(int id) {
        return new Sprite().init(id);
    }

    /**
     * Clearing scene makes the next resolve fetch the record for the new id rather than keep the
     * old one.
     */
    public final Sprite init(int id) {
        sceneId = id;
        scene = null;
        animation = 0;
        animationName = null;
        start(false);
        return this;
    }

    /**
     * Plays animation anim from its first frame; without loop it stops on its last frame and is
     * then complete.
     */
    public void setAnimation(int anim, boolean loop) {
        animation = anim;
        animationName = null;
        start(loop);
    }

    public final void start(boolean loop) {
        this.loop = loop;
        playing = true;
        frame = 0;
        elapsed = 0;
        // Without clearing clip, resolve would keep the previous animation's order, keys and
        // frameCount.
        clip = null;
        resolve();
    }

    /**
     * Moves to frame f of the current animation. With hold the animation stays on that frame and
     * counts as complete; otherwise it plays on from there.
     */
    public void setFrame(int f, boolean hold) {
        frame = f;
        elapsed = f / FRAMES_PER_SECOND;
        playing = !hold;
        // The clamp needs frameCount, so it only happens once resolved; before the scene loads,
        // selectClip clamps the stored frame instead. With frameCount 20 and f = 30, frame becomes
        // 19 and elapsed 19 / 30.
        if (resolve() && frame >= frameCount) {
            frame = frameCount - 1;
            elapsed = frame / FRAMES_PER_SECOND;
        }
    }

    /**
     * Advances the animation by dt seconds. A looping animation starts over after its last frame;
     * any other stops on its last frame.
     */
    public void update(float dt) {
        if (!resolve() || !playing) {
            return;
        }
        elapsed += dt;
        int next = (int) (elapsed * FRAMES_PER_SECOND);
        if (next >= frameCount) {
            if (loop) {
                // Whole passes are subtracted so the leftover fraction carries into the next pass;
                // with frameCount 10 and elapsed 0.7, next is 21, elapsed drops by 20 / 30 to
                // about 0.033, and next becomes 1.
                elapsed -= (next / frameCount) * frameCount / FRAMES_PER_SECOND;
                next = next % frameCount;
            } else {
                next = frameCount - 1;
                playing = false;
            }
        }
        frame = next;
    }

    /**
     * True once the scene has loaded and the animation has stopped: a one-shot animation that
     * reached its last frame, or a held frame. A looping animation never completes.
     */
    public boolean isComplete() {
        return resolve() && !playing;
    }

    public float getWidth() {
        return resolve() ? clip.width : 0;
    }

    public float getHeight() {
        return resolve() ? clip.height : 0;
    }

    /**
     * Draws the current frame with its origin at x, y. scale multiplies every part's offset and
     * size, alpha its opacity, rotation (in turns) turns the whole frame about the origin, and flip
     * mirrors it.
     */
    public void draw(float x, float y, float scale, float alpha, float rotation, boolean flip) {
        if (!resolve()) {
            return;
        }
        float cos = MathUtils.cosTurns(rotation);
        float sin = MathUtils.sinTurns(rotation);
        for (int n = 0; n < order.length; n++) {
            int part = order[n];
            Tile tile = clip.tiles[part];
            if (frame < tile.frameStart || frame > tile.frameEnd) {
                continue;
            }
            Keyframe[] partKeys = keys[part];
            float posX = 0;
            float posY = 0;
            float scaleX = 1;
            float scaleY = 1;
            float angle = 0;
            float opacity = 1;
            float partPivotX;
            float partPivotY;
            String name = null;
            // An unkeyed part with no texture is skipped here, while a keyed part with textureId 0
            // still reaches drawPart, where a bone drawer can draw it.
            if (partKeys.length == 0) {
                if (tile.textureId == 0) {
                    continue;
                }
                partPivotX = SpriteRenderer.getSpriteScaleX(tile.textureId);
                partPivotY = SpriteRenderer.getSpriteScaleY(tile.textureId);
            } else {
                // The last key at or before the frame, blended toward the next one. Before the
                // first key the part holds the first key's pose.
                Keyframe from = null;
                Keyframe to = null;
                // keys[part] is sorted by type in selectClip, so the scan stops at the first key
                // past the frame and from is the last one at or before it.
                for (int k = 0; k < partKeys.length; k++) {
                    if (partKeys[k].type <= frame) {
                        from = partKeys[k];
                    } else {
                        to = partKeys[k];
                        break;
                    }
                }
                if (from == null) {
                    from = to;
                    to = null;
                }
                float t = 0;
                if (to != null) {
                    // to.type is above frame and from.type is not, so the divisor is positive;
                    // keys at frames 10 and 20 with frame 14 give t = 0.4.
                    t = (frame - from.type) / (float) (to.type - from.type);
                } else {
                    to = from;
                }
                posX = blend(from.posX, to.posX, t);
                posY = blend(from.posY, to.posY, t);
                scaleX = blend(from.scaleX, to.scaleX, t);
                scaleY = blend(from.scaleY, to.scaleY, t);
                angle = blend(from.rotation, to.rotation, t);
                opacity = blend(from.alpha, to.alpha, t);
                partPivotX = blend(from.velocityX, to.velocityX, t);
                partPivotY = blend(from.velocityY, to.velocityY, t);
                // The name always comes from the part's first key, whatever frame is shown.
                name = partKeys[0].imageName;
            }
            // Mirroring negates the part's x offset and its own angle; the whole-frame rotation is
            // left as given.
            if (flip) {
                posX = -posX;
                angle = -angle;
            }
            // The offset is rotated by the frame rotation, then scaled; with rotation 0, scale 2
            // and offset (10, -20), the part lands at x + 20, y - 40.
            float dx = (posX * cos - posY * sin) * scale;
            float dy = (posX * sin + posY * cos) * scale;
            // With the exclusive or, a part whose flag bit 0 is set is drawn mirrored unless the
            // whole sprite is flipped, when the two cancel; rotations add while alpha and scales
            // multiply.
            drawPart(tile, name, x + dx, y + dy, flip ^ ((tile.flags & 1) != 0), rotation + angle,
                    alpha * opacity, scale * scaleX, scale * scaleY, partPivotX, partPivotY);
        }
    }

    /**
     * Draws one part through SpriteRenderer. The sprite's pivot is set right before the draw, as
     * other users of the same sprite id may have changed it.
     */
    public void drawPart(Tile tile, String name, float x, float y, boolean flip, float angle, float alpha,
            float scaleX, float scaleY, float partPivotX, float partPivotY) {
        if (tile.textureId == 0) {
            return;
        }
        SpriteRenderer.setSpriteScale(tile.textureId, partPivotX, partPivotY);
        SpriteRenderer.drawSpriteById(tile.textureId, x, y, flip, angle, alpha, scaleX, scaleY);
    }

    public static float blend(float from, float to, float t) {
        // t = 0 gives from and t = 1 gives to; blend(2, 6, 0.25) is 3.
        return from + (to - from) * t;
    }

    /**
     * Looks the scene up and, once it is there, picks the requested animation. False while the
     * scene is loading or when it has no such animation.
     */
    public final boolean resolve() {
        if (scene == null) {
            scene = SceneData.find(sceneId);
            if (scene == null) {
                return false;
            }
        }
        if (clip == null) {
            selectClip();
        }
        // clip stays null when the animation cannot be found, so every later call tries selectClip
        // again.
        return clip != null;
    }

    public final void selectClip() {
        int index = animation;
        if (animationName != null) {
            index = indexOfAnimation(animationName);
        }
        // An unknown name gives -1, so a missing animation, or a scene without layers, leaves clip
        // null: the sprite has no size and draws nothing.
        if (scene.layers == null || index < 0 || index >= scene.layers.length) {
            return;
        }
        Layer layer = scene.layers[index];
        Tile[] tiles = layer.tiles == null ? new Tile[0] : layer.tiles;
        Keyframe[] all = layer.keyframes == null ? new Keyframe[0] : layer.keyframes;

        // Parts by rising zIndex; equal zIndex keeps the tile order.
        order = new int[tiles.length];
        // Insertion sort on zIndex; the strict comparison keeps equal zIndex in tile order, so
        // zIndex 2, 1, 2 gives order 1, 0, 2.
        for (int i = 0; i < tiles.length; i++) {
            int j = i;
            while (j > 0 && tiles[order[j - 1]].zIndex > tiles[i].zIndex) {
                order[j] = order[j - 1];
                j--;
            }
            order[j] = i;
        }

        // Starting at 1 keeps frameCount - 1 and the modulo in update valid for a layer with no
        // tiles or keys.
        frameCount = 1;
        for (int i = 0; i < tiles.length; i++) {
            // frameEnd is inclusive, so a part ending on frame 29 makes 30 frames.
            frameCount = MathUtils.maxInt(frameCount, tiles[i].frameEnd + 1);
        }
        keys = new Keyframe[tiles.length][];
        for (int part = 0; part < tiles.length; part++) {
            int n = 0;
            for (int k = 0; k < all.length; k++) {
                if (all[k].layer == part) {
                    n++;
                }
            }
            Keyframe[] partKeys = new Keyframe[n];
            n = 0;
            for (int k = 0; k < all.length; k++) {
                if (all[k].layer == part) {
                    // Kept in frame order as they are gathered.
                    int j = n;
                    // The strict comparison keeps keys on the same frame in input order, and draw
                    // then takes the later of them as from.
                    while (j > 0 && partKeys[j - 1].type > all[k].type) {
                        partKeys[j] = partKeys[j - 1];
                        j--;
                    }
                    partKeys[j] = all[k];
                    n++;
                    frameCount = MathUtils.maxInt(frameCount, all[k].type + 1);
                }
            }
            keys[part] = partKeys;
        }

        clip = layer;
        pivotX = -layer.width / 2.0f;
        pivotY = -layer.height;
        // A frame set before the scene had loaded is kept, within this animation's frames.
        if (frame >= frameCount) {
            frame = frameCount - 1;
            elapsed = frame / FRAMES_PER_SECOND;
        }
    }

    /**
     * The animation's place among the comma-separated names in the scene's metadata label, or -1.
     */
    public final int indexOfAnimation(String name) {
        if (scene.metadata == null || StringUtils.isEmpty(scene.metadata.label)) {
            return -1;
        }
        // Each name is trimmed before comparing, so the label "idle, walk" finds "walk" at 1; with
        // repeated names the first wins.
        String[] names = StringUtils.splitOnAny(scene.metadata.label, new char[] {','});
        for (int i = 0; i < names.length; i++) {
            if (StringUtils.stringEquals(names[i].trim(), name)) {
                return i;
            }
        }
        return -1;
    }
}
