/*
 * Draws the movie-set view through one static camera: a backdrop scaled to cover the screen, a
 * central sprite picked by the screen's building id, a level counter, and then the manager's
 * items. init needs setMaxItems to have run first, because the viewport is sized from maxItems (0
 * otherwise), and needs MovieSetManager.initialize, because it reads screen.order. screenToGrid
 * and gridToScreen undo each other, converting between screen pixels and grid units through the
 * camera offset, zoom and scale factor.
 */
package com.teltatra.movieset.render;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.math.Interpolator2D;
import com.teltatra.math.Point;
import com.teltatra.math.TouchGesture;
import com.teltatra.math.Vec2;
import com.teltatra.gameplay.ThemeData;
import com.teltatra.movieset.screen.MovieSetManager;
import com.teltatra.game.scene.play.world.view.Camera;
import com.teltatra.game.ui.popups.PopupDrawing;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.Renderer;

public class MovieSetRenderer {
    public static int itemHeight;
    public static int maxItems;
    public static Point transform;
    public static Vec2 scratchPoint;
    public static Interpolator2D viewport;
    public static Camera camera;

    public static void init() {
        viewport = Interpolator2D.create(0.0f, 0.0f, maxItems, 3);
        scratchPoint = Vec2.zero();
        transform = Point.zero();
        itemHeight = ThemeData.themeIcons[MovieSetManager.screen.order.buildingId];
        camera = Camera.create();
        camera.setBounds(-2.1474836E9f, 2.1474836E9f, 2.1474836E9f, -2.1474836E9f);
        // The zoom fits the central sprite's height plus a scaled 200-unit margin into lastStatus;
        // for example 1000 / (300 + 200 × 1) = 2.
        camera.zoom = DeviceInfo.lastStatus / (SpriteRenderer.getSpriteY(itemHeight) + (200.0f * ConfigDefaults.scaleFactor));
        // With the numbers above, the camera pans by 150 × 2 + 50 = 350, which moves the sprite's
        // centre away from the top edge.
        camera.pan(0.0f, (SpriteRenderer.getSpriteY(itemHeight) / 2.0f) * camera.zoom + 50.0f);
    }

    public static void setMaxItems() {
        maxItems = 23;
    }

    public static void draw() {
        Renderer.clearScreen(17425);
        // Taking the larger of the two ratios makes the backdrop cover both dimensions; for
        // example max(1920/960, 1080/720) = 2.
        float maxFloat = MathUtils.maxFloat(((float) DeviceInfo.pendingCount) / SpriteRenderer.getSpriteX(34079248), ((float) DeviceInfo.lastStatus) / SpriteRenderer.getSpriteY(34079248));
        SpriteRenderer.drawSpriteById(34079248, DeviceInfo.pendingCount / 2, DeviceInfo.lastStatus / 2, false, 0.0f, 1.0f, maxFloat, maxFloat);
        SpriteRenderer.drawSpriteById(itemHeight, camera.screenOffsetX(), camera.screenOffsetY(), false, 0.0f, 1.0f, camera.zoom, camera.zoom);
        float f = 50.0f * ConfigDefaults.scaleFactor;
        // The counter is centred on the camera's x offset at a fixed scaled 50 units from the top.
        PopupDrawing.drawCounter(camera.screenOffsetX(), f, camera.zoom, MovieSetManager.screen.level, MovieSetManager.screen.levelBar.getCurrent());
        // Items are drawn after the backdrop, the central sprite and the counter, so they appear
        // above them.
        MovieSetManager.arrangeItems();
    }

    public static void resize(float f) {
        camera.update(f);
        camera.panDisabled = true;
        viewport.advance(f);
        if (TouchGesture.isFlicking()) {
            // While a flick is in progress, a new random target in 0..300 is picked on every call.
            viewport.moveTo(LaggedFibonacciRandom.randomIntInRange(0, 300), LaggedFibonacciRandom.randomIntInRange(0, 300));
        }
        // The zoom is recomputed on every call, so it follows any change to lastStatus.
        camera.zoom = DeviceInfo.lastStatus / (SpriteRenderer.getSpriteY(itemHeight) + (200.0f * ConfigDefaults.scaleFactor));
        // The bounce target is the negative of the pan that init applies, using the current zoom.
        camera.startBounce(0.0f, -((float) SpriteRenderer.getSpriteY(itemHeight)) / 2.0f * camera.zoom - 50.0f);
    }

    /**
     * Example: with offset (100,50), zoom 2 and scaleFactor 1.5, the screen point (400,350) maps
     * to (300/3, 300/3) = (100,100), and gridToScreen(100,100) gives back (400,350).
     */
    public static Vec2 screenToGrid(float f, float f2) {
        Vec2 zero = Vec2.zero();
        zero.x = f - camera.screenOffsetX();
        zero.y = f2 - camera.screenOffsetY();
        zero.x *= 1.0f / (camera.zoom * ConfigDefaults.scaleFactor);
        zero.y *= 1.0f / (camera.zoom * ConfigDefaults.scaleFactor);
        return zero;
    }

    public static Vec2 gridToScreen(float f, float f2) {
        Vec2 zero = Vec2.zero();
        zero.x = (camera.zoom * f * ConfigDefaults.scaleFactor) + camera.screenOffsetX();
        zero.y = (camera.zoom * f2 * ConfigDefaults.scaleFactor) + camera.screenOffsetY();
        return zero;
    }
}
