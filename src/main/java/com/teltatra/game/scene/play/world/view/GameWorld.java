/*
 * Holds the play world's shared state: the current and pending tilemaps, the grid bounds for the
 * level, the camera, and the conversions between grid, world and screen coordinates. setup must
 * run before init, because loadLevel in init reads levelIds and cellSize. init then builds the
 * background interpolator, the world size and the camera bounds. Each frame, update advances the
 * camera, background and areas and swaps in a pending level once its tile set is ready, and render
 * draws the tilemap at the camera's offset and zoom. gridToIso and isoToGrid return shared objects
 * that the next call overwrites.
 */
package com.teltatra.game.scene.play.world.view;

import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.a.l.pool.Vector3;
import com.teltatra.app.tables.render.ScaleConfig;
import com.teltatra.math.Interpolator2D;
import com.teltatra.math.Point;
import com.teltatra.math.TouchGesture;
import com.teltatra.math.Vec2;
import com.teltatra.app.game.backend.cloud.sync.jobs.area.AreaManager;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.tilemap.TileMap;
import com.teltatra.rfnative.rflib.MathUtils;

public class GameWorld {
    
    // ## class members
    
    public static TileMap currentLevel;
    /**
     * loadLevel sets this, and update promotes it to currentLevel only once hasTileSet is true, so
     * the old level keeps drawing until then. currentLevel stays null until the first swap, and
     * render skips drawing while it is null.
     */
    public static TileMap nextLevel;
    
    public static int cellSize;
    public static int[] levelIds;
    public static int levelIndex;
    
    public static int boundsX;
    public static int boundsY;
    
    // world dimensions
    public static int worldWidth;
    public static int worldHeight;
    
    // interpolator for background
    public static Interpolator2D background;
    
    // camera
    public static Camera camera;
    
    // cached information
    public static Vec2 scratchPoint;
    public static Point cursor;
    public static float tileWidth;
    public static float tileHeight;
    public static float zoom;
    
    
    // ## class functions
    
    public static void init() {
        // start at level 0
        levelIndex = 0;
        nextLevel = null;
        loadLevel(levelIndex);
        
        // set up zoom
        zoom = ScaleConfig.scaleY;
        
        // create background interpolator
        background = Interpolator2D.create(0, 0, cellSize, 3);
        
        // allocate scratch point
        scratchPoint = Vec2.zero();
        cursor = Point.zero();
        
        // compute world data
        worldWidth = SpriteRenderer.getSpriteX(-1761860955) * 22;
        // The world size is 22 by 13 times one sprite's dimensions; tileWidth and tileHeight are
        // the viewport-to-world ratios passed to the tilemap draw.
        worldHeight = SpriteRenderer.getSpriteY(-1761860955) * 13;
        
        int viewportWidth = CameraSettings.viewportWidth;
        int viewportHeight = CameraSettings.viewportHeight;
        tileWidth = (float) viewportWidth / worldWidth;
        tileHeight = (float) viewportHeight / worldHeight;
        
        // create camera
        camera = Camera.create();
        camera.setBounds(-viewportWidth, worldWidth - viewportWidth, viewportHeight, viewportHeight - worldHeight);
    }
    
    public static void setup() {
        cellSize = 25;
        
        levelIds = new int[] {
            1637168834,
            378668628,
            -1885644818,
            -123967624,
            1727591131,
            301974093
        };
    }
    
    public static void update(float fraction) {
        // update the camera
        camera.update(fraction);
        
        // update background
        background.advance(fraction);
        // A flick sends the background toward a random point whose coordinates each come from
        // 0..300.
        if (TouchGesture.isFlicking()) background.moveTo(LaggedFibonacciRandom.randomIntInRange(0, 300), LaggedFibonacciRandom.randomIntInRange(0, 300));
        
        // check if level is ready to switch
        if (nextLevel != null && nextLevel.hasTileSet()) {
            currentLevel = nextLevel;
            nextLevel = null;
        }
        
        // update world
        AreaManager.update(fraction);
    }
    
    public static void render() {
        // render the level tilemap
        float xOffset = camera.screenOffsetX();
        float yOffset = camera.screenOffsetY();
        if (currentLevel != null) currentLevel.draw(xOffset, yOffset, tileWidth, tileHeight, camera.zoom, 1);
        
        AreaManager.applyTimer();
        
        WorldManager.prepare();
    }
    
    
    // ## convenience functions
    
