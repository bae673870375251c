/*
 * Keeps a fixed pool of emitter placements in parallel static arrays indexed by slot. spawn fills
 * the first free slot, advance adds time to every active slot, and updateAll draws each active
 * slot through Emitter.emitAt, freeing it once the emitter reports completion. allocate must be
 * called first, because the other methods read the arrays without null checks.
 */
package com.teltatra.particles;

public class EmitterPool {

    public static int[] gridX;

    public static int[] gridY;

    public static int[] emitterIndex;

    public static float[] scale;

    public static float[] baseX;

    public static boolean[] active;

    public static float[] timer;

    public static void spawn(int particleIndex, int x, int y, float scale) {
        spawn(particleIndex, x, y, scale, 0f);
    }


    /**
     * When every slot is active, the request is dropped without notice.
     */
    public static void spawn(int particleIndex, int x, int y, float sc, float dirBase) {
        for (int i = 0 ; i < active.length ; i++) {
            if (!active[i]) {
                gridX[i] = x;
                gridY[i] = y;
                timer[i] = 0f;
                emitterIndex[i] = particleIndex;
                scale[i] = sc;
                baseX[i] = dirBase;
                active[i] = true;
                break;
            }
        }
    }

    public static void allocate(int maxParticles) {
        gridX = new int[maxParticles];
        gridY = new int[maxParticles];
        timer = new float[maxParticles];
        emitterIndex = new int[maxParticles];
        active = new boolean[maxParticles];
        scale = new float[maxParticles];
        baseX = new float[maxParticles];
    }


    public static void advance(float dT) {
        for (int  i =0 ; i < active.length ; i++) {
            if (active[i]) {
                // The accumulated time becomes emitAt's elapsed-time argument, so a slot's drawing
                // depends only on the time since it was spawned.
                timer[i] = timer[i] + dT;
            }
        }
    }

    

    // offsetX is not used; rotationOffset is added to each entry's base rotation.
    public static void updateAll(float ox, float oy, float offsetX, float rotationOffset, float sizeF) {
        for (int  i =0 ; i < active.length ; i++) {
            if (active[i]) {
                // The slot stays active while emitAt returns false, which includes the case where
                // no emitter is registered at that index.
                active[i] = !Emitter.emitAt(emitterIndex[i], timer[i], ox + gridX[i] * sizeF, oy + gridY[i] * sizeF, baseX[i] + rotationOffset, scale[i] * sizeF, scale[i] * sizeF, 1f);
            }
        }

    }

    public static void clear() {
    }
}
