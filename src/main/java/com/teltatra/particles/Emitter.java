/*
 * Draws a group of particles, each moving along its own randomized cubic Bezier path, using a
 * shared table of precomputed random floats. Instances copy their settings from an EmitterData and
 * are kept in a static registry indexed by integer, and emitAt draws them by index. Each emit call
 * rewinds the instance's random cursor to its seed, so the same elapsed time always gives the same
 * picture. initRandomTable must run before any emit, because nextRandom reads the static table.
 */
package com.teltatra.particles;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.rfnative.rflib.GraphicsHelper;
import com.teltatra.rfnative.rflib.MathUtils;

public class Emitter {

    private static final int DEFAULT_MAX_EMITTERS = 64;

    /**
     * Number of Bezier control points per particle. emit reads startX, startY, rangeX, rangeY,
     * parents, alphas, sizes and scales at indices 0 to 3.
     */
    private static final int MAX_NODES = 4;

    public static boolean debugDraw;

    public static Emitter[] emitters;

    public static int maxParticles;

    public int sprites[];

    public float spawnRate;

    public float startX[];

    public float startY[];

    public float rangeX[];

    public float rangeY[];

    public float scales[];

    public float alphas[];

    public float sizes[];

    public int parents[];

    public int count;

    public float lifetime;

    public float offsetX[] = new float[MAX_NODES];

    public float offsetY[] = new float[MAX_NODES];

    /**
     * Start position in randomTable for every emit call. It is picked at random for each instance,
     * so emitters built from the same data do not look alike.
     */
    public int seed;

    public static float[] randomTable;

    public int randomIndex;

    public int blendMode;

    public static void initDefaults() {
        debugDraw = false;
        maxParticles = 4096;
    }



    /**
     * Returns false without drawing when there is no registry or no emitter at index; otherwise it
     * returns that emitter's emit result.
     */
    public static boolean emitAt(int index, float dT, float x, float y, float rotation, float scale, float sizeScale, float timeScale) {

        if (emitters != null
                && emitters.length > index
                && emitters[index] != null) {

            return emitters[index].emit(dT, x, y, rotation, scale, sizeScale, timeScale);
        }
        return false;
    }


    // The table is doubled, or grown to fit index, when index lies beyond its end.
    public static boolean register(int index, Emitter emitter) {
        if (emitters == null) {
            emitters = new Emitter[DEFAULT_MAX_EMITTERS];

        } else if (index >= emitters.length) {
            Emitter[] old = emitters;
            emitters = new Emitter[Math.max(emitters.length * 2, index + 1)];
            for (int i = 0 ; i < old.length ; i++) {
                emitters[i] = old[i];
            }
        }

        if (emitters[index] == null) {
            emitters[index] = emitter;
            return true;
        }

        return false;
    }


    public static Emitter fromData(EmitterData data) {
        return new Emitter().copyFrom(data);
    }

    // Forgets all registered emitters and fills the shared random table once.
    public static void initRandomTable() {
        emitters = null;
        if (randomTable == null) {
            randomTable = new float[4096];
        
            for (int i = 0 ; i < randomTable.length; i++) {
                randomTable[i] = LaggedFibonacciRandom.nextFloatStatic();
            }
        }
    }

    public final float nextRandom() {
        float v = randomTable[randomIndex++];
        if (randomIndex > randomTable.length - 1) {
            randomIndex = 0;
        }
        return v;
    }


    /**
     * Arrays are assigned by reference, so later edits to data's arrays show up in this emitter.
     * The seed is drawn fresh on each call.
     */
    public final Emitter copyFrom(EmitterData data) {

        seed = LaggedFibonacciRandom.randomIntInRange(0, maxParticles);
        sprites = data.sprites;
        spawnRate = data.spawnRate;
        count = data.count;
        lifetime = data.lifetime;

        startX = data.startX;
        startY = data.startY;
        rangeX = data.rangeX;
        rangeY = data.rangeY;

        scales = data.scales;
        alphas = data.alphas;
        sizes = data.sizes;
        parents = data.parents;
        blendMode = data.blendMode;


        return this;
    }


