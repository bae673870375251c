/*
 * Mutable three-float vector. Its factories take instances from ObjectPool on the AsyncRunner
 * thread and allocate new ones on any other thread. scale, add, create and copy all return a
 * vector obtained this way and leave their arguments unchanged. set(Vector3) never copies into the
 * static shared instance.
 */
package com.teltatra.a.l.pool;

import com.teltatra.config.ObjectPool;
import com.teltatra.rfnative.rflib.async.AsyncRunner;

public class Vector3 {
    public static Vector3 shared;
    public float x;
    public float y;
    public float z;

    public static void initialize() {
        shared = new Vector3();
    }

    public static Vector3 obtain() {
        if(AsyncRunner.isCurrentThread())
            return ObjectPool.obtain();
        else
            return new Vector3();
    }

    /**
     * For example, scale((1, 2, 3), 2) returns a new vector holding (2, 4, 6).
     */
    public static Vector3 scale(Vector3 xv, float s) {
        return create(xv.x * s, xv.y * s, xv.z * s);
    }

    public static Vector3 add(Vector3 xv, Vector3 yv) {
        return create(xv.x + yv.x, xv.y + yv.y, xv.z + yv.z);
    }

    public static Vector3 create(float xValue, float yValue, float zValue) {
        return obtain().set(xValue, yValue, zValue);
    }

    public final Vector3 copy() {
        return obtain().set(this);
    }

    public final Vector3 set(float xSet, float ySet, float zSet) {
        x = xSet;
        y = ySet;
        z = zSet;
        return this;
    }

    /**
     * Callers must use the return value. When this is the shared instance, the values land in a
     * new vector instead. When v is this, nothing is copied.
     */
    public final Vector3 set(Vector3 v) {
        Vector3 t = this;
        if(v != this) {
            // The shared instance is left untouched; a new vector receives the values instead.
            if(t == shared) {
                t = new Vector3();
            }
            
            t.x = v.x;
            t.y = v.y;
            t.z = v.z;
        }
        
        return t;
    }
}
