/*
 * Represents one placed movie-set prop as a Behavior. Its position, mirror flag and order live in
 * a MovieSetItemEntity, and loadTexture derives its catalog frame, texture id and animation from
 * the item id. create builds a new entity and fromData wraps an existing one, and both end in
 * loadTexture. While selected, update pulses the animation value that draw passes to the sprite
 * renderer. draw places the sprite through MovieSetRenderer.gridToScreen, and containsPoint tests
 * a grid point against the sprite's footprint, anchored at the bottom-centre of the grid position.
 * onEvent moves the item and can queue a save.
 */
package com.teltatra.movieset.screen.item;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.math.Interpolator;
import com.teltatra.math.Point;
import com.teltatra.math.Rect;
import com.teltatra.math.Vec2;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.gameplay.ThemeData;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.rl.records.MovieSetItemEntity;
import com.teltatra.net.reply.StatusEntry;
import com.teltatra.movieset.render.MovieSetRenderer;
import com.teltatra.a.f.b.d.b.behavior.Behavior;
import com.teltatra.game.scene.play.world.view.Camera;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;

public class MovieSetItem implements Behavior {
    public boolean active;
    public Interpolator animation;
    public MovieSetItemEntity data;
    public com.teltatra.rl.records.MovieSetItem frame;
    public StatusEntry highlight;
    public boolean selected;
    public int textureId;
    /**
     * Only the draw(Vec2, float) overload uses this; it draws the sprite at one third of the world
     * camera's zoom.
     */
    public float scaleDivisor = 3.0f;

    public final float getFrameWidth() {
        return this.frame.getValueScore();
    }

    public final StatusEntry getHighlight() {
        // Built on first use and then reused, so onResume and triggerEvent act on the same entry.
        if (this.highlight == null) {
            this.highlight = StatusEntry.fromSource(this);
        }
        return this.highlight;
    }

    public final float getTextureHeight() {
        return SpriteRenderer.getSpriteY(this.textureId);
    }

    public final void loadTexture(int i) {
        this.frame = CatalogData.findItem(i);
        this.textureId = ThemeData.themeNames[i];
        // The animation starts at 1.0, the same value that update jumps to when the item is not
        // selected.
        this.animation = Interpolator.create(1.0f, 60, 0);
    }

    public final void select() {
        this.selected = true;
    }

    @Override
    public float getBoundBottom() {
        return getY();
    }

    @Override
    public float getBoundLeft() {
        return getX();
    }

    @Override
    public float getBoundRight() {
        return getY() - SpriteRenderer.getSpriteY(this.textureId);
    }

    @Override
    public float getBoundTop() {
        return getX();
    }

    @Override
    public float getDrawY() {
        // Returning the stored order index makes arrangeItems keep items sorted by data.order.
        return this.data.order;
    }

    @Override
    public boolean collides(Rect rect) {
        return false;
    }

    @Override
    public boolean isDone() {
        return this.active;
    }

    public static MovieSetItem create(int i, int i2, int i3) {
        return new MovieSetItem().init(i, i2, i3);
    }

    public final MovieSetItem init(int i, int i2, int i3) {
        this.data = MovieSetItemEntity.create(i2, 0, 0, false, i, i3);
        loadTexture(i);
        return this;
    }

    public final MovieSetItem bind(MovieSetItemEntity movieSetItemEntity) {
        this.data = movieSetItemEntity;
        loadTexture(movieSetItemEntity.movieSetItemId);
        return this;
    }

