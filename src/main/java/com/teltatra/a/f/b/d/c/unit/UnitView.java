/*
 * Draws one moving unit on the board: the ground sprite, a selection ring, the team-tinted unit
 * sprite, and status badges above it. init must run first, and update advances the three
 * interpolators each frame. draw recomputes drawPosition, which drawEffects then reads, so draw
 * should come before drawEffects in a frame. The recharge timer uses the shared KahanSum total as
 * its clock: startTimer sets it and isRecharging checks it.
 */
package com.teltatra.a.f.b.d.c.unit;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.math.Interpolator;
import com.teltatra.math.Interpolator2D;
import com.teltatra.math.KahanSum;
import com.teltatra.math.Point;
import com.teltatra.math.TimeFormat;
import com.teltatra.math.Vec2;
import com.teltatra.game.ui.popups.PopupDrawing;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.gameplay.ThemeData;
import com.teltatra.game.units.ArmyUnit;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.game.units.UnitStats;
import com.teltatra.board.BoardPlacement;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.Renderer;

public class UnitView {
    public MovingUnit unit;
    public int team;
    public int spriteId;

    public float radius;
    public int boneId;
    public Interpolator animator;
    public boolean selected;
    public Interpolator selectAnimator;
    public Interpolator2D selectRing;
    public Point ringOffset;

    public Vec2 position;
    public Vec2 drawPosition;
    public float effectTime;
    /**
     * The recharge window runs from startTime to startTime + duration on the KahanSum.shared
     * total; both are 0 until startTimer is called.
     */
    public double startTime = 0.0;
    public double duration = 0.0;

    public static UnitView create(MovingUnit u) { return new UnitView().init(u); }

    /**
     * Indexed by the unit's max level minus one in init. With ten entries, max level must be 1 to
     * 10 or the lookup throws.
     */
    public int[] levelSprites = { -1053237660, 1479643102, 792117064, -1320015125, -967501187, 204534357, 2062919924, -518589864,
            -1747736327, -1549393928 };

    /**
     * Records the current shared total as the start, so isRecharging stays true until the total
     * passes startTime + timer.
     */
    public final void startTimer(double timer) {
        startTime = KahanSum.shared.getTotal();
        duration = timer;
    }

    /**
     * All three interpolators advance first. While selected, each time the animator comes to rest
     * it is retargeted. Below 0.6 it heads to 1, otherwise to 0.5. Resting at 1 it goes to 0.5,
     * and once there (0.5 < 0.6) it goes back to 1, which gives a steady pulse. Deselecting snaps
     * it straight to 1.
     */
    public final void update(float delta) {
        animator.advance(delta);
        selectRing.advance(delta);
        selectAnimator.advance(delta);
        if (isSelected()) {
            // pulse the unit while it is selected
            if (!(animator.isMoving())) {
                if (animator.getCurrent() < 0.6f) {
                    animator.moveTo(1f);
                }
                else {
                    animator.moveTo(0.5f);
                }
            }
        }
        else {
            animator.jumpTo(1f);
        }
    }

    /**
     * The unit is assigned before getSpriteId, which reads its order and unit data. boneId is
     * resolved before radius and ringOffset, which take half and a quarter of that sprite's size.
     * selectAnimator starts at 0, so no ring is drawn until setSelected(true).
     */
    public final UnitView init(MovingUnit u) {
        unit = u;
        position = Vec2.zero();
        drawPosition = Vec2.zero();
        animator = Interpolator.create(1f, 60, 0);
        spriteId = getSpriteId();

        boneId = levelSprites[unit.getUnitData().getMaxLevel() - 1];
        selectAnimator = Interpolator.create(0f, 6, 0);
        radius = SpriteRenderer.getSpriteY(boneId) / 2;
        selectRing = Interpolator2D.createLinear(0f, 0f, 8);
        ringOffset = Point.of(SpriteRenderer.getSpriteX(boneId) / 4, SpriteRenderer.getSpriteY(boneId) / 4);
        return this;
    }

