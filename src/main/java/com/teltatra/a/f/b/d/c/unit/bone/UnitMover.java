/*
 * Moves a skinned character across the isometric grid one tile at a time. setup picks a random
 * skeleton and bone set and starts in state 1 (idle). State 0 slides in from a spawn point toward
 * tile (0,0) and then turns idle. moveTo sets state 2, in which update walks currentTile toward
 * goalTile and returns to idle on arrival. blockGrid and visionGrid are refreshed in update for
 * tile and point hit tests, and draw converts the path position to screen space for the drawing
 * methods.
 */
package com.teltatra.a.f.b.d.c.unit.bone;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.math.Interpolator;
import com.teltatra.math.Interpolator2D;
import com.teltatra.math.Point;
import com.teltatra.math.Rect;
import com.teltatra.math.Vec2;
import com.teltatra.rl.records.PersonEntity;
import com.teltatra.a.f.b.d.b.behavior.composite.WrappedBehavior;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.particles.Emitter;
import com.teltatra.app.skeleton.BoneAnimation;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.rfnative.rflib.MathUtils;

public class UnitMover {
    public BoneAnimation animation;

    public WrappedBehavior unit;
    public PersonEntity unitInfo;
    public Point currentTile;
    public Point goalTile;

    public Interpolator2D pathMover;
    public Vec2 position;
    public Interpolator moveAnimator;
    /**
     * 0 is entering, 1 is idle, 2 is walking. setState also switches the animation clip.
     */
    public int mState;
    /**
     * Set from the last step direction (1 +x, 0 +y, 3 −x, 2 −y). draw mirrors the skeleton when
     * this is 0 or 3.
     */
    public int facing;
    public Rect blockGrid;
    public Rect visionGrid;
    public boolean flipped;
    public float elapsed = 0;
    /**
     * Both stay 0 until the first non-entering update fills them from the rounded animation size,
     * and are recomputed while either is below 1.
     */
    public int halfWidth;
    public int halfHeight;

    public static UnitMover create(WrappedBehavior u, PersonEntity e, Point p) { return new UnitMover().setup(u, e, p); }

    /**
     * The skeleton and the adventurous flag are each a random coin flip. personType is passed as
     * the colour index, so personType 1 selects the lower four bone sets. The animation must exist
     * before setState(1), which plays a clip on it.
     */
    public final UnitMover setup(WrappedBehavior u, PersonEntity e, Point p) {
        unit = u;
        unitInfo = e;
        goalTile = Point.copyOf(p);
        position = Vec2.copyOf(GameWorld.gridToIso(p.x, p.y));
        pathMover = Interpolator2D.createFromPoint(position, 15, 1);
        currentTile = Point.copyOf(p);
        boolean male = (LaggedFibonacciRandom.randomIntBelow(2) == 1);
        animation = (male ? BoneAnimation.create(-467894116) : BoneAnimation.create(-970162025));
        setState(1);
        setFacing(0);
        blockGrid = Rect.of(p.x, p.y, p.x, p.y);
        visionGrid = Rect.empty();
        flipped = false;
        moveAnimator = Interpolator.create(0f, 15, 0);
        boolean adventurous = (LaggedFibonacciRandom.randomIntBelow(2) == 0);
        BoneSets.applyBones(animation, adventurous, male, unitInfo.personType);
        return this;
    }

