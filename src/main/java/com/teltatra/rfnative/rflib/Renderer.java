/*
 * Holds static 2D rendering state (screen size, clip rectangle, tint and a ready flag) and applies
 * it through GLState, PMGraphics and GLES11. setScreenSize rebuilds viewport, projection, scissor
 * and matrices in a fixed order. setClip and setTint only touch graphics state when a value
 * changes. scheduleReadyCheck clears ready and lets a delayed ReadyCheckTask set it again.
 */
package com.teltatra.rfnative.rflib;

import android.opengl.GLES11;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.SpriteState;
import com.teltatra.collections.UnitState;
import com.teltatra.model.TrackedQueue;
import com.teltatra.a.l.uniform.UniformProgram;

import dk.torlatro.android.PMGraphics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Renderer {

	public static int screenWidth;
	public static int screenHeight;
	private static int clipX;
	private static int clipY;
	private static int clipWidth;
	private static int clipHeight;
	private static boolean initialized;
	/**
	 * Set by createBatch; ReadyCheckTask sends row loads here.
	 */
	static GlTextureManager batch;
	/**
	 * Because of this starting value, a first setTint(0x00FFFFFF) skips the PMGraphics call.
	 */
	private static int tint = 0x00FFFFFF;
	/**
	 * Stays -1 until applyScreenSize sets it to 0; clearScreen forces an opaque colour only when
	 * it is 0.
	 */
	private static int renderTarget = -1;
	static boolean ready = true;
	/**
	 * ReadyCheckTask checks this before each row, and when it is set, stops its walk and resets it
	 * to false.
	 */
	public static boolean stopRequested = false;

	private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

	public static int getTint() {
		return tint;
	}

	public static boolean hasAsset(UniformProgram asset, boolean includeHost) {
		return false;
	}

	public static boolean isAssetDownloaded(UniformProgram asset, boolean includeHost) {
		return false;
	}

	public static boolean isReady() {
		return ready;
	}

	public static void beginFrame() {

	}

	public static void resetClip() {
		setClip(0, 0, screenWidth, screenHeight);
	}

	public static int getClipX() {
		return clipX;
	}

	public static int getClipY() {
		return clipY;
	}

	public static int getClipWidth() {
		return clipWidth;
	}

	public static int getClipHeight() {
		return clipHeight;
	}

	public static void drawSprite(SpriteState sprite, float x, float y, float w, float h, float alpha, float scaleX,
			float scaleY, float rotation, float deltaX, float deltaY) {
		// Does nothing unless the sprite has a profile whose attachment is a Setting.
		if (sprite == null || sprite.profile == null || sprite.profile.attachment == null)
			return;

		UnitState channel = sprite.profile;
		Setting effect = (Setting) channel.attachment;

		float destWidth = w * sprite.width;
		float destHeight = h * sprite.height;
		float effectWidth = x * sprite.width;
		float effectHeight = y * sprite.height;
		// texture coordinates in 16.16 fixed point
		int slotFracLeft = (int) (((sprite.u2 + effectWidth)/ channel.delay) * 65536f);
		int slotFracTop = (int) (((sprite.v2 + effectHeight) / channel.cooldown) * 65536f);
		// Offsets and sizes are divided by the profile's delay and cooldown and then scaled by
		// 65536, so an offset of 32 over a delay of 128 gives 16384. Right and bottom add the
		// scaled size to left and top.
		int slotFracRight = slotFracLeft + (int) ((destWidth / channel.delay) * 65536f);
		int slotFracBottom = slotFracTop + (int) ((destHeight / channel.cooldown) * 65536f);

		// Sizes and positions are narrowed to short, so values outside -32768..32767 wrap. The
		// mode argument is 2 when the effect is enabled, else 1.
		PMGraphics.drawImagef(effect.count, effect.enabled ? 2 : 1, (short)destWidth, (short)destHeight, (short) (sprite.scaleX*sprite.x - (effectWidth + sprite.u)), (short) (sprite.scaleY*sprite.y - (effectHeight + sprite.v)),
				slotFracLeft, slotFracTop, slotFracRight, slotFracBottom, alpha, scaleX, false, scaleY, rotation, deltaX, deltaY);
	}

	public static UniformProgram getFont() {
		return null;
	}

	public static void scheduleReadyCheck() {
		ready = false;
		ReadyCheckTask task = new ReadyCheckTask();
		// Runs once, 100 ms later, on the scheduler thread; isReady stays false until the task
		// finishes or is stopped.
		scheduler.schedule(task, 100, TimeUnit.MILLISECONDS);
	}

	public static void init() {
		PMGraphics.init();
		PMGraphics.setColor(0xff, 0, 0xff);
		PMGraphics.setAlpha(0xff);
		initialized = true;
	}

	public static void ensureInitialized() {
		if (!initialized)
			init();
	}

	public static boolean isBusy() {
		return false;
	}

	public static TrackedQueue createBatch() {
		batch = (GlTextureManager) new GlTextureManager().selfView();
		return batch;
	}

	public static void setScreenSize(int width, int height) {
		GLState.screenWidth = width;
		DeviceInfo.pendingCount = width;
		GLState.screenHeight = height;
		DeviceInfo.lastStatus = height;
		// The order matters: applyScreenSize reads the GLState sizes set above, and
		// resetClipToScreen needs the screenWidth and screenHeight it copies.
		GLState.resetRenderState();
		applyScreenSize();
		resetClipToScreen();
		GLState.resetMatrices();
	}

	private static void applyScreenSize() {
		renderTarget = 0;
		screenWidth = GLState.screenWidth;
		screenHeight = GLState.screenHeight;
		PMGraphics.setTargetSize(screenWidth, screenHeight);
		GLState.setViewport(0, 0, screenWidth, screenHeight);
		GLState.setOrtho(0, 0, screenWidth, screenHeight);
	}

	private static void resetClipToScreen() {
		clipX = 0;
		clipY = 0;
		clipWidth = screenWidth;
		clipHeight = screenHeight;
		// Calls setScissor unconditionally, unlike setClip, so the scissor is re-sent even when
		// the cached clip already matched.
		GLState.setScissor(0, 0, screenWidth, screenHeight);
	}

	public static int setTint(int color) {
		// Only the low 24 bits are sent, split into red, green and blue: 0x336699 gives 0x33, 0x66
		// and 0x99.
		if (tint != color)
			PMGraphics.setTint((color & 0xFF0000) >> 16, (color & 0xFF00) >> 8, (color & 0xFF));
		tint = color;
		return tint;
	}

	/**
	 * When renderTarget is 0, the alpha byte is forced on, so 0x00336699 clears as 0xFF336699.
	 * Flushing first and resetting the clip makes the clear follow queued draws and cover the
	 * whole screen.
	 */
	public static void clearScreen(int color) {
		if (renderTarget == 0)
			color |= 0xFF000000;
		PMGraphics.flushBuffer();
		resetClip();
		GLState.setClearColor(color);
		GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * Negative sizes are clamped to 0, and the scissor is re-sent only when some value differs
	 * from the cached clip.
	 */
	public static void setClip(int x, int y, int width, int height) {
		if (width < 0)
			width = 0;
		if (height < 0)
			height = 0;
		if (clipX != x || clipY != y || clipWidth != width || clipHeight != height) {
			clipX = x;
			clipY = y;
			clipWidth = width;
			clipHeight = height;
			GLState.setScissor(x, y, width, height);
		}
	}

	public static void release() {

	}

}