    /**
     * drawPosition is position lifted by radius times zoom. For example, radius 32 at zoom 2 puts
     * it 64 above position. The ring is four sprites at (±ringX, ±ringY) around it: the top pair
     * uses ringSprite1 and the bottom pair ringSprite2. The left pair passes flip true, and team 2
     * picks a different sprite pair.
     */
    public final void draw() {
        drawPosition.x = position.x;
        drawPosition.y = position.y - (radius * GameWorld.camera.zoom);
        float ringT = selectAnimator.getCurrent();
        if (ringT > 0) {
            float ringX = (selectRing.getCurrent().x * GameWorld.camera.zoom);
            float ringY = (selectRing.getCurrent().y * GameWorld.camera.zoom);
            int ringSprite1 = (team == 2 ? 1700458864 : -1732378801);
            int ringSprite2 = (team == 2 ? -636297163 : 1741787987);
            SpriteRenderer.drawSpriteById(ringSprite1, drawPosition.x + ringX, drawPosition.y - ringY,
                    false, 0f, ringT, GameWorld.camera.zoom, GameWorld.camera.zoom);
            SpriteRenderer.drawSpriteById(ringSprite2, drawPosition.x + ringX, drawPosition.y + ringY,
                    false, 0f, ringT, GameWorld.camera.zoom, GameWorld.camera.zoom);
            SpriteRenderer.drawSpriteById(ringSprite1, drawPosition.x - ringX, drawPosition.y - ringY,
                    true, 0f, ringT, GameWorld.camera.zoom, GameWorld.camera.zoom);
            SpriteRenderer.drawSpriteById(ringSprite2, drawPosition.x - ringX, drawPosition.y + ringY,
                    true, 0f, ringT, GameWorld.camera.zoom, GameWorld.camera.zoom);
        }
        // The previous tint is saved and restored after the unit sprite, so later draws are
        // unaffected. Teams other than 1 and 2 draw with whatever tint was already set.
        int oldTint = Renderer.getTint();
        // tint the unit by team
        if (team == 1) Renderer.setTint(0x44FF44);
        if (team == 2) Renderer.setTint(0xFF4444);
        SpriteRenderer.drawSpriteById(spriteId, position.x, position.y - (radius * GameWorld.camera.zoom),
                false, 0f, animator.getCurrent(), GameWorld.camera.zoom, GameWorld.camera.zoom);
        Renderer.setTint(oldTint);
    }

    /**
     * Selecting fades selectAnimator to 1 and slides the ring out to ringOffset. Deselecting fades
     * to 0 and pulls the ring back to (0,0). The argument is returned unchanged.
     */
    public final boolean setSelected(boolean v) {
        selected = v;
        if (selected && selectRing != null) {
            selectAnimator.moveTo(1f);
            selectRing.moveTo(ringOffset.x, ringOffset.y);
        }
        else {
            selectAnimator.moveTo(0f);
            selectRing.moveTo(0f, 0f);
        }
        return v;
    }

    /**
     * Drawn at the raw position without the radius lift used by draw.
     */
    public final void drawGround() {
        SpriteRenderer.drawSpriteById(boneId, position.x, position.y, false, 0f, animator.getCurrent(),
                GameWorld.camera.zoom, GameWorld.camera.zoom);
    }