    public final void update(float delta, boolean f) {
        if (mState == 0) updateEntering(delta);
        else {
            // A change in f retargets moveAnimator to 1 or 0, and drawSelection then uses that
            // value.
            if (flipped != f) {
                flipped = f;
                float target = (flipped ? 1f : 0f);
                moveAnimator.moveTo(target);
            }
            moveAnimator.advance(delta);
            pathMover.advance(delta);
            if (halfWidth < 1 || halfHeight < 1) {
                halfWidth = MathUtils.roundToInt(animation.getWidth() * 1.0f);
                halfHeight = MathUtils.roundToInt(animation.getHeight() * 1.0f);
            }
            Point gridPos = GameWorld.isoToGrid(pathMover.getCurrent().x, pathMover.getCurrent().y);
            Vec2 pos = pathMover.getCurrent();
            blockGrid.setBounds(gridPos.x, gridPos.y, gridPos.x, gridPos.y);
            // The box spans x ± halfWidth and rises 1.5 × halfHeight above y. For example,
            // position (100,200) with sizes 20 and 40 spans x 80 to 120 and y 140 to 200.
            visionGrid.setBounds(((int) pos.x) - halfWidth, ((int) pos.y) - ((int)(halfHeight * 1.5f)), ((int) pos.x) +
                    halfWidth, ((int) pos.y));
            if (mState == 2) {
                Vec2 goalPos = Vec2.copyOf(GameWorld.gridToIso(currentTile.x, currentTile.y));
                Vec2 checkPoint = Vec2.of(goalPos.x - pathMover.getCurrent().x, goalPos.y - pathMover.getCurrent().y);
                // pathMover is retargeted at currentTile's iso point each frame until it is within
                // 1 unit of it.
                if (MathUtils.sqrtFloat(checkPoint.x * checkPoint.x + checkPoint.y * checkPoint.y) > 1f) { pathMover.moveToPoint(goalPos); }
                else {
                    // tile reached: stop at the goal or step one tile toward it
                    if (currentTile.x == goalTile.x && currentTile.y == goalTile.y) setState(1);
                    else {
                        // Steps are tried as +x, +y, −x, −y, so paths are L-shaped. For example,
                        // going from (0,0) to (2,1) passes (1,0), (2,0), (2,1), facing 1, 1, 0.
                        if (currentTile.x < goalTile.x) {
                            currentTile.setXY(currentTile.x + 1, currentTile.y);
                            setFacing(1);
                        }
                        else {
                            if (currentTile.y < goalTile.y) {
                                currentTile.setXY(currentTile.x, currentTile.y + 1);
                                setFacing(0);
                            }
                            else {
                                if (currentTile.x > goalTile.x) {
                                    currentTile.setXY(currentTile.x - 1, currentTile.y);
                                    setFacing(3);
                                }
                                else {
                                    if (currentTile.y > goalTile.y) {
                                        currentTile.setXY(currentTile.x, currentTile.y - 1);
                                        setFacing(2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            animation.update(delta);
            elapsed += delta;
        }
    }

    /**
     * True when the unit's one-tile block overlaps p.
     */
    public final boolean canEnter(Rect p) { return(blockGrid.intersects(p)); }

    /**
     * Only the goal changes: currentTile stays where it is, so the walk resumes from the current
     * tile.
     */
    public final void moveTo(Point p) {
        goalTile.assign(p);
        setState(2);
    }

    public final void setState(int s) {
        mState = s;
        switch (mState) {
            case 0:
                // Entering replaces pathMover with a fresh one at a fixed spawn point, ignoring
                // the current position, and aims it at tile (0,0).
                pathMover = Interpolator2D.create(0f, GameWorld.worldHeight - (GameWorld.worldHeight * GameWorld.tileHeight), 300, 1);
                pathMover.moveToPoint(GameWorld.gridToIso(0, 0));
                animation.play("walk", true);
                break;
            case 1:
                animation.play("idle", true);
                break;
            case 2:
                animation.play("walk", true);
                break;
        }
    }

    public final void setFacing(int n) {
        if (n != facing) {
            facing = n;
        }
    }

    /**
     * The point is truncated to ints before the containment test.
     */
    public final boolean isVisible(Vec2 p) { return(visionGrid.contains((int) p.x, (int) p.y)); }

    public final void draw() {
        // position is overwritten with screen coordinates here, while getPosition still returns
        // the iso path value.
        position.assignFrom(GameWorld.screenOfPoint(pathMover.getCurrent()));
        if (unitInfo.personType == 1)
            Emitter.emitAt(5, elapsed, position.x, position.y, 0f, GameWorld.camera.zoom * 1f,
                    GameWorld.camera.zoom * 1f, 1f);
        animation.draw(position.x, position.y, GameWorld.camera.zoom * 1f, 1f, 0f, (facing == 3 ||
                facing == 0));
    }

    /**
     * Uses position from the last draw, so draw must run first. During game over, only personType
     * 0 gets a marker.
     */
    public final void drawSelection() {
        if (GameMain.gameOver) {
            if (unitInfo.personType == 0)
                SpriteRenderer.drawSpriteById(342863393, position.x, position.y - (halfHeight * GameWorld.camera.zoom), false, 0f, moveAnimator.getCurrent(),
                        GameWorld.camera.zoom, GameWorld.camera.zoom);
        }
        else {
            if (unitInfo.personType == 0)
                SpriteRenderer.drawSpriteById(384458684, position.x, position.y - (halfHeight * GameWorld.camera.zoom), false, 0f, moveAnimator.getCurrent(),
                        GameWorld.camera.zoom, GameWorld.camera.zoom);
            else {
                SpriteRenderer.drawSpriteById(1191462974, position.x, position.y - (halfHeight * GameWorld.camera.zoom), false, 0f, moveAnimator.getCurrent(),
                        GameWorld.camera.zoom, GameWorld.camera.zoom);
            }
        }
    }

    public final boolean isIdle() { return(mState == 1); }

    public final boolean isEntering() { return(mState == 0); }

    public final Vec2 getPosition() { return pathMover.getCurrent(); }

    /**
     * Once the slide stops, pathMover is rebuilt from where it ended, with the same settings setup
     * uses, and the unit turns idle. Grids and sizes are not refreshed while entering.
     */
    public final void updateEntering(float delta) {
        pathMover.advance(delta);
        if (!(pathMover.isMoving())) {
            pathMover = Interpolator2D.createFromPoint(pathMover.getCurrent(), 15, 1);
            setState(1);
        }
        animation.update(delta);
        elapsed += delta;
    }
}
