/*
 * Keeps particles as parallel static arrays indexed by slot. Each slot holds an image id, a local
 * offset, a rotation, a scale, a running timer and an alive flag. allocate must run first.
 * advanceTimers ages live slots, and updateParticles draws them relative to a parent transform.
 */
package com.teltatra.math;

import com.teltatra.particles.Emitter;

public class ParticlePool {
    public static boolean[] alive;
    public static int[] imageIds;
    public static int[] xs;
    public static int[] ys;
    public static float[] rotations;
    public static float[] scales;
    public static float[] timers;

    public static void release() {
    }

    public static void advanceTimers( float deltaTime ) {
        for( int i = 0; i < alive.length; i++ ) {
            if( alive[ i ] ) {
                timers[ i ] += deltaTime;
            }
        }
    }

    public static void updateParticles( float positionX, float positionY, float velocityX, float rotation, float scale ) {
        for( int i = 0; i < alive.length; i++ ) {
            if( alive[ i ] ) {
                // Local offsets are scaled and then shifted, so xs 10 at scale 2 with positionX 5
                // emits at 25. A slot dies once Emitter.emitAt returns true.
                alive[ i ] = !Emitter.emitAt( imageIds[ i ], timers[ i ], xs[ i ] * scale + positionX, ys[ i ] * scale + positionY, rotations[ i ] + rotation, scales[ i ] * scale, scales[ i ] * scale, 1.0f );
            }
        }
    }

    /**
     * Every array is replaced, so all slots start dead and any earlier particles are lost.
     */
    public static void allocate( int count ) {
        xs = new int[ count ];
        ys = new int[ count ];
        timers = new float[ count ];
        imageIds = new int[ count ];
        alive = new boolean[ count ];
        scales = new float[ count ];
        rotations = new float[ count ];
    }
}
