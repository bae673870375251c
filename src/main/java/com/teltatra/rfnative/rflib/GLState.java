/*
 * Keeps a small cache of fixed-function OpenGL ES 1.1 state for 2D drawing. Scissor and clear
 * color are mirrored in static fields so that redundant GL calls are skipped. setOrtho only fills
 * projectionMatrix, and resetMatrices loads it into GL. setScissor uses the screen size and
 * viewport offsets that callers store here.
 */
package com.teltatra.rfnative.rflib;

import android.opengl.GLES11;
import android.os.Build;

import dk.torlatro.android.PMGraphics;

public class GLState {
    /**
     * Used by setScissor to detect a full-screen rectangle and to flip y into GL's bottom-left
     * origin.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Offsets recorded by setViewport; setScissor adds them to its rectangle.
     */
    public static int viewportX;
    public static int viewportY;

    /**
     * Column-major 4x4 matrix; setOrtho writes only the scale and translation entries, so the
     * other entries stay zero.
     */
    private static float[] projectionMatrix = new float[16];

    /**
     * Mirrors GL_SCISSOR_TEST so that setScissorEnabled calls GL only when the value changes.
     */
    public static boolean scissorEnabled;

    /**
     * Cached ARGB clear color that setClearColor compares against.
     */
    private static int clearColor = 0xFFFF00FF;

    public static void setScissorEnabled(boolean value) {
        if (scissorEnabled != value) {
            scissorEnabled = value;
            if (scissorEnabled)
                GLES11.glEnable(GLES11.GL_SCISSOR_TEST);
            else
                GLES11.glDisable(GLES11.GL_SCISSOR_TEST);
        }
    }

    /**
     * ONE with ONE_MINUS_SRC_ALPHA is the blend for premultiplied-alpha colors.
     */
    public static void setDefaultBlend() {
        GLState.setBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Pushes the whole fixed state to GL again, including the cached scissor flag and clear color,
     * so GL matches the cache whatever the context held before.
     */
    public static void resetRenderState() {
        PMGraphics.reset2DBuffers();
        PMGraphics.setTexture(0);
        GLES11.glDepthFunc(GLES11.GL_LEQUAL);
        GLES11.glFrontFace(GLES11.GL_CCW);

        if (Build.VERSION.SDK_INT < 8)
            GLES11.glShadeModel(GLES11.GL_FLAT);
        // glClearDepthx takes 16.16 fixed point, so 65536 is a depth of 1.0.
        GLES11.glClearDepthx(65536);
        GLES11.glHint(GLES11.GL_PERSPECTIVE_CORRECTION_HINT, GLES11.GL_NICEST);

        // Setting the flag to true first makes setScissorEnabled(false) see a change and really
        // call glDisable.
        scissorEnabled = true;
        setScissorEnabled(false);

        GLES11.glDisable(GLES11.GL_DITHER);
        GLES11.glDisable(GLES11.GL_LIGHTING);

        PMGraphics.resetStates();

        // force clear color to be reset to something else first
        if (clearColor == 0) {
            // A cached color of 0 is changed to 1 and then set back to 0, so that glClearColor is
            // reissued.
            clearColor = 1;
            setClearColor(0);
        } else {
            // Caching 0 makes setClearColor see the old color as new and reissue glClearColor with
            // it.
            final int oldValue = clearColor;
            clearColor = 0;
            setClearColor(oldValue);
        }

        setDefaultBlend();
    }

    /**
     * Loads setOrtho's projection, resets the texture and modelview matrices to identity, and
     * turns off depth writes, depth testing and culling for 2D drawing.
     */
    public static void resetMatrices() {
        PMGraphics.reset2DBuffers();
        GLES11.glMatrixMode(GLES11.GL_PROJECTION);
        GLES11.glLoadMatrixf(projectionMatrix, 0);

        GLES11.glMatrixMode(GLES11.GL_TEXTURE);
        GLES11.glLoadIdentity();

        GLES11.glMatrixMode(GLES11.GL_MODELVIEW);
        GLES11.glLoadIdentity();

        GLES11.glDepthMask(false);
        GLES11.glDisable(GLES11.GL_DEPTH_TEST);
        GLES11.glDisable(GLES11.GL_CULL_FACE);
        GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, 0);
    }

    public static void setBlendFunc(int mode,int desl) {
        GLES11.glBlendFunc(mode, desl);
    }

    /**
     * Color is packed ARGB: red in bits 16-23, green in 8-15, blue in 0-7, alpha in 24-31, each
     * scaled to 0..1. For example, 0xFFFF00FF gives red 1, green 0, blue 1, alpha 1.
     */
    public static void setClearColor(int color) {
        if (color != clearColor) {
            clearColor = color;
            GLES11.glClearColor(
                ((color >> 16) & 255) / 255.0f,
                ((color >> 8) & 255) / 255.0f,
                ((color >> 0) & 255) / 255.0f,
                ((color >> 24) & 255) / 255.0f);
        }
    }

    /**
     * Pending buffered geometry is flushed first, so that it draws under the old scissor. y is
     * measured down from the top, relative to viewportY. With screenHeight 480, viewportY 0, y 10
     * and h 100, GL gets 480 - 100 - 10 = 370.
     */
    public static void setScissor(int x, int y, int w, int h) {
        PMGraphics.flushBuffer();
        if (viewportX == 0 && viewportY == 0 &&
            x <= 0 && y <= 0 &&
            w >= screenWidth && h >= screenHeight) {
            setScissorEnabled(false);
        } else {
            setScissorEnabled(true);
            GLES11.glScissor(viewportX + x, screenHeight - h - (y - viewportY), w, h);
        }
    }

    /**
     * top and bottom go in as given, so setOrtho(0, 0, 640, 480) gives dy = -480, entry 5 = -1/240
     * and entry 13 = 1. As a result y 0 maps to the top edge and y 480 to the bottom edge.
     */
    public static void setOrtho(int left, int top, int right, int bottom) {
        final float znear = 0.0f;
        final float zfar = -1024.0f;
        final float dx = (float) right - left, dy = (float) top - bottom, dz = zfar - znear;

        // orthographic projection; the remaining entries stay zero
        projectionMatrix[0] = 2.0f / dx;
        projectionMatrix[5] = 2.0f / dy;
        projectionMatrix[10] = -2.0f / dz;
        projectionMatrix[15] = 1.0f;

        projectionMatrix[12] = -((float) right + left) / dx;
        projectionMatrix[13] = -((float) top + bottom) / dy;
        projectionMatrix[14] = -(znear + zfar) / dz;
    }

    public static void setViewport(int x, int y, int w, int h) {
        viewportX = x;
        viewportY = y;
        GLES11.glViewport(x, y, w, h);
    }
}