    // Draws the particles for the given time; returns true if every particle was skipped.
    public final boolean emit(float elapsedSecs, float x, float y, float rotation, float scale, float sizeFactor, float timeTraverse) {

        float cosTurns = MathUtils.cosTurns(rotation);
        float sinTurns = MathUtils.sinTurns(rotation);

        float dt = elapsedSecs * 1000;

        // Progress shared by all particles at this time; each particle then adds its own random
        // share of lifetime. For example, spawnRate 0.001 and elapsedSecs 0.5 give dt 500 and
        // lifeNorm 0.5.
        float lifeNorm = spawnRate * dt;

        boolean isComplete = true;


        // Rewinding the cursor makes every call use the same random values in the same order, so
        // each particle keeps its path, timing and sprite from frame to frame.
        randomIndex = seed;
        scale *= (ConfigDefaults.scaleFactor * 2);

        for (int i = 0; i < count; i++) {

            float w = lifeNorm + (nextRandom() * lifetime);

            // Randomized control points, optionally relative to a parent point.
            for (int j = 0; j < MAX_NODES; j++) {


                offsetX[j] = (startX[j] + (rangeX[j] * (nextRandom() - 0.5f)));
                offsetY[j] = (startY[j] + (rangeY[j] * (nextRandom() - 0.5f)));

                // The parent's value is read from offsetX as it stands in this loop, so a parent
                // with a lower index contributes this particle's deviation.
                if (parents[j] >= 0) {
                    offsetX[j] += (offsetX[parents[j]] - startX[parents[j]]);
                    offsetY[j] += (offsetY[parents[j]] - startY[parents[j]]);
                }
            }

            // Every random value for the particle is drawn before the skip test below. Each
            // particle therefore uses the same number of table entries, and later particles keep
            // their values whether or not this one is drawn.
            int spriteId = (int) (sprites.length * nextRandom());

            // With a negative lifetime, particles do not loop. A particle past the end of its
            // path, or every particle when spawnRate is negative, is skipped and does not count
            // against completion. Any particle that is not skipped, even one whose w is still
            // negative, keeps emit from returning true.
            if (lifetime < 0f) {

                if (spawnRate < 0f || w >= 1f) continue;
            }



            isComplete = false;
            if (w >= 0f) {

                if (w >= 1f) {
                    // Keeps only the fractional part, so the particle restarts its path; for
                    // example, w 2.25 becomes 0.25.
                    w -= (int) w;
                }

                float px = scale * bezier(w, offsetX[0], offsetX[1], offsetX[2], offsetX[3]);
                float py = bezier(w, offsetY[0], offsetY[1], offsetY[2], offsetY[3]) * scale;

                if (rotation > 0.001f || rotation < -0.0001f) {
                    float tpx = cosTurns * px - sinTurns * py;
                    float tpy = py * cosTurns + sinTurns * px;
                    px = tpx;
                    py = tpy;
                }



                // Segment index and position within the segment.
                float len = 3f * w;
                // w in [0, 1) gives len in [0, 3), so nodeIndex is 0, 1 or 2 and nodeIndex + 1
                // stays within the four node values. For w 0.5, len is 1.5, nodeIndex is 1 and the
                // blend weight is 0.5.
                int nodeIndex = (int) (len);
                len = len - nodeIndex;

                float alpha = alphas[nodeIndex] + len * (alphas[nodeIndex + 1] - alphas[nodeIndex]);
                float xyScale = sizes[nodeIndex] + len * (sizes[nodeIndex + 1] - sizes[nodeIndex]);
                xyScale *= sizeFactor;
                float t = scales[nodeIndex] + len * (scales[nodeIndex + 1] - scales[nodeIndex]);
                t *= timeTraverse;
                SpriteRenderer.drawSpriteById(sprites[spriteId], (px + x), (py + y), false, alpha, t, xyScale, xyScale);
            }
        }

        if (debugDraw) {
            GraphicsHelper.setRgb(0, 255, 0);
            // Draw range.
            for (int i = 0; i < MAX_NODES; i++) {
                GraphicsHelper.drawRect(x + (startX[i] - 0.5f * rangeX[i]) * ConfigDefaults.scaleFactor,
                        y + (startY[i] - 0.5f * rangeY[i]) * ConfigDefaults.scaleFactor, rangeX[i] * ConfigDefaults.scaleFactor, rangeY[i] * ConfigDefaults.scaleFactor);
            }
        }

        return isComplete;
    }

    /**
     * Evaluates a cubic Bezier in power form, where c, b and a multiply w, w squared and w cubed;
     * inputs outside [0, 1] clamp to the end points. For p0 0, p1 0, p2 1, p3 1 and w 0.5: c is 0,
     * b is 3 and a is -2, giving 0.75 - 0.25 = 0.5.
     */
    public final float bezier(float w, float p0, float p1, float p2, float p3) {
        if (!(w <= 0f)) {
            if (w >= 1f) {
                return p3;
            }

            float t = w;
            float dx0 = (p1 - p0) * 3f;
            float dx1 = (p2 - p1) * 3f;
            float c = dx0;
            float b = dx1 - c;
            float a = p3 - p0 - c - b;
            float ts = t * t;
            return p0 + (c * t + (b * ts + a * ts * t));
        }

        return p0;
    }

}
