/*
 * Drives particle drawing through static calls. init seeds the emitter random table and calls
 * allocate(10) on both pools. It then creates a RenderLayer and starts one texture load for each
 * MovieSetTable id. resetView advances both pools by the smoothed frame delta. render passes the
 * world camera's screen offsets and zoom to every emitter.
 */
package com.teltatra.game.scene;

import com.teltatra.game.scene.play.world.view.Camera;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.a.f.data.MovieSetTable;
import com.teltatra.math.ParticlePool;
import com.teltatra.particles.Emitter;
import com.teltatra.particles.EmitterPool;
import com.teltatra.collections.FrameTimer;

public class SceneRenderer
{

    public static RenderLayer renderLayer;

    public static void noOp()
    {
    }

    public static void resetView()
    {
        EmitterPool.advance(FrameTimer.smoothedDelta);
        ParticlePool.advanceTimers(FrameTimer.smoothedDelta);
    }

    public static void init()
    {
        Emitter.initRandomTable();
        EmitterPool.allocate(10);
        ParticlePool.allocate(10);

        renderLayer = RenderLayer.create();

        for (int i = 0; i < MovieSetTable.ids.length; i++)
        {
            renderLayer.loadTexture(MovieSetTable.ids[i]);
        }
    }

    public static void setViewport()
    {
        ParticlePool.updateParticles(0.0f, 0.0f, 1.0f, 0.0f, 1.0f);
    }

    public static void drawSprite(int VIEW_SIZE, float centerX, float tx)
    {
        // The float arguments are truncated toward zero, so 3.9 becomes 3 and -1.5 becomes -1.
        EmitterPool.spawn(VIEW_SIZE, (int) centerX, (int) tx, 1.0f);
    }

    public static void render()
    {
        Camera camera = GameWorld.camera;

        EmitterPool.updateAll(camera.screenOffsetX(), camera.screenOffsetY(), 1.0f, 0.0f, camera.zoom);
    }

}