    public static boolean isFree(int x, int y, int padding) {
        // boundary test
        if (
                x < 0 || 
                y < 0
        ) {
            return false;
        } else if (levelIndex == 2 || levelIndex == 4) {
            // these levels also exclude the far corner cell
            int cornerX = boundsX-cellSize;
            // On level 2, boundsX and boundsY are both 50, so with padding 1 the cell (30, 30)
            // fails because x > 24 and y > 24, while (30, 10) and (10, 30) stay free. Other levels
            // test only the outer edges.
            int cornerY = boundsY-cellSize;
            if (
                    x > boundsX-padding || 
                    y > boundsY-padding ||
                    (x > cornerX-padding && y > cornerY-padding)
            ) {
                return false;
            } else {
                return true;
            }
        } else {
            if (
                    x > boundsX-padding || 
                    y > boundsY-padding
            ) {
                return false;
            } else {
                return true;
            }
        }
    }
    
    public static void loadLevel(int level) {
        // set the goal level, update the boundaries
        levelIndex = level;
        // Integer division pairs the levels: level 0 gives bounds of 25 by 25, level 1 gives 25 by
        // 50, levels 2 and 3 give 50 by 50, and levels 4 and 5 give 75 by 50. The tilemap is only
        // queued in nextLevel here.
        nextLevel = TileMap.create(levelIds[level]);
        
        // adjust the boundaries for grid size
        boundsX = (1+(level / 2)) * cellSize;
        boundsY = level > 0 ? cellSize*2 : cellSize;
    }
    
    public static Vec2 gridToIso(int x, int y) {
        float tileHalfWidth = ScaleConfig.scaleX;
        float tileHalfHeight = ScaleConfig.scaleY;
        
        // Writes into the shared scratchPoint: with scaleX 2 and scaleY 1, grid (3, 1) gives (2 *
        // 2 / 2, -(1 * 4 / 2)) = (2, -2).
        scratchPoint.x = tileHalfWidth * (x-y) / 2;
        scratchPoint.y = -(tileHalfHeight * (x+y) / 2);
        
        return scratchPoint;
    }
    
    public static Vec2 gridToScreen(Vector3 point) {
        float height = point.z;
        // Before the camera transform, half of z is subtracted from y, so z 40 moves the point 20
        // world units toward smaller y.
        return GameWorld.worldToScreen(point.x, point.y - height/2);
    }
    
    public static Vec2 worldToScreen(float x, float y) {
        Vec2 vec = Vec2.zero();
        // A new Vec2 is made on each call: with zoom 2 and screenOffsetX 612, world x 10 maps to
        // 10 * 2 + 612 = 632.
        vec.x = x*camera.zoom + camera.screenOffsetX();
        vec.y = y*camera.zoom + camera.screenOffsetY();
        return vec;
    }
    
    public static Vec2 screenToWorld(float x, float y) {
        // standard conversion from screen back to zoom-affected world via inverse camera transform
        Vec2 pt = Vec2.zero();
        // Inverse of worldToScreen: with the same camera, screen x 632 gives (632 - 612) / 2 = 10.
        pt.x = x - camera.screenOffsetX();
        pt.y = y - camera.screenOffsetY();
        pt.x *= 1 / camera.zoom;
        pt.y *= 1 / camera.zoom;
        return pt;
    }
    
    
    public static Vec2 screenOfPoint(Vec2 world) {
        return GameWorld.worldToScreen(world.x, world.y);
    }
    
    public static Point randomFreeTile() {
        Point pt = Point.zero();
        
        boolean free = false;
        while (!free) {
            // Retries until isFree accepts the cell; each call returns a new Point.
            pt.x = LaggedFibonacciRandom.randomIntInRange(0, boundsX-1);
            pt.y = LaggedFibonacciRandom.randomIntInRange(0, boundsY-1);
            free = GameWorld.isFree(pt.x, pt.y, 1);
        }
        
        return pt;
    }
    
    public static Point isoToGrid(final float x, final float y) {
        float tileHalfWidth = ScaleConfig.scaleX;
        float tileHalfHeight = ScaleConfig.scaleY;
    
        // isometric view
        cursor.x = (MathUtils.roundToInt((-y / tileHalfHeight) + (x / tileHalfWidth)));
        cursor.y = (MathUtils.roundToInt((-y / tileHalfHeight) - (x / tileHalfWidth)));
        
        // return mouse cursor position
        return (cursor);
    }
}