    public static MovieSetItem fromData(MovieSetItemEntity movieSetItemEntity) {
        return new MovieSetItem().bind(movieSetItemEntity);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void reset() {
        this.selected = false;
    }

    @Override
    public boolean triggerEvent() {
        // An item that is already selected returns false without registering again; only reset
        // clears the flag, so the registration and activation below run once per selection.
        if (this.selected) {
            return false;
        }
        this.selected = true;
        UserDataRegistry.addItem("SelectedMovieSetItem", getHighlight());
        LevelController.activateById(-859307319);
        return true;
    }

    @Override
    public void update(float f) {
        this.animation.update();
        if (this.selected) {
            // Pulse between full and half while selected
            if (!this.animation.isMoving()) {
                // The 0.6 threshold picks the next target once the animation has stopped; for
                // example 1.0 goes to 0.5, and 0.5 goes back to 1.0.
                if (this.animation.getCurrent() < 0.6f) {
                    this.animation.moveTo(1.0f);
                } else {
                    this.animation.moveTo(0.5f);
                }
            }
        } else {
            // When not selected, the value snaps straight back to 1.0 with no animation.
            this.animation.jumpTo(1.0f);
        }
    }

    @Override
    public boolean containsPoint(Vec2 vec2) {
        // Sprite pixels are divided by scaleFactor to get grid units. For a sprite 120 wide and
        // 200 tall with scaleFactor 2, x spans gridPosX ± 30 and y spans gridPosY - 100 to
        // gridPosY.
        float gridPosX = this.data.gridPosX - ((SpriteRenderer.getSpriteX(this.textureId) / 2) * (1.0f / ConfigDefaults.scaleFactor));
        float gridPosX2 = this.data.gridPosX + ((SpriteRenderer.getSpriteX(this.textureId) / 2) * (1.0f / ConfigDefaults.scaleFactor));
        float gridPosY = this.data.gridPosY - (SpriteRenderer.getSpriteY(this.textureId) * (1.0f / ConfigDefaults.scaleFactor));
        float gridPosY2 = this.data.gridPosY;
        return vec2.x >= gridPosX && vec2.x <= gridPosX2 && vec2.y >= gridPosY && vec2.y <= gridPosY2;
    }

    @Override
    public void onResume() {
        getHighlight().populateFields();
    }

    public float setY(float f) {
        // The cast truncates toward zero, so 12.9 is stored as 12 and -3.7 as -3.
        this.data.gridPosY = (int) f;
        return f;
    }

    @Override
    public void onStop() {
    }

    public final void draw(Vec2 vec2, float f) {
        int i = this.textureId;
        // This overload uses GameWorld's camera rather than MovieSetRenderer's, and it offsets
        // from the given origin by the position × scaleFactor / scaleDivisor × zoom.
        float x = vec2.x + ((getX() * ConfigDefaults.scaleFactor) / this.scaleDivisor) * GameWorld.camera.zoom;
        float y = vec2.y + ((getY() * ConfigDefaults.scaleFactor) / this.scaleDivisor) * GameWorld.camera.zoom;
        float zoom = GameWorld.zoom * GameWorld.camera.zoom;
        MovieSetItemEntity movieSetItemEntity = this.data;
        // The y position is raised by the product of GameWorld.zoom and the camera zoom.
        SpriteRenderer.drawSpriteById(i, x, y - zoom, movieSetItemEntity.mirror, 0.0f, f, GameWorld.camera.zoom * (1.0f / this.scaleDivisor), GameWorld.camera.zoom * (1.0f / this.scaleDivisor));
    }

    @Override
    public void draw() {
        Vec2 gridToScreen = MovieSetRenderer.gridToScreen(this.data.gridPosX, this.data.gridPosY);
        int i = this.textureId;
        float f = gridToScreen.x;
        float f2 = gridToScreen.y;
        boolean z = this.data.mirror;
        Camera camera = MovieSetRenderer.camera;
        // The current animation value is passed in the same parameter slot that the renderer fills
        // with 1.0f for its fixed sprites.
        SpriteRenderer.drawSpriteById(i, f, f2, z, 0.0f, this.animation.getCurrent(), camera.zoom, camera.zoom);
    }

    @Override
    public void onEvent(Point vec2, boolean z) {
        setX(vec2.x);
        setY(vec2.y);
        // The new position is queued for saving only when z is true and the count is positive;
        // otherwise it changes only locally.
        if (z && this.data.count > 0) {
            CommandQueue.updateMovieSetItem(this.data);
        }
    }

    @Override
    public float getX() {
        return this.data.gridPosX;
    }

    @Override
    public float getY() {
        return this.data.gridPosY;
    }

    public float setX(float f) {
        this.data.gridPosX = (int) f;
        return f;
    }
}