    /**
     * verticalOffset is zoom × (radius + sprite height × scaleY). For example, radius 20, height
     * 40 and scaleY 0.5 give 40, which is 80 at zoom 2. The level counter appears only when the
     * definition's UnitStats is type zero, and the unit itself is then cast to ArmyUnit. Team 0
     * badges, and the effectTime clock, run only while the unit is not picked in BoardPlacement
     * and the game is not over.
     */
    public final void drawEffects() {
        float otherY = radius + (SpriteRenderer.getSpriteY(spriteId) * SpriteRenderer.getSpriteScaleY(spriteId));
        float verticalOffset = GameWorld.camera.zoom * otherY;
        if (Casts.cast(UnitStats.class, unit.definition).isTypeZero()) {
            ArmyUnit army = Casts.cast(ArmyUnit.class, unit);
            PopupDrawing.drawCounter(position.x, position.y - verticalOffset,
                    (GameWorld.camera.zoom * 0.25f), army.level, army.levelBar.getCurrent());
        }
        if (team == 0 && !(BoardPlacement.isSelected(unit)) && !(GameMain.gameOver)) {
            effectTime += FrameTimer.smoothedDelta;
            switch (unit.getState()) {
                case 0:
                    // progress is the elapsed fraction of startDelay. For example, a delay of 10
                    // with 4 left gives 0.6. A zero delay yields 0 instead of dividing by zero.
                    double progress = (unit.definition.startDelay > 0) ? (unit.definition.startDelay - unit.timeLeft) / unit.definition.startDelay : 0;
                    String label = TimeFormat.formatClock(unit.timeLeft);
                    PopupDrawing.drawLabeledBadge(label, (float) progress, drawPosition.x, drawPosition.y,
                            GameWorld.camera.zoom, 1f, true, 0);
                    break;
                case 1:
                    SpriteRenderer.drawSpriteById(969394871, drawPosition.x, drawPosition.y, false, 0f, 1f,
                            GameWorld.camera.zoom, GameWorld.camera.zoom);
                    break;
                case 3:
                    progress = (unit.definition.duration - unit.timeLeft) / unit.definition.duration;
                    // The badge sits above the level counter: it starts at the counter's lift,
                    // then adds a quarter of one sprite's height (zoomed) and half of another's.
                    float height = position.y - verticalOffset + ((SpriteRenderer.getSpriteY(812146378) * 0.25f) * GameWorld.camera.zoom) +
                            (SpriteRenderer.getSpriteY(308120820) / 2);
                    label = TimeFormat.formatClock(unit.timeLeft);
                    PopupDrawing.drawLabeledBadge(label, (float) progress, drawPosition.x, height,
                            GameWorld.camera.zoom, 1f, true, 2);
                    break;
                case 2:
                    if (isRecharging()) {
                        // remaining = startTime + duration − now, and progress = (duration −
                        // remaining) / duration. For example, start 100, duration 20 and now 105
                        // give 15 remaining and progress 0.25.
                        double currentTime = startTime + duration;
                        double delta = KahanSum.shared.getTotal();
                        currentTime = currentTime - delta;
                        progress = (duration - currentTime) / duration;
                        label = TimeFormat.formatClock(currentTime);
                        PopupDrawing.drawLabeledBadge(label, (float) progress, drawPosition.x, drawPosition.y,
                                GameWorld.camera.zoom, 1f, true, 0);
                    }
                    break;
                case 4:
                    // The sprite bobs around drawPosition by the sine of effectTime, scaled by 5 ×
                    // zoom.
                    float tideOffset = drawPosition.y + (MathUtils.sinTurns(effectTime) * GameWorld.camera.zoom * 5f);
                    SpriteRenderer.drawSpriteById(-1634795641, drawPosition.x, tideOffset, false, 0f, 1f,
                            GameWorld.camera.zoom, GameWorld.camera.zoom);
                    break;
                case 6:
                    SpriteRenderer.drawSpriteById(969394871, drawPosition.x, drawPosition.y, false, 0f, 1f,
                            GameWorld.camera.zoom, GameWorld.camera.zoom);
                    break;
                case 5:
                    // Unlike case 0, the delay comes from the catalog building for the unit's next
                    // type.
                    float buildDelay = CatalogData.buildings.get(unit.getUnitData().getNextType()).startDelay;
                    progress = (buildDelay > 0) ? (buildDelay - unit.timeLeft) / buildDelay : 0;
                    label = TimeFormat.formatClock(unit.timeLeft);
                    PopupDrawing.drawLabeledBadge(label, (float) progress, drawPosition.x, drawPosition.y,
                            GameWorld.camera.zoom, 1f, true, 1);
                    break;
            }
        }
    }

    public final boolean isSelected() { return selected; }

    public final int getSpriteId() {
        // While the unit is busy or nothing is selected (index −1), the colour comes from the
        // order's building id. Otherwise it comes from the selected index.
        return (unit.isBusy() || (unit.getUnitData().selectedIndex == -1) ? ThemeData.themeColors[unit.order.buildingId] :ThemeData.themeColors[unit.getUnitData().selectedIndex]);
    }

    /**
     * spriteId is cached at init, so call this after the busy state or selected index changes.
     */
    public final void refreshSprite() { spriteId = getSpriteId(); }

    public final boolean isRecharging() { return (KahanSum.shared.getTotal() < startTime + duration); }

}
